/*
 * Drives a RecyclerView grid of bookshelf entries: books, book groups, a trailing "add book" tile
 * and advert items, with adverts given their own view type and layout. setData copies the caller's
 * list, remembers a leading AdvertData as the current ad, and appends an AddShelfData tile unless
 * the adapter was built for a group screen. onBindViewHolder first resets each recycled book row
 * to defaults, then styles it by entry type. Ad rows are filled according to the prefix of the
 * ad's sdk id. Exposure is reported through adExposure only after setVisible(true) and a bound ad
 * row, and a stored hash stops repeat reports. onDestroy drops the context and items, so binding
 * after it is not expected.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.sdk.AdSdk;
import com.ixretra.ttadsdk.TTSdkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.handler.FeedAdHandler;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.ShelfSelectUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.feed.IAdFeedManager;
import com.common.libraries.log.DebugLog;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.fenvozo.ffmob.model.NatiAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShelfBooksGridMzAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = ShelfBooksGridMzAdatper.class.getSimpleName();
    /**
     * View type constants. getItemViewType returns TYPE_AD for every AdvertData entry and
     * TYPE_NORMAL for everything else.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AD = 2;
    private ViewGroup mRootView;
    boolean mIsSelectMode = false;
    Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<IBook> mItems;
    private Point pointDown;
    private Point pointUp;
    private boolean isVisible;
    /**
     * Set by setData when the first list entry is an ad, and overwritten by each ad row that
     * binds. It is cleared when setData gets an empty list or a non-ad first entry, and by
     * onDestroy.
     */
    AdvertData mAd;// 广告
    private View mAdView;// 拿到这个数据，这样就可以跟踪展示效果,必须是当前可见的item
    /**
     * Holds the hash of the ad's extra object, or of the AdvertData itself when the extra is null.
     * setData resets it to 0 only when the new list has no leading ad.
     */
    private int mExposureAdHash; // 广告当前展示为了防止重复上报
    int mExposureTTAdHash;
    /**
     * When true, setData does not append the AddShelfData tile, so group screens show only their
     * books.
     */
    private boolean isGroup;//是否为分组界面进入
    private int mCoverWidth;
    private int mCoverHeight;

    public ShelfBooksGridMzAdatper(Context context, List<IBook> itemList) {
        mContext = context;
        mItems = new ArrayList<>();
        isVisible = false;
        mLayoutInflater = LayoutInflater.from(context);
        isGroup = false;
        // The cover width is 26% of the first value of DeviceUtils.getScreenSize(), and the height
        // is 1.4 times that width. For example, 1080 gives (int)(1080*0.26f)=280 wide and
        // (int)(280*1.4)=392 high. BookViewHolder applies this size to every cover container.
        mCoverWidth = (int) (DeviceUtils.getScreenSize().first * 0.26f);
        mCoverHeight = (int)(mCoverWidth * 1.4);
        // isGroup must already be assigned here, because setData reads it to decide on the add
        // tile.
        setData(itemList);
        adFrameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    public ShelfBooksGridMzAdatper(Context context, List<IBook> itemList,boolean isGroup) {
        mContext = context;
        mItems = new ArrayList<>();
        isVisible = false;
        this.isGroup = isGroup;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCoverWidth = (int) (DeviceUtils.getScreenSize().first * 0.26f);
        mCoverHeight = (int)(mCoverWidth * 1.4);
        setData(itemList);
        adFrameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NORMAL) {
            View view = mLayoutInflater.inflate(R.layout.shelf_book_gird_item_layout, parent, false);
            holder = new BookViewHolder(view);
        }
        if (viewType == TYPE_AD) {
            View adView = mLayoutInflater.inflate(R.layout.shelf_ad_gird_item_layout, parent, false);
            holder = new AdViewHolder(adView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookViewHolder) {
            final BookViewHolder bookHolder = (BookViewHolder) holder;
            IBook item = getItem(position);
            // Holders are recycled, so every optional part is reset first. Without this, a row
            // that last showed a voice book, an off-shelf mask or a progress ring would keep
            // showing it for the new item.
            bookHolder.progressLayout.setVisibility(View.GONE);
            bookHolder.downloadProgress.setVisibility(View.GONE);
            bookHolder.updateTip.setVisibility(View.GONE);
            bookHolder.selectCheckbox.setVisibility(View.GONE);
            bookHolder.selectCheckbox.setText("");
            bookHolder.bookName.setVisibility(View.VISIBLE);
            bookHolder.adDescLayout.setVisibility(View.GONE);
            bookHolder.bookDesc.setVisibility(View.GONE);
            bookHolder.frameContainer.setVisibility(View.GONE);
            bookHolder.llContainer.setVisibility(View.VISIBLE);
            bookHolder.shelvesLayout.setVisibility(View.GONE);
            bookHolder.bookName.setTextColor(Color.parseColor("#333333"));
            bookHolder.bookDesc.setTextColor(Color.parseColor("#666666"));
            bookHolder.authorName.setTextColor(Color.parseColor("#666666"));
            bookHolder.voiceIcon.setVisibility(View.GONE);
            bookHolder.imgContainer.setBackgroundResource(R.drawable.newboard_itembg_shape);
            // Cancels any Glide load still pending for this cover, so a request for the row's
            // previous item cannot land after the rebind.
            Glide.with(mContext).clear(bookHolder.bookCover);
            if (item != null) {
                if (item instanceof ShelfBook) {
                    ShelfBook book = (ShelfBook) item;
                    // getBookCoverUrl returns null for an empty cover or a missing bundled cover,
                    // and in that case the book's image url is blanked. The loads below still read
                    // getBookImg.
                    String bookImgUrl = getBookCoverUrl(book.getBookImg());
                    if (bookImgUrl == null)
                        book.setBookImgUrl("");
                    bookHolder.bookName.setTextColor(mContext.getResources().getColor(R.color.shelfcolor));
                    // The branch is chosen by comparing the stored int with IBook.BookType
                    // ordinals. Txt books get the shared default cover and no network load.
                    if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
                        setDefaultCover(bookHolder.bookCover);
                        bookHolder.authorName.setVisibility(View.VISIBLE);
                        bookHolder.authorName.setText(book.getAuthorName());
                    } else if (book.getBookType() == IBook.BookType.Type_VOICE_BOOK.ordinal()) {
                        bookHolder.voiceIcon.setVisibility(View.VISIBLE);
                        bookHolder.authorName.setVisibility(View.GONE);
                        bookHolder.bookDesc.setVisibility(View.VISIBLE);
                        // A voice book shows its listened chapter, or the "未听过" text when no
                        // chapter is stored, in place of the author line.
                        bookHolder.bookDesc.setText(TextUtils.isEmpty(book.getReadChapter())
                                ? "未听过" : "听到第" + book.getReadChapter() + "章");
                        DebugLog.info(TAG, "加载封面: " + book.getBookImg());
                        Glide.with(mContext)
                                .asBitmap()
                                .load(book.getBookImg())
                                .into(bookHolder.bookCover);
                    } else {
                        // For other book types, the read-chapter line stays hidden when the
                        // chapter is empty or equals the "HAVEREAD" marker. Otherwise it shows
                        // "已读" followed by the chapter.
                        if (TextUtils.isEmpty(book.getReadChapter())) {
                            bookHolder.bookDesc.setVisibility(View.GONE);
                        } else if (TextUtils.equals(book.getReadChapter(), "HAVEREAD")) {
                            bookHolder.bookDesc.setVisibility(View.GONE);
                        } else {
                            bookHolder.bookDesc.setVisibility(View.VISIBLE);
                            bookHolder.bookDesc.setText("已读" + book.getReadChapter());
                        }
                        bookHolder.authorName.setVisibility(View.VISIBLE);
                        bookHolder.authorName.setText(book.getAuthorName());
                        DebugLog.info(TAG, "加载封面: " + book.getBookImg());
                        Glide.with(mContext)
                                .asBitmap()
                                .load(book.getBookImg())
                                .into(bookHolder.bookCover);
                    }
                    // An off status of 1 overlays the mask on the cover and greys all three texts.
                    // In that case the update tip stays hidden. The mask height matches
                    // mCoverHeight, and its margins come from BitmapUtil minus 1dp (right) and 5dp
                    // (bottom).
                    if (book.getOffStatus() == 1) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bookHolder.shelvesLayout.getLayoutParams();
                        params.height = mCoverHeight;
                        params.rightMargin = com.ixneren.reader.util.BitmapUtil.getCoverRightMargin() - DeviceUtils.dipToPx(1);
                        params.bottomMargin = com.ixneren.reader.util.BitmapUtil.getCoverBottomMargin() - DeviceUtils.dipToPx(5);
                        params.topMargin = com.ixneren.reader.util.BitmapUtil.getCoverTopMargin();
                        bookHolder.shelvesLayout.setLayoutParams(params);
                        bookHolder.shelvesLayout.setVisibility(View.VISIBLE);
                        bookHolder.bookName.setTextColor(Color.parseColor("#999999"));
                        bookHolder.bookDesc.setTextColor(Color.parseColor("#999999"));
                        bookHolder.authorName.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // Precedence: a positive update count wins over status. Status "01" or "1"
                        // and status "03" or "3" each pick their own icon. Empty or any other
                        // status leaves the tip GONE from the reset above.
                        if (book.getUpdateCount() > 0) {
                            bookHolder.updateTip.setImageResource(R.mipmap.ic_bookshelf_update);
                            bookHolder.updateTip.setVisibility(View.VISIBLE);
                        } else if (TextUtils.isEmpty(book.getStatus())) {
                        } else if (book.getStatus().equals("01") || book.getStatus().equals("1")) {
                            bookHolder.updateTip.setImageResource(R.mipmap.ic_bookshelf_lianzai);
                            bookHolder.updateTip.setVisibility(View.VISIBLE);
                        } else if (book.getStatus().equals("03") || book.getStatus().equals("3")) {
                            bookHolder.updateTip.setImageResource(R.mipmap.ic_bookshelf_end);
                            bookHolder.updateTip.setVisibility(View.VISIBLE);
                        }
                    }
                    bookHolder.bookName.setText(book.getBookName());
                    // In select mode the checkbox's selected state is read from ShelfSelectUtil
                    // for this book, so it follows whatever selection that utility holds.
                    if (mIsSelectMode) {
                        bookHolder.selectCheckbox.setBackgroundResource(R.drawable.shelf_group_delet_checkbox_selector);
                        bookHolder.selectCheckbox.setVisibility(View.VISIBLE);
                        bookHolder.selectCheckbox.setSelected(ShelfSelectUtil.isSelected(book));
                    } else {
                        bookHolder.selectCheckbox.setVisibility(View.GONE);
                    }
                    //书籍的下载进度只存在于activity中的map中
                    if (mContext instanceof FrameActivity) {
                        DownloadState downloadState = FrameActivity.fetchDownloadState(book.getBookId());
                        if (downloadState != null) {
                            // The value is an integer percentage, with the multiply done before
                            // the divide so small ratios do not truncate to 0. For example,
                            // process 37 and max 120 give 3700/120 = 30.
                            int progress = (downloadState.getProcess()) * 100 / downloadState.getMax();
                            bookHolder.progressLayout.setVisibility(View.VISIBLE);
                            bookHolder.downloadProgress.setVisibility(View.VISIBLE);
                            bookHolder.downloadProgress.setMax(100);
                            bookHolder.downloadProgress.setProgress(progress);
                        }
                    }
                } else if (item instanceof ShelfBookGroup) {
                    bookHolder.bookDesc.setVisibility(View.GONE);
                    ShelfBookGroup group = (ShelfBookGroup) item;
                    bookHolder.imgContainer.setBackgroundResource(R.drawable.transparent_background);
                    // A cached group cover is used only when present and not recycled. Otherwise a
                    // cover is built from the group's content on every bind.
                    Bitmap bitmap = com.ixneren.reader.util.BitmapUtil.getCachedCover(group.getBookImg());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bookHolder.bookCover.setImageBitmap(bitmap);
                    } else {
                        Bitmap bitmapDefault = com.ixneren.reader.util.BitmapUtil.createGroupCover(group);
                        bookHolder.bookCover.setImageBitmap(bitmapDefault);
                    }
                    bookHolder.bookName.setText(group.getGroupName());
                    bookHolder.bookName.setTextColor(mContext.getResources().getColor(R.color.shelfcolor));
                    bookHolder.selectCheckbox.setVisibility(View.GONE);
                    bookHolder.authorName.setVisibility(View.VISIBLE);
                    bookHolder.authorName.setText(String.format(mContext.getResources().getString(R.string.txt_group_number), group.getBooks().size() + ""));
                    // The "freebook_recommend" group never shows a count badge. Other groups show
                    // the number of selected books inside them, and only while in select mode with
                    // a count above zero.
                    if (!"freebook_recommend".equals(group.getGroupId())) {
                        int checkCount = ShelfSelectUtil.getSelectedCountInGroup(group.getGroupId());
                        if (mIsSelectMode && checkCount > 0) {
                            bookHolder.selectCheckbox.setBackgroundResource(R.drawable.bg_num);
                            bookHolder.selectCheckbox.setVisibility(View.VISIBLE);
                            bookHolder.selectCheckbox.setText(String.valueOf(checkCount));
                        }
                    }
                } else if (item instanceof AddShelfData) {
                    bookHolder.bookDesc.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE, so the add tile keeps the name's space and lines
                    // up with the book tiles around it.
                    bookHolder.bookName.setVisibility(View.INVISIBLE);
                    AddShelfData group = (AddShelfData) item;
                    bookHolder.imgContainer.setBackgroundResource(R.drawable.transparent_background);
                    // The add-tile background is decoded from resources on each bind. A null
                    // result leaves the cover as it was.
                    Bitmap bitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(),
                            R.drawable.add_shelf_bg);
                    if (bitmap != null)
                        bookHolder.bookCover.setImageBitmap(bitmap);
                    bookHolder.authorName.setVisibility(View.VISIBLE);
                    bookHolder.authorName.setText(mContext.getResources().getString(R.string.add_favorite_book));
                }
                // Listeners are attached on every bind with the current item, so a recycled row
                // always acts on the entry now at its position.
                holder.itemView.setOnClickListener(new ShelfBookClickListener(this, item));
                holder.itemView.setOnLongClickListener(new ShelfBookLongClickListener(this, item));
            } else {
                // A null entry hides the row.
                holder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof AdViewHolder) {
            final AdViewHolder adHolder = (AdViewHolder) holder;
            IBook item = getItem(position);
            if (item != null) {
                if (item instanceof AdvertData) {
                    adHolder.adLogo.setVisibility(View.GONE);
                    adHolder.adDescLayout.setVisibility(View.VISIBLE);
                    AdvertData advertData = (AdvertData) item;
                    adHolder.adCloseGroup.setData(advertData);
                    // The last ad row to bind becomes the current ad, and its row view becomes the
                    // view passed to adExposure.
                    mAd = advertData;
                    mAdView = adHolder.itemView;
                    String imageUrl = advertData.getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // A self-served ad (no sdk id) with a relative image path is turned into a
                        // full url by UrlManager. Absolute http urls and SDK ads are used as
                        // given.
                        if (TextUtils.isEmpty(advertData.getSdkId()) && !imageUrl.startsWith("http")) {
                            // 自投放广告
                            imageUrl = UrlManager.getShelfAdImageUrl(imageUrl);
                        }
                        // A cached, non-recycled bitmap is shown at once. Otherwise the default
                        // cover shows while GlideLoader fetches the url.
                        Bitmap bitmap = com.ixneren.reader.util.BitmapUtil.getCachedCover(imageUrl);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            adHolder.bookCover.setImageBitmap(bitmap);
                        } else {
                            setDefaultCover(adHolder.bookCover);
                            GlideLoader.forView(adHolder.bookCover).loadUrlDefault(imageUrl);
                        }
                    } else {
                        setDefaultCover(adHolder.bookCover);
                    }

                    // Baseline for ad rows: the native layout and the close group are shown and
                    // the express container is hidden. The GDT_MD branch below reverses this.
                    adHolder.frameContainer.setVisibility(View.GONE);
                    adHolder.llContainer.setVisibility(View.VISIBLE);
                    if (adHolder.adCloseGroup != null) {
                        adHolder.adCloseGroup.setVisibility(View.VISIBLE);
                        adHolder.adCloseGroup.setCloseIsShow(true);
                    }
                    // Ads with ad type 4 are dispatched by sdk id prefix and call startsWith on
                    // it, so they need a non-null sdk id. Every other ad type is shown as a text
                    // ad.
                    if (advertData.getAdType() == 4) {
                        adHolder.bookName.setVisibility(View.VISIBLE);
                        adHolder.adDescText.setVisibility(View.VISIBLE);

                        if (advertData.getSdkId().startsWith("GDT_MD")) {
                                try {
                                    // The extra is cast to an express ad view. A
                                    // ClassCastException from another extra type is caught below,
                                    // and the row keeps the native layout.
                                    NativeExpressADView view = (NativeExpressADView) ((AdvertData) item).getExtra();

                                    if (view != null) {
                                        adHolder.frameContainer.setVisibility(View.VISIBLE);
                                        adHolder.llContainer.setVisibility(View.GONE);
                                        if (adHolder.adCloseGroup != null) {
                                            adHolder.adCloseGroup.setVisibility(View.GONE);
                                        }
                                        // Clears the views a recycled row may still hold, so the
                                        // container shows only this ad's express view.
                                        if (adHolder.frameContainer.getChildCount() > 0) {
                                            adHolder.frameContainer.removeAllViews();
                                        }
                                        // This one LayoutParams object is shared by every express
                                        // ad bound by this adapter. Both constructors create it.
                                        adFrameLayout.gravity = Gravity.CENTER;
                                        adHolder.frameContainer.addView(view, adFrameLayout);
                                        // render is called after the view is attached to the
                                        // container.
                                        view.render();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                            // ad_logo ends up holding the icon url, not the source, because it is
                            // reassigned after the source is read.
                            String ad_logo = "", ad_title, ad_desc;
                            Object adObj = advertData.getExtra();
                            if (adObj instanceof NatiAd) {
                                NatiAd mNatiAd = (NatiAd) adObj;
                                ad_logo = mNatiAd.getSource();
                                ad_title = mNatiAd.getTitle();
                                ad_desc = mNatiAd.getDesc();
                                // The cast requires mContext to be an Activity. clk receives that
                                // activity and llContainer.
                                Activity act = (Activity) mContext;
                                ad_logo = mNatiAd.getIcon();
                                mNatiAd.clk(act, adHolder.llContainer);
                            } else if (adObj instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
                                com.fenvozo.ffmob.adapter.common.NativeAdData nativeAdData = (com.fenvozo.ffmob.adapter.common.NativeAdData) adObj;
                                ad_logo = nativeAdData.getSource();
                                ad_title = nativeAdData.getTitle();
                                ad_desc = nativeAdData.getDesc();
                                ad_logo = nativeAdData.getIcon();
                            } else {
                                ad_title = "";
                                ad_desc = "";
                            }
                            adHolder.adType.setText("WADK");
                            adHolder.bookName.setText(ad_title);
                            adHolder.adLogo.setVisibility(View.VISIBLE);
                            GlideLoader.forView(adHolder.adLogo).loadUrlDefault(ad_logo);
                            adHolder.adDescText.setText(ad_desc);
                            // Clicks on the native layout go to AdxAdClickListener, which receives
                            // the raw ad object as well as the item.
                            adHolder.llContainer.setOnClickListener(new AdxAdClickListener(this, adObj, item, advertData));
                        } else if (advertData.getSdkId().startsWith("GDT_ZXR")) {
                            NativeUnifiedADData gdt_data = (NativeUnifiedADData) advertData.getExtra();
                            adHolder.adType.setText("WADB广告");
                            adHolder.bookName.setText(gdt_data.getTitle());
                            adHolder.adLogo.setVisibility(View.VISIBLE);
                            GlideLoader.forView(adHolder.adLogo).loadUrlDefault(gdt_data.getIconUrl());
                            adHolder.adDescText.setText(gdt_data.getDesc());
                            // These params are handed to bindAdToView with right|top gravity and a
                            // 54dp top margin. llContainer is passed as the only clickable view.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                            params.gravity = Gravity.RIGHT | Gravity.TOP;
                            params.topMargin = DeviceUtils.dipToPx(54);
                            List<View> mLi = new ArrayList<>();
                            mLi.add(adHolder.llContainer);
                            gdt_data.bindAdToView(mContext, adHolder.nativeAdContainer, params, mLi);
                            // The event listener gets the bind position, so it refers to the
                            // position as it was at bind time.
                            gdt_data.setNativeAdEventListener(new GdtAdEventListener(this, position, item));
                        } else if (advertData.getSdkId().startsWith("BD_FEEDS")) {
                            adHolder.adType.setText("WADC广告");
                            adHolder.adLogo.setVisibility(View.VISIBLE);
                            // The views are drawn by the helper that selectAd("BAI_DU", 773L)
                            // returns. adExposure and getExtra query the same selection.
                            AdSdk.getInstance().getHelper()
                                    .selectAd("BAI_DU", 773L)
                                    .drawView(mContext, advertData.getExtra(), new View[]{adHolder.adDescText, adHolder.adLogo, adHolder.bookName, adHolder.adDescText});
                        } else if (advertData.getSdkId().startsWith("TT_FEED")) {
                            // Nothing is filled when the extra is null, and the row keeps the
                            // texts set above it.
                            if (advertData.getExtra() != null) {
                                IAdFeedManager data = (IAdFeedManager) advertData.getExtra();
                                data.showFeedAd((Activity) mContext, adHolder.bookCover, adHolder.bookName, adHolder.adDescText, adHolder.adLogo, adHolder.llContainer,
                                        new FeedAdClickListener(this, position, item, advertData));
                                adHolder.adType.setText("WADA");
                            }
                        }
                    } else {
                        /*展示文字广告*/
                        if (TextUtils.isEmpty(advertData.getSdkId())) {
                            adHolder.adType.setText("广告");
                        } else {
                            adHolder.adType.setText(advertData.getSdkId());
                        }
                        // Text without "&" shows adName as the title and adText as the
                        // description. With "&", "Title&Desc" shows "Title" and "Desc". "Title&"
                        // splits to a single element because trailing empty strings are dropped,
                        // so neither text is set.
                        if (TextUtils.isEmpty(advertData.getAdText()) || !advertData.getAdText().contains("&")) {
                            adHolder.adDescText.setVisibility(View.VISIBLE);
                            adHolder.bookName.setText(advertData.getAdName());
                            adHolder.adDescText.setText(advertData.getAdText());
                        } else {
                            String[] strings = advertData.getAdText().split("&");
                            if (strings != null && strings.length >= 2) {
                                adHolder.bookName.setText(strings[0]);
                                adHolder.adDescText.setText(strings[1]);
                                adHolder.adDescText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Exposure is attempted after every ad bind, but reports only once
                    // setVisible(true) has been called and the ad's hash differs from the last one
                    // reported.
                    adExposure(isVisible, mAd, mAdView);
                    adHolder.bookName.setTextColor(Color.parseColor("#282828"));
                } else {
                    adHolder.itemView.setVisibility(View.GONE);
                }
                // Ads whose sdk id starts with TT_FEED, ADX_SDK or GDT_ZXR get their clicks from
                // the bindings above. All other ads get the adapter's own listeners on the row,
                // container and cover, as do ads with no sdk id.
                if (item instanceof AdvertData) {
                    AdvertData data = (AdvertData) item;
                    if (TextUtils.isEmpty(data.getSdkId()) || !(data.getSdkId().startsWith("TT_FEED") || data.getSdkId().startsWith("ADX_SDK") || data.getSdkId().startsWith("GDT_ZXR"))) {
                        holder.itemView.setOnClickListener(new AdItemClickListener(this, item));
                        adHolder.llContainer.setOnClickListener(new AdContainerClickListener(this, item));
                        adHolder.bookCover.setOnClickListener(new AdCoverClickListener(this, item));
                    }
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isAssetExists(String assetsUri) {
        if (mContext == null) {
            return false;
        }
        boolean isExist = false;
        if (assetsUri != null && !assetsUri.isEmpty()) {
            AssetManager assets = mContext.getResources().getAssets();
            InputStream stream = null;
            try {
                stream = assets.open(assetsUri.substring("assets://".length()));
                if (stream != null) {
                    isExist = true;
                }
            } catch (IOException e) {
                DebugLog.error(TAG, "打开" + assetsUri + "文件异常: " + e.getMessage());
            } finally {
                try {
                    if (stream != null) {
                        // Closed in finally so the probe stream is released whether or not the
                        // open succeeded.
                        stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isExist;
    }

    private void deleteCacheCover(String coverUrl) {

    }

    /**
     * The shared default cover bitmap comes from BitmapUtil.
     */
    private void setDefaultCover(ImageView imageView) {
        imageView.setImageBitmap(com.ixneren.reader.util.BitmapUtil.getDefaultCover());
    }

    private String getBookCoverUrl(String originCoverUrl) {
        if (originCoverUrl == null || originCoverUrl.isEmpty())
            return null;
        if (originCoverUrl.startsWith("assets://cover/") &&
                !isAssetExists(originCoverUrl)) {
            deleteCacheCover(originCoverUrl);
            return null;
        }
        return originCoverUrl;
    }

    private IBook getItem(int position) {
        // No bounds check is made. Positions come from RecyclerView and stay within getItemCount.
        return mItems.get(position);
    }

    /**
     * A ShelfBook counts 1 and a group counts its book list size. Ads and the add tile count 0.
     * For example, [book, group of 3, AddShelfData] gives 4.
     */
    public int getBookCount() {
        int bookCount = 0;
        if (mItems != null && mItems.size() > 0) {
            for (IBook iBook : mItems) {
                if (iBook instanceof ShelfBook) {
                    bookCount += 1;
                } else if (iBook instanceof ShelfBookGroup) {
                    List<ShelfBook> books = ((ShelfBookGroup) iBook).getBooks();
                    if (books != null && books.size() > 0) {
                        bookCount += books.size();
                    }
                }
            }
        }
        return bookCount;
    }

    // 获取分组文件里的书数量
    public int getBookItemCount() {
        // Runs the same loop as getBookCount, so for the same list it returns the same number.
        int bookCount = 0;
        if (mItems != null && mItems.size() > 0) {
            for (IBook iBook : mItems) {
                if (iBook instanceof ShelfBook) {
                    bookCount += 1;
                } else if (iBook instanceof ShelfBookGroup) {
                    List<ShelfBook> books = ((ShelfBookGroup) iBook).getBooks();
                    if (books != null && books.size() > 0) {
                        bookCount += books.size();
                    }
                }
            }
        }
        return bookCount;
    }

    public int getPosition(IBook book) {
        // The argument must be a ShelfBook because of this cast. The first entry with an equal
        // book id is found, and its index is returned, or -1 when there is none.
        ShelfBook shelfBook = (ShelfBook) book;
        if (mItems != null && mItems.size() > 0) {
            for (IBook iBook : mItems) {
                if (iBook instanceof ShelfBook && shelfBook.getBookId().equals(((ShelfBook) iBook).getBookId())) {
                    return mItems.indexOf(iBook);
                }
            }
        }
        return -1;
    }

    /**
     * Inner rather than static, so it can read the adapter's cover size. The constructor sizes
     * imgContainer to mCoverWidth by mCoverHeight.
     */
    class BookViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeContainer;
        private ImageView bookCover;
        private LinearLayout bookNameLayout;
        private TextView bookName;
        private ImageView updateTip;
        private RelativeLayout progressLayout;
        private RoundProgressBar downloadProgress;
        private TextView selectCheckbox;
        private ImageView adLogo;
        private RelativeLayout adDescLayout;
        private TextView authorName;
        private TextView adType;
        private FrameLayout frameContainer;
        private LinearLayout llContainer;
        private TextView bookDesc;
        private RelativeLayout shelvesLayout; //下架遮罩层
        private ImageView voiceIcon; // 听书：书籍类型
        private FrameLayout imgContainer;

        public BookViewHolder(final View holder) {
            super(holder);
            relativeContainer = holder.findViewById(R.id.relative_container);
            frameContainer = holder.findViewById(R.id.frame_container);
            llContainer = holder.findViewById(R.id.ll_container);
            authorName = holder.findViewById(R.id.tv_name);
            bookName = holder.findViewById(R.id.txt_book_name);
            progressLayout = holder.findViewById(R.id.layout_progress);
            downloadProgress = holder.findViewById(R.id.download_progress_bar);
            bookCover = holder.findViewById(R.id.img_book_cover);
            selectCheckbox = holder.findViewById(R.id.book_select_checkbox);
            updateTip = holder.findViewById(R.id.shelf_book_chapter_update_tip);
            adLogo = holder.findViewById(R.id.adimage_logo);
            bookNameLayout = holder.findViewById(R.id.book_name_layout);
            adType = (TextView) holder.findViewById(R.id.tv_ad_type);
            adDescLayout = holder.findViewById(R.id.relative_ad_desc);
            bookDesc = holder.findViewById(R.id.txt_book_desc);
            shelvesLayout = holder.findViewById(R.id.relative_shelves);
            voiceIcon = holder.findViewById(R.id.img_voice);
            imgContainer = holder.findViewById(R.id.imgContainer);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();
            layoutParams.width = mCoverWidth;
            layoutParams.height = mCoverHeight;
            imgContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Here the tv_name view is used as the ad description, while the book layout uses the same id
     * for the author name.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        private TextView bookName;
        private ImageView bookCover;
        private AdCloseGroup adCloseGroup;
        private TextView adType;
        private ImageView adLogo;
        private FrameLayout frameContainer;
        private LinearLayout llContainer;
        private NativeAdContainer nativeAdContainer;
        private RelativeLayout adDescLayout;
        private LinearLayout linearContainer;
        private FrameLayout spareFrame;
        private TextView adDescText;

        public AdViewHolder(View holder) {
            super(holder);
            linearContainer = holder.findViewById(R.id.linear_container2);
            frameContainer = holder.findViewById(R.id.frame_container);
            llContainer = holder.findViewById(R.id.ll_container);
            nativeAdContainer = holder.findViewById(R.id.native_ad_container);
            adCloseGroup = holder.findViewById(R.id.ad_close_group);
            adDescText = holder.findViewById(R.id.tv_name);
            bookName = holder.findViewById(R.id.txt_book_name);
            bookCover = holder.findViewById(R.id.img_book_cover);
            adLogo = holder.findViewById(R.id.adimage_logo);
            adType = holder.findViewById(R.id.tv_ad_type);
            adDescLayout = holder.findViewById(R.id.relative_ad_desc);
        }
    }

    /**
     * Width MATCH_PARENT and height WRAP_CONTENT. Its gravity is set to CENTER before each express
     * ad is added.
     */
    private FrameLayout.LayoutParams adFrameLayout;

    @Override
    public int getItemCount() {
        // The count includes the appended add tile, so a non-group adapter given an empty list
        // still reports 1.
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof AdvertData) {
            return TYPE_AD;
        }
        return TYPE_NORMAL;
    }

    public void setVisible(boolean visible) {
        // Also tries exposure for the current ad right away, so an ad bound while the screen was
        // hidden is reported once the screen becomes visible.
        isVisible = visible;
        adExposure(isVisible, mAd, mAdView);
    }

    public void setData(List<IBook> itemList) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not show until setData is called again.
        mItems.clear();
        if (itemList == null || itemList.isEmpty()) {
            // 恢复广告状态
            mAd = null;
            mExposureAdHash = 0;
            mAdView = null;
        } else {
            mItems.addAll(itemList);
            // Only the first entry is checked. An ad elsewhere in the list becomes mAd only when
            // its row binds.
            IBook iBook = itemList.get(0);
            if (iBook instanceof AdvertData) {
                // The exposure hash is kept here, so passing the same ad again does not report it
                // a second time. A list whose first entry is not an ad resets the hash to 0 below.
                mAd = (AdvertData) iBook;
            } else {
                mAd = null;
                mExposureAdHash = 0;
                mAdView = null;
            }
        }
        if (!isGroup) {
            // Appended after the copied entries, so the add tile is always last.
            mItems.add(new AddShelfData());
        }
        notifyDataSetChanged();

    }

    public void setData(List<IBook> itemList, boolean isSelectMode) {
        // The mode is set before setData, so its notifyDataSetChanged rebinds every row with the
        // new mode.
        mIsSelectMode = isSelectMode;
        setData(itemList);
    }

    public void setSelectMode(boolean selectMode) {
        mIsSelectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode, int position) {
        mIsSelectMode = selectMode;
        // Only this position is rebound. The other rows keep their old checkbox state until they
        // bind again.
        notifyItemChanged(position);
    }

    /**
     * Does not notify the RecyclerView. Binding afterwards would pass a null context to Glide and
     * the casts, so this belongs at the end of the screen's life.
     */
    public void onDestroy() {
        mContext = null;
        isVisible = false;
        mAd = null;
        mAdView = null;
        mItems.clear();
    }

    /**
     * Returns a FeedAdHandler holding the ad's extra and the given view only for an AdvertData
     * whose sdk id starts with "BD_FEEDS" and whose extra the selected helper recognizes. Every
     * other case returns null. The sdk id must be non-null.
     */
    public Object getExtra(IBook item, View v) {

        if (item instanceof AdvertData) {
            AdvertData data = (AdvertData) item;
            String sdkId = data.getSdkId();
            if (sdkId.startsWith("BD_FEEDS")) {
                boolean isbaidu = AdSdk.getInstance().getHelper().selectAd("BAI_DU", 773L).isAdInstance(data.getExtra());
                if (isbaidu) {
                    FeedAdHandler mHandler = new FeedAdHandler();
                    mHandler.setAd(data.getExtra());
                    mHandler.setView(v);
                    return mHandler;
                }
            }
        }
        return null;
    }

    /**
     * Stops early when the screen is not visible or there is no ad or view. The ad's hash is
     * recorded before branching, so every extra type counts as reported even where no tracker call
     * follows.
     */
    public void adExposure(boolean isShow, AdvertData data, View extraView) {
        if (!isShow) {
            return;
        }
        if (data == null) {
            return;
        }
        if (extraView == null) {
            return;
        }
        // With an extra, its hash is used for de-duplication. Without one, the AdvertData's own
        // hash is used and AdvertTracker reports once per new hash. For example, binding the same
        // extra-less ad twice reports once.
        Object object = data.getExtra();
        if (object != null) {
            int hash = object.hashCode();
            if (hash != mExposureAdHash) {
                mExposureAdHash = hash;
            } else {
                return;
            }
        } else {
            int hash = data.hashCode();
            if (hash != mExposureAdHash) {
                DebugLog.debug(TAG, "Native ZT ");
                mExposureAdHash = hash;
                AdvertTracker.reportExposure(null, data.getAdvId(), data);
            }
            return;
        }
        // Express ad views and IAdFeedManager extras return without any AdvertTracker report from
        // here.
        if (object instanceof NativeExpressADView) {
            DebugLog.debug(TAG, "NativeExpressADView");
            return;
        }
        // Helper-recognized extras get the helper's own exposure call, NatiAd gets display and
        // NativeAdData gets onExpose. Each of these, and any other extra type, then also goes to
        // AdvertTracker below.
        if (AdSdk.getInstance().getHelper().selectAd("BAI_DU", 773L).isAdInstance(object)) {
            DebugLog.debug(TAG, "NativeResponse baidu ");
            AdSdk.getInstance().getHelper().selectAd("BAI_DU", 773L).reportExposure(object, extraView);
        } else if (object instanceof IAdFeedManager) {
            DebugLog.debug(TAG, "IAdFeedManager baidu ");
            return;
        } else if (object instanceof NatiAd) {
            NatiAd ntAd = (NatiAd) object;
            ntAd.display();
        } else if (object instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            com.fenvozo.ffmob.adapter.common.NativeAdData ntAd = (com.fenvozo.ffmob.adapter.common.NativeAdData) object;
            ntAd.onExpose(extraView);
        }

        AdvertTracker.reportExposure(null, data.getAdvId(), data);

    }

    /**
     * Does nothing for a null ad. Otherwise it fills the title and description from the TTFeedAd,
     * loads the logo drawable, and registers bottom as the container and click view with clickView
     * as the creative view. bottom must be a ViewGroup, adLogo an ImageView and mContext an
     * Activity.
     */
    public void showMzBookShelfAd(Object nortive, TTFeedAd mMeizuAdData, View clickView, TextView titleView, TextView desc, View adLogo, View bottom) {
        if (mMeizuAdData != null) {
            titleView.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
            titleView.setText(mMeizuAdData.getTitle());
            desc.setText(mMeizuAdData.getDescription());
            adLogo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.toutiao_adv_logo).into((ImageView) adLogo);

            List<View> clickView2 = new ArrayList<>();
            clickView2.add(bottom);
            List<View> listView = new ArrayList<>();
            listView.add(clickView);

            mMeizuAdData.registerViewForInteraction((ViewGroup) bottom, clickView2, listView, new MzAdInteractionListener(this, nortive));
            // An interaction type of 4 also gives the ad the activity and a download listener from
            // TTSdkUtil.
            if (mMeizuAdData.getInteractionType() == 4) {
                //使用默认模板中默认dialog
                mMeizuAdData.setActivityForDownloadApp((Activity) mContext);
                mMeizuAdData.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) mContext));
            }
        }
    }

}
