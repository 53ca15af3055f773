/*
 * A RecyclerView adapter that shows a bookshelf grid of books, book groups, ad entries and a
 * trailing add-book tile. getItemViewType maps each IBook subtype to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder hands the item to that
 * holder's bind method. Every holder sizes its cover to a width and height computed once from the
 * screen width. Holders share adapter state: mAd and mAdView feed the ad exposure check on bind
 * and in setVisible, and the lines map records chapter-text line counts so a row of three tiles
 * can share one layout height. ext_notifyDataSetChanged clears that map before each full refresh,
 * and onDestroy clears the shared state and drops the context.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdExposureUtil;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.ads.wrapper.BaiduAdWrapper;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.ShelfSelectUtil;
import com.ixneren.reader.util.BitmapUtil;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.tt.TTNativeAdWrapper;
import com.common.libraries.log.DebugLog;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.model.NatiAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.AdSdk;

public class ShelfBooksGridAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = ShelfBooksGridAdatper.class.getSimpleName();
    /**
     * The adapter's own list. setData copies the caller's elements into it, so later changes to
     * the caller's list appear only after setData is called again.
     */
    private List<IBook> mItems;
    Context mContext;
    /**
     * When true, book tiles show a selection checkbox and group tiles show their selected count.
     */
    boolean mIsSelectMode = false;

    /**
     * Starts false, so no ad exposure is checked until setVisible(true) is called.
     */
    private boolean isVisible;//页面是不是可见的
    /**
     * The ad item currently shown. setData takes it from the first element, and bindAd overwrites
     * it with the ad being bound.
     */
    private AdvertData mAd;
    /**
     * Reset to 0 whenever the list has no leading ad.
     */
    private int mExposureAdHash;
    /**
     * Holds the itemView of the most recently bound ad holder, paired with mAd for exposure
     * checks.
     */
    private View mAdView;//广告的视图
    /**
     * When true, setData appends no add-book tile.
     */
    private boolean isGroup;

    private int mCoverWidth;
    private int mCoverHeight;
    /**
     * Released and recycled only in onDestroy.
     */
    private Bitmap addBitmap = null;


    public ShelfBooksGridAdatper(Context context, List<IBook> items) {
        // Not a group view, so setData appends the add-book tile.
        this(context, items, false);
    }

    public ShelfBooksGridAdatper(Context context, List<IBook> items, boolean isgroup) {
        this.mContext = context;
        // The list must exist before setData runs, because setData starts by clearing it.
        mItems = new ArrayList<>();
        isVisible = false;
        isGroup = isgroup;
        // The cover is a quarter of the screen width, with height 1.43 times that. On a 1080 px
        // wide screen: 270 px wide, and (int)(270 * 1.43) = 386 px tall.
        mCoverWidth = (int) (DeviceUtils.getScreenSize().first * 0.25f);
        mCoverHeight = (int) (mCoverWidth * 1.43);
        setData(items);
    }


    private IBook getItem(int position) {
        // There is no bounds check, so callers must pass a position below getItemCount().
        return mItems.get(position);
    }


    @Override
    public int getItemViewType(int position) {
        // A position out of range, or an item of any other type, falls through to TYPE_BOOK. The
        // instanceof checks run in the order shown, and the first match wins.
        if (position >= 0 && position < getItemCount()) {
            IBook book = mItems.get(position);
            if (book instanceof ShelfBook) {
                return TYPE_BOOK;
            }
            if (book instanceof ShelfBookGroup) {
                return TYPE_GROUP;
            }
            if (book instanceof AdvertData) {
                return TYPE_AD;
            }
            if (book instanceof AddShelfData) {
                return TYPE_BOOK_ADD;
            }
        }
        return TYPE_BOOK;
    }


    /**
     * Drops the context and every list, ad and bitmap reference. The exposure map is set to null,
     * so it is gone after this call.
     */
    public void onDestroy() {
        this.mContext = null;
        this.isVisible = false;
        mAd = null;
        mExposureTTAdHash.clear();
        mExposureTTAdHash = null;
        // exposedAds is reached through the class, so it is static and clearing it affects every
        // user of AdExposureUtil, not only this adapter.
        AdExposureUtil.exposedAds.clear();
        this.mAdView = null;
        mItems.clear();
        if (addBitmap != null) {
            addBitmap.recycle();
            addBitmap = null;
        }
    }

    public void setData(List<IBook> items) {
        // Rebuilds the list from scratch. An ad is recognised only as the first element; otherwise
        // the ad state is cleared. For example, [ad, b1, b2] in non-group mode becomes [ad, b1,
        // b2, add] with mAd set to the ad.
        mItems.clear();
        // A null or empty input leaves no ad, so all ad state is reset.
        if (items == null || items.isEmpty()) {
            mAd = null;
            mExposureAdHash = 0;
            mAdView = null;
        } else {

            mItems.addAll(items);
            IBook item = items.get(0);
            if (item instanceof AdvertData) {
                mAd = (AdvertData) item;
            } else {
                mAd = null;
                mExposureAdHash = 0;
                mAdView = null;
            }
        }
        // In non-group mode the list always ends with the add tile, so it is never empty.
        // getBookItemCount relies on that.
        if (!isGroup)
            mItems.add(new AddShelfData());
        // A full refresh also drops the recorded line counts, because they are keyed by position
        // and positions may have shifted.
        ext_notifyDataSetChanged();
    }

    public void setData(List<IBook> items, boolean isSelectMode) {
        // The mode is stored before setData so its single refresh already shows the new mode.
        this.mIsSelectMode = isSelectMode;
        setData(items);
    }

    public void setSelectMode(boolean selectMode) {
        mIsSelectMode = selectMode;
        ext_notifyDataSetChanged();
    }


    public void setVisible(boolean isVisible) {
        // Pushes the new visibility to the exposure check at once, using the last bound ad and its
        // view.
        this.isVisible = isVisible;
        AdExposureUtil.checkExposure(this.isVisible, mAd, mAdView);
    }

    private void setDefaultCover(ImageView cover) {
        cover.setImageResource(R.drawable.default_book_bg_small);
    }

    public void ext_notifyDataSetChanged() {
        // Line counts are cached per position. They must be cleared before a full rebind so each
        // tile is measured again for its new content.
        lines.clear();
        notifyDataSetChanged();
    }

    /**
     * Requires at least one item, because the last item is read unconditionally. The "add book"
     * tile (last) and the ad (first) are excluded from the count.
     */
    public int getBookItemCount() {
        // Example: [ad, b1, add] gives 3 - 1 - 1 = 1. A lone [add] gives 0. A lone [ad] gives 1,
        // because the ad is subtracted only when there is more than one item.
        int count = mItems.size();
        if (mItems.get(mItems.size() - 1) instanceof AddShelfData) {
            count--;
        }
        if (mItems.size() > 1 && mItems.get(0) instanceof AdvertData) {
            count--;
        }
        return count;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getPosition(IBook book) {
        // The argument is cast unconditionally, so it must be a ShelfBook. The result is the
        // position of the first book with the same id, or -1 if none matches.
        ShelfBook b = (ShelfBook) book;
        if (mItems != null && mItems.size() > 0) {
            for (IBook ibook : mItems) {
                if (ibook instanceof ShelfBook) {
                    if (b.getBookId().equals(((ShelfBook) ibook).getBookId())) {
                        // indexOf scans again and returns the first element equal to ibook.
                        return mItems.indexOf(ibook);
                    }
                }
            }
        }
        return -1;
    }

    //更新下载效果
    private boolean isUpateDownloadState = false;

    public int notifyByID(String bookId, boolean isUpdateState) {
        // The scan does not stop at a match, so ret ends as the position of the last book with
        // this id, or -1 if there is none.
        int ret = -1;
        if (mItems != null && mItems.size() > 0) {
            for (IBook ibook : mItems) {
                if (ibook instanceof ShelfBook) {
                    if (bookId.equals(((ShelfBook) ibook).getBookId())) {
                        ret = mItems.indexOf(ibook);
                    }
                }
            }
        }
        isUpateDownloadState = isUpdateState;
        // With isUpdateState true, the position is only returned and the item is not rebound.
        if (!isUpdateState && ret >= 0) {
            notifyItemChanged(ret);
        }
        return ret;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder kind binds only when the item has the matching type. A mismatched pair
        // leaves the holder as it was.
        IBook book = getItem(position);
        if (holder instanceof BookViewHolder && book instanceof ShelfBook) {
            BookViewHolder bookViewHolder = (BookViewHolder) holder;
            bookViewHolder.bindBook((ShelfBook) book, position);
        } else if (holder instanceof GroupViewHolder && book instanceof ShelfBookGroup) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.bindGroup((ShelfBookGroup) book, position);
        } else if (holder instanceof AdViewHolder && book instanceof AdvertData) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.bindAd((AdvertData) book, position);
        } else if (holder instanceof AddBookViewHolder && book instanceof AddShelfData) {
            AddBookViewHolder addBookViewHolder = (AddBookViewHolder) holder;
            addBookViewHolder.bindAddBook((AddShelfData) book, position);
        }
    }

    private String getBookCoverUrl(String coverUrl) {
        if (coverUrl == null || coverUrl.isEmpty()) {
            return null;
        }
        if (coverUrl.startsWith("assets://cover/")) {
            if (!isAssetExists(coverUrl)) {
                return null;
            }
        }
        return coverUrl;
    }

    private boolean isAssetExists(String coverUrl) {
        // With no context the asset cannot be checked, so it counts as missing.
        if (mContext == null) {
            return false;
        }
        if (coverUrl == null || coverUrl.isEmpty()) {
            return false;
        }
        AssetManager am = mContext.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(coverUrl.substring("assets://".length()));
            return is != null;
        } catch (IOException e) {
            DebugLog.error(TAG, "打开" + coverUrl + "文件异常: " + e.getMessage());
            // Any failure to open the asset is logged and reported as missing. The stream is
            // always closed in finally.
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The four view types are checked separately. An unknown view type returns null.
        RecyclerView.ViewHolder HolderView = null;
        if (viewType == TYPE_BOOK) {
            HolderView = new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shelf_book_gird_item_layout,
                    parent, false));
        }
        if (viewType == TYPE_GROUP) {
            HolderView = new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shelf_book_gird_item_layout_group, parent, false));
        }

        if (viewType == TYPE_AD) {
            // The ad tile's view comes from ShelfAdViewHelper, not from a layout inflated here.
            HolderView = new AdViewHolder(ShelfAdViewHelper.createAdItemView(mContext, parent));
        }
        if (viewType == TYPE_BOOK_ADD) {
            HolderView = new AddBookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shelf_book_gird_item_layout_addbook,
                    parent, false));
        }
        return HolderView;
    }


    Point pointDown;
    Point pointUp;

    /**
     * A holder for a single book tile. The constructor sizes the cover, shelves overlay, shadow,
     * name area and read tip to the adapter's cover size once. bindBook then resets every view,
     * because holders are reused across positions.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        final ShelfBooksGridAdatper adapter = ShelfBooksGridAdatper.this;
        private ImageView shadowImage;
        private RelativeLayout shelvesLayout;
        private LinearLayout containerLayout;
        private TextView nameText;
        private RelativeLayout progressLayout;
        private RoundProgressBar progressBar;

        private ImageView coverImage;
        private TextView selectCheckbox;
        private TextView updateTipText;
        private ImageView adLogoImage;
        private RelativeLayout nameLayout;

        private RelativeLayout readStatusLayout;
        private TextView readChapterText;
        private TextView groupNumberText;
        private RelativeLayout groupNumberLayout;
        private AdCloseGroup closeGroup;
        private AdCloseGroup closeGroupZxr;
        private ImageView dotImage;
        private TextView groupSelectCheckbox;
        private ImageView voiceImage;
        TextView readTipsText;


        public BookViewHolder(View itemView) {
            super(itemView);
            shadowImage = itemView.findViewById(R.id.imgshadow);
            shelvesLayout = itemView.findViewById(R.id.relative_shelves);
            containerLayout = itemView.findViewById(R.id.ll_container);
            nameText = itemView.findViewById(R.id.txt_book_name);
            progressLayout = itemView.findViewById(R.id.layout_progress);
            progressBar = itemView.findViewById(R.id.download_progress_bar);
            coverImage = itemView.findViewById(R.id.img_book_cover);
            selectCheckbox = itemView.findViewById(R.id.book_select_checkbox);
            updateTipText = itemView.findViewById(R.id.shelf_book_chapter_update_tip);
            adLogoImage = itemView.findViewById(R.id.adimage_logo);
            nameLayout = itemView.findViewById(R.id.book_name_layout);

            readStatusLayout = itemView.findViewById(R.id.relative_read_status);
            readChapterText = itemView.findViewById(R.id.txt_read_chapter);
            groupNumberText = itemView.findViewById(R.id.tv_group_number);
            groupNumberLayout = itemView.findViewById(R.id.relative_group_number);
            closeGroup = itemView.findViewById(R.id.ad_close_group);
            closeGroupZxr = itemView.findViewById(R.id.ad_close_group_zxr);
            dotImage = itemView.findViewById(R.id.dot);
            this.groupSelectCheckbox = itemView.findViewById(R.id.book_select_group_checkbox);
            readTipsText = itemView.findViewById(R.id.tv_read_tips);

            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            coverParams.width = mCoverWidth;
            coverParams.height = mCoverHeight;
            coverImage.setLayoutParams(coverParams);

            RelativeLayout.LayoutParams shelvesParams = (RelativeLayout.LayoutParams) shelvesLayout.getLayoutParams();
            shelvesParams.width = mCoverWidth;
            shelvesParams.height = mCoverHeight;
            shelvesLayout.setLayoutParams(coverParams);

            RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
            // The shadow extends 5 dp wider and 12 dp taller than the cover, so it shows around
            // the cover's edges.
            shadowParams.width = mCoverWidth + DeviceUtils.dipToPx(5);
            shadowParams.height = mCoverHeight + DeviceUtils.dipToPx(12);
            shadowImage.setLayoutParams(shadowParams);

            FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) nameLayout.getLayoutParams();
            LinearLayout.LayoutParams closeGroupParams = (LinearLayout.LayoutParams) this.closeGroup.getLayoutParams();
            // The name area and close group match the cover width, so the book name wraps at the
            // cover's edge.
            nameLayoutParams.width = mCoverWidth;
            closeGroupParams.width = mCoverWidth;
            nameLayout.setLayoutParams(nameLayoutParams);
            closeGroup.setLayoutParams(closeGroupParams);

            voiceImage = itemView.findViewById(R.id.img_voice);
            RelativeLayout.LayoutParams readTipsParams = (RelativeLayout.LayoutParams) readTipsText.getLayoutParams();
            readTipsParams.width = mCoverWidth;
            // The read tip spans the cover width and half its height. With the 386 px example
            // cover, that is 193 px.
            readTipsParams.height = mCoverHeight / 2;
            readTipsText.setLayoutParams(readTipsParams);
        }

        private boolean isReadFlagged(int position) {
            // Entries have the form "<lineCount>_<flag>", for example "2_true". A missing entry
            // counts as not flagged.
            String lineCount = lines.get(position);
            if (TextUtils.isEmpty(lineCount)) {
                return false;
            }
            boolean isRead = false;
            String[] array = lineCount.split("_");
            if (array == null) {
                return false;
            }
            isRead = Boolean.valueOf(array[1]);
            return isRead;
        }

        private void resizeForLines(int p) {
            // Resizing applies only to tiles whose row was flagged and whose chapter text is
            // showing.
            if (!isReadFlagged(p)) {
                return;
            }
            if (!(readChapterText != null && readChapterText.getVisibility() == View.VISIBLE)) {
                return;
            }
            // Measured heights are 0 before the first layout pass, and then nothing changes. The
            // rebind posted by markLineTrue runs after layout, when real sizes are available.
            int itemViewHeight = itemView.getMeasuredHeight();
            int closeGroupHeight = closeGroupZxr.getMeasuredHeight();
            if (itemViewHeight > 0 && closeGroupHeight > 0) {
                // The name area fills the tile above the close group, and the status area fills
                // what the name text leaves. For example, an item 500 px tall with a 60 px close
                // group gives 440; minus 50 px of name text leaves 390 for the status area.
                int txtNameHeight = (itemViewHeight - closeGroupHeight);
                FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) nameLayout.getLayoutParams();
                nameLayoutParams.width = mCoverWidth;
                nameLayoutParams.height = txtNameHeight;
                nameLayout.setLayoutParams(nameLayoutParams);
                RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) readStatusLayout.getLayoutParams();
                statusLayoutParams.height = txtNameHeight - nameText.getMeasuredHeight();
                readStatusLayout.setLayoutParams(statusLayoutParams);
            }
        }

        /**
         * Keeps the recorded line count, sets the flag to true and rebinds the item, so
         * resizeForLines runs again with measured sizes. A position with no entry (a group, ad or
         * add tile) is left as it is. The rebind is posted, because this runs while the list binds.
         */
        private void markLineTrue(int p) {
            String line = lines.get(p);
            if (TextUtils.isEmpty(line)) {
                return;
            }
            String[] array = line.split("_");
            // The recorded count is kept and only the flag changes. For example, "1_false" becomes
            // "1_true".
            String update = array[0] + "_true";
            lines.put(p, update);
            itemView.post(() -> notifyItemChanged(p));
        }

        // Records the chapter text line count; once a row of three is complete and any of them
        // spans two or more lines, the whole row is flagged for resizing.
        private void markLineGroup(int position) {
            // An existing count is never overwritten. This keeps a "true" flag through the posted
            // rebind, and it stops markLineTrue from triggering another round of marking.
            if (getLineCountAt(position) > 0) {
                return;
            }
            // getLineCount returns 0 before the text is laid out. A recorded 0 does not count as
            // present at the check above, so the tile is measured again on its next bind.
            int lineCount = readChapterText.getLineCount();
            String data = lineCount + "_false";
            lines.put(position, data);
            int p = position + 1;
            // Only the third tile of each row (positions 2, 5, 8, and so on) checks the row. For
            // example, position 5 gives p = 6 and checks positions 5, 4 and 3.
            if (p % 3 != 0) {
                return;
            }
            for (int i = position; i >= position - 2; i--) {
                String strval = lines.get(i);
                // Positions with no entry, such as groups, ads or the add tile, are skipped. One
                // tile with two or more lines is enough to flag all three.
                if (!TextUtils.isEmpty(strval)) {
                    String[] vals = strval.split("_");
                    int tempLineCount = Integer.valueOf(vals[0]);
                    if (tempLineCount >= 2) {
                        markLineTrue(position);
                        markLineTrue(position - 1);
                        markLineTrue(position - 2);
                        break;
                    }
                }
            }

        }

        /**
         * Exposes the progress views so download progress can be updated without rebinding the
         * item.
         */
        public RelativeLayout getProgressLayout() {
            return this.progressLayout;
        }

        public RoundProgressBar getProgressBar() {
            return this.progressBar;
        }

        private int getLineCountAt(int position) {
            // Returns 0 for a position with no entry, which markLineGroup treats as not yet
            // measured.
            String lineCount = lines.get(position);
            if (TextUtils.isEmpty(lineCount)) {
                return 0;
            }
            String[] array = lineCount.split("_");
            if (array == null) {
                return 0;
            }
            return Integer.valueOf(array[0]);
        }

        void bindBook(final ShelfBook book, final int position) {
            // Puts the name and status areas back to wrap_content, so a height set by
            // resizeForLines for an earlier position does not carry over to a reused holder.
            resetLayout(position);
            progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            updateTipText.setVisibility(View.GONE);
            selectCheckbox.setVisibility(View.GONE);
            selectCheckbox.setText("");
            nameText.setVisibility(View.VISIBLE);
            readChapterText.setVisibility(View.GONE);
            dotImage.setVisibility(View.GONE);
            groupNumberLayout.setVisibility(View.GONE);
            groupSelectCheckbox.setVisibility(View.GONE);
            closeGroup.setCloseIsShow(false);
            closeGroupZxr.setCloseIsShow(false);
            shelvesLayout.setVisibility(View.GONE);
            nameText.setTextColor(Color.parseColor("#333333"));
            adLogoImage.setVisibility(View.GONE);
            shadowImage.setVisibility(View.VISIBLE);
            coverImage.setBackgroundResource(0);
            if (book.getBookType() == IBook.BookType.Type_VOICE_BOOK.ordinal()) {
                voiceImage.setVisibility(View.VISIBLE);
            } else {
                voiceImage.setVisibility(View.GONE);
            }
            if (mContext instanceof FrameActivity) {
                // Download progress is shown only when the context is a FrameActivity with a
                // download state for this book.
                DownloadState ds = FrameActivity.fetchDownloadState(book.getBookId());
                if (ds != null) {
                    // Converts the download state to a percentage. For example, process 30 of max
                    // 120 gives 25.
                    int process = ds.getProcess() * 100 / ds.getMax();
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(100);
                    progressBar.setProgress(process);
                }
            }

            //cover
            GlideLoader loader = GlideLoader.forView(coverImage);
            String url = getBookCoverUrl(book.getBookImg());
            // When the cover cannot be resolved, the book's image url field is cleared.
            if (url == null) {
                book.setBookImgUrl("");
            }
            // Text-type books always use the default cover and show no chapter text.
            if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {

                loader.loadResource(R.drawable.default_book_bg_small, R.drawable.default_book_bg_small);
            } else if (book.getBookType() == IBook.BookType.Type_VOICE_BOOK.ordinal()) {
                coverImage.setBackgroundResource(R.drawable.shadow_border);
                loader.loadWithOptionalTransform(book.getBookImg(), R.drawable.default_book_bg_small,
                        false);
                readChapterText.setVisibility(View.VISIBLE);

                String readChapter = book.getReadChapter();
                readChapterText.setText(TextUtils.isEmpty(readChapter) ? "未听过" : ("听到第" + book.getReadChapter() + "章"));
                setReadTip(position, TextUtils.isEmpty(readChapter) ? "开始听书" : "继续听书");
            } else {
                coverImage.setBackgroundResource(R.drawable.shadow_border);
                readChapterText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(book.getReadChapter())) {
                    readChapterText.setText("未读过");
                    setReadTip(position, "开始阅读");
                } else {
                    // "HAVEREAD" is treated the same as an empty chapter: not read yet, with the
                    // start reading tip.
                    if (TextUtils.equals(book.getReadChapter(), "HAVEREAD")) {
                        readChapterText.setText("未读过");
                        setReadTip(position, "开始阅读");
                    } else {
                        readChapterText.setText("已读" + book.getReadChapter());
                        setReadTip(position, "继续阅读");
                    }
                }
                DebugLog.debug(TAG, "加载封面: " + book.getBookImg());

                loader.loadWithOptionalTransform(book.getBookImg(), R.drawable.default_book_bg_small,
                        false);
            }

            nameText.setText(book.getBookName());
            nameText.setTextColor(mContext.getResources().getColor(R.color.shelfcolor));
            if (book.getUpdateCount() > 0) {
                // The update badge is positioned from margins supplied by BitmapUtil, plus a 6 dp
                // offset on the right.
                int top = BitmapUtil.getUpdateTipTopMargin();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) updateTipText.getLayoutParams();
                params.rightMargin = (int) (BitmapUtil.getUpdateTipRightMargin() + mContext.getResources()
                        .getDimension(R.dimen.dp_6));
                params.topMargin = top;
                updateTipText.setVisibility(View.VISIBLE);
            }
            // An offStatus of 1 hides the update badge while keeping its space, shows the shelves
            // overlay and greys the name. This overrides the badge shown above.
            if (book.getOffStatus() == 1) {
                updateTipText.setVisibility(View.INVISIBLE);
                shelvesLayout.setVisibility(View.VISIBLE);
                nameText.setTextColor(Color.parseColor("#999999"));
            }

            // In select mode the checkbox shows whether ShelfSelectUtil has this book selected.
            if (mIsSelectMode) {
                selectCheckbox.setBackgroundResource(R.drawable.shelf_group_delet_checkbox_selector);
                selectCheckbox.setVisibility(View.VISIBLE);
                selectCheckbox.setSelected(ShelfSelectUtil.isSelected(book));
            } else {
                selectCheckbox.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new BookItemClickListener(this, book));
            itemView.setOnLongClickListener(new BookItemLongClickListener(this, book));
            // These calls must come last, because they read the chapter text's visibility and line
            // count as set above.
            markLineGroup(position);
            resizeForLines(position);
        }

        private void setReadTip(int position, String tip) {
            // Only the tile at position 0 shows the read tip. Every other position hides it, which
            // clears any tip left on a reused holder.
            if (position == 0) {
                readTipsText.setText(tip);
                readTipsText.setVisibility(View.VISIBLE);
            } else {
                readTipsText.setVisibility(View.GONE);
            }
        }

        private void resetLayout(int position) {
            FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) nameLayout.getLayoutParams();
            nameLayoutParams.width = mCoverWidth;
            nameLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            nameLayout.setLayoutParams(nameLayoutParams);

            RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) readStatusLayout.getLayoutParams();
            statusLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            readStatusLayout.setLayoutParams(statusLayoutParams);
        }

    }

    /**
     * A holder for a group tile. It sizes its views like a book tile, but has no progress,
     * read-status or read-tip views.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        final ShelfBooksGridAdatper adapter = ShelfBooksGridAdatper.this;
        private RelativeLayout shelvesLayout;
        private LinearLayout containerLayout;
        private ImageView coverImage;
        private TextView nameText;
        private TextView selectCheckbox;
        private ImageView shadowImage;
        private TextView groupNumberText;
        private RelativeLayout groupNumberLayout;
        private RelativeLayout nameLayout;
        private AdCloseGroup closeGroup;
        private TextView groupSelectCheckbox;

        public GroupViewHolder(View itemView) {
            super(itemView);
            shadowImage = itemView.findViewById(R.id.imgshadow);
            shelvesLayout = itemView.findViewById(R.id.relative_shelves);
            containerLayout = itemView.findViewById(R.id.ll_container);
            nameText = itemView.findViewById(R.id.txt_book_name);
            coverImage = itemView.findViewById(R.id.img_book_cover);
            selectCheckbox = itemView.findViewById(R.id.book_select_checkbox);
            nameLayout = itemView.findViewById(R.id.book_name_layout);
            groupNumberText = itemView.findViewById(R.id.tv_group_number);
            groupNumberLayout = itemView.findViewById(R.id.relative_group_number);
            closeGroup = itemView.findViewById(R.id.ad_close_group);
            groupSelectCheckbox = itemView.findViewById(R.id.book_select_group_checkbox);

            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            coverParams.width = mCoverWidth;
            coverParams.height = mCoverHeight;
            coverImage.setLayoutParams(coverParams);

            RelativeLayout.LayoutParams shelvesParams = (RelativeLayout.LayoutParams) shelvesLayout.getLayoutParams();
            shelvesParams.width = mCoverWidth;
            shelvesParams.height = mCoverHeight;
            shelvesLayout.setLayoutParams(coverParams);

            RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
            shadowParams.width = mCoverWidth + DeviceUtils.dipToPx(5);
            shadowParams.height = mCoverHeight + DeviceUtils.dipToPx(12);
            shadowImage.setLayoutParams(shadowParams);

            FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) nameLayout.getLayoutParams();
            LinearLayout.LayoutParams closeGroupParams = (LinearLayout.LayoutParams) closeGroup.getLayoutParams();
            nameLayoutParams.width = mCoverWidth;
            closeGroupParams.width = mCoverWidth;
            nameLayout.setLayoutParams(nameLayoutParams);
            closeGroup.setLayoutParams(closeGroupParams);

        }

        void bindGroup(final ShelfBookGroup group, final int position) {
            selectCheckbox.setVisibility(View.GONE);
            selectCheckbox.setText("");
            nameText.setVisibility(View.VISIBLE);
            groupNumberLayout.setVisibility(View.GONE);
            groupSelectCheckbox.setVisibility(View.GONE);
            closeGroup.setCloseIsShow(false);
            shelvesLayout.setVisibility(View.GONE);
            nameText.setTextColor(Color.parseColor("#333333"));
            shadowImage.setVisibility(View.VISIBLE);
            coverImage.setBackgroundResource(0);
            groupNumberLayout.setVisibility(View.VISIBLE);

            //设置书匣书籍数量
            String groupNumberStr = mContext.getResources().getString(
                    R.string.txt_group_number);
            int shelfOffset = BitmapUtil.getShelfOffset();
            ((RelativeLayout.LayoutParams) groupNumberLayout.getLayoutParams()).bottomMargin = shelfOffset == 0 ?
                    (int) (mContext.getResources().getDimension(R.dimen.dp_20)) : shelfOffset + (int) (mContext.getResources().getDimension(R.dimen.dp_5));
            groupNumberText.setText(String.format(groupNumberStr, "" + group.getBooks().size()));

            //cover
            Bitmap coverBitmap = BitmapUtil.getCachedCover(group.getBookImg());
            if (coverBitmap == null || coverBitmap.isRecycled()) {
                coverImage.setImageBitmap(BitmapUtil.createGroupCover(group));
            } else {
                coverImage.setImageBitmap(coverBitmap);
            }

            nameText.setText(group.getGroupName());
            nameText.setTextColor(mContext.getResources().getColor(R.color.shelfcolor));
            selectCheckbox.setVisibility(View.GONE);
            // The "freebook_recommend" group never shows a selected count. Other groups show it
            // only in select mode when at least one of their books is selected.
            if (!"freebook_recommend".equals(group.getGroupId())) {
                int selectedCount = ShelfSelectUtil.getSelectedCountInGroup(group.getGroupId());
                if (mIsSelectMode && selectedCount > 0) {
                    groupSelectCheckbox.setVisibility(View.VISIBLE);
                    groupSelectCheckbox.setText(String.valueOf(selectedCount));
                }
            }

            itemView.setOnClickListener(new ShelfGroupClickListener(this, group));
        }
    }

    /**
     * A holder for an ad tile. It keeps the inner ad view found by ShelfAdViewHelper, for ad
     * bindings that need it.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        final ShelfBooksGridAdatper adapter = ShelfBooksGridAdatper.this;
        private LinearLayout containerLayout;
        private ImageView coverImage;
        private TextView nameText;
        private ImageView shadowImage;
        private ImageView adLogoImage;
        private AdCloseGroup closeGroup;
        private AdCloseGroup closeGroupZxr;
        private View adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.ll_container);
            shadowImage = itemView.findViewById(R.id.imgshadow);
            nameText = itemView.findViewById(R.id.txt_book_name);
            coverImage = itemView.findViewById(R.id.img_book_cover);
            adLogoImage = itemView.findViewById(R.id.adimage_logo);
            adView = ShelfAdViewHelper.findAdView(itemView);
            closeGroup = itemView.findViewById(R.id.ad_close_group);
            closeGroupZxr = itemView.findViewById(R.id.ad_close_group_zxr);


            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            coverParams.width = mCoverWidth;
            coverParams.height = mCoverHeight;
            coverImage.setLayoutParams(coverParams);

            RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
            shadowParams.width = mCoverWidth + DeviceUtils.dipToPx(5);
            shadowParams.height = mCoverHeight + DeviceUtils.dipToPx(12);
            shadowImage.setLayoutParams(shadowParams);

            LinearLayout.LayoutParams closeGroupParams = (LinearLayout.LayoutParams) this.closeGroup.getLayoutParams();
            closeGroupParams.width = mCoverWidth;
            this.closeGroup.setLayoutParams(closeGroupParams);
        }

        void bindAd(final AdvertData advertData, final int pos) {
            nameText.setVisibility(View.VISIBLE);
            coverImage.setImageResource(R.drawable.shadow_group_cover);
            closeGroup.setCloseIsShow(false);
            closeGroupZxr.setCloseIsShow(false);
            nameText.setTextColor(Color.parseColor("#333333"));
            adLogoImage.setVisibility(View.GONE);
            shadowImage.setVisibility(View.VISIBLE);
            coverImage.setBackgroundResource(0);

            // This bound ad becomes the adapter's current ad and ad view, so a later setVisible
            // checks exposure against this tile.
            mAd = advertData;
            mAdView = itemView;
            final String imageUrl = advertData.getImageUrl();
            if (mAd != null) {
                closeGroup.setData(mAd);
                closeGroupZxr.setData(mAd);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                String imageUrl_ = advertData.getSdkId();


                if (TextUtils.isEmpty(imageUrl_) && !imageUrl.startsWith("http")) {
                    imageUrl_ = UrlManager.getShelfAdImageUrl(imageUrl);
                } else {
                    imageUrl_ = imageUrl;
                }

                GlideLoader.forView(coverImage)
                        .loadUrl(imageUrl_, new RequestOptions()
                                .placeholder(R.drawable.default_book_bg_small));
            } else {
                setDefaultCover(coverImage);
            }

            // Ads of type 4 are dispatched by sdk id, checked in the order shown, and the first
            // match wins. Any other type shows its sdk id, or a generic label when the id is
            // empty.
            if (advertData.getAdType() == 4) {
                closeGroupZxr.setCloseIsShow(true);
                if ("GDT".equals(advertData.getSdkId()) || advertData.getSdkId().startsWith("GDT_SDK")) {
                    nameText.setText("推广");

                } else if (advertData.getSdkId().startsWith("BAI_DU")) {
                    closeGroupZxr.setCloseIsShow(true);
                    closeGroup.setCloseIsShow(false);
                    nameText.setText("WADC广告");
                    adLogoImage.setVisibility(View.VISIBLE);

                    // If the extra is wrapped, the raw ad is passed to drawView; otherwise the
                    // extra is passed as it is.
                    if (advertData.getExtra() instanceof BaiduAdWrapper) {
                        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 773L).drawView(mContext, ((BaiduAdWrapper) advertData.getExtra()).getRawAd(), new View[]{adLogoImage});
                    } else {
                        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 773L).drawView(mContext, advertData.getExtra(), new View[]{adLogoImage});
                    }
                } else if (advertData.getSdkId().startsWith("GDT_ZXR")) {
                    ShelfAdViewHelper.bindZxrAd(mContext, advertData, nameText, adLogoImage, containerLayout, adView);
                } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                    String txt = null;
                    String url = "";
                    Object extra = advertData.getExtra();
                    // The source and icon come from whichever of the two native ad types the extra
                    // is. The icon stays "" when it is neither. Only NatiAd is sent clk, which
                    // casts the context to Activity.
                    if (extra instanceof NatiAd) {
                        NatiAd ad = (NatiAd) advertData.getExtra();
                        txt = ad.getSource();
                        url = ad.getIcon();
                        ad.clk((Activity) mContext, coverImage);
                    } else if (extra instanceof NativeAdData) {
                        NativeAdData ad = (NativeAdData) advertData.getExtra();
                        txt = ad.getSource();
                        url = ad.getIcon();
                    }

                    closeGroupZxr.setCloseIsShow(true);
                    closeGroup.setCloseIsShow(false);
                    TextUtils.isEmpty(txt);
                    nameText.setText("WADK");
                    adLogoImage.setVisibility(View.VISIBLE);
                    Object finalExtra = extra;
                    // The ad's icon, when present, replaces the logo image.
                    Glide.with(mContext).load(url).into(adLogoImage);
                    coverImage.setOnClickListener(new ShelfAdClickListener(this, finalExtra, advertData));

                } else if (advertData.getSdkId().startsWith("TT_SDK") && advertData.getExtra() != null) {
                    ((TTNativeAdWrapper) advertData.getExtra()).bindAdView((Activity) mContext, coverImage, adLogoImage, containerLayout, new ShelfAdCallback(this, advertData));
                    nameText.setText("WADA");

                }
            } else {
                if (TextUtils.isEmpty(advertData.getSdkId())) {
                    nameText.setText("广告");
                } else {
                    nameText.setText(advertData.getSdkId());
                }
                closeGroup.setCloseIsShow(false);
                closeGroupZxr.setCloseIsShow(true);
            }

            nameText.setTextColor(mContext.getResources().getColor(R.color.gray_cc));
            // Runs after mAd and mAdView are set, so a page that is already visible checks
            // exposure for the ad just bound.
            AdExposureUtil.checkExposure(isVisible, mAd, mAdView);

            itemView.setOnClickListener(new ShelfAdItemClickListener(this, advertData));
        }
    }

    /**
     * A holder for the trailing add-book tile, sized like the other tiles, with a fixed cover and
     * caption.
     */
    class AddBookViewHolder extends RecyclerView.ViewHolder {
        final ShelfBooksGridAdatper adapter = ShelfBooksGridAdatper.this;
        private ImageView shadowImage;
        private TextView nameText;
        private ImageView coverImage;

        public AddBookViewHolder(View itemView) {
            super(itemView);
            shadowImage = itemView.findViewById(R.id.imgshadow);
            nameText = itemView.findViewById(R.id.txt_book_name);
            coverImage = itemView.findViewById(R.id.img_book_cover);

            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            coverParams.width = mCoverWidth;
            coverParams.height = mCoverHeight;
            coverImage.setLayoutParams(coverParams);

            RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
            shadowParams.width = mCoverWidth + DeviceUtils.dipToPx(5);
            shadowParams.height = mCoverHeight + DeviceUtils.dipToPx(12);
            shadowImage.setLayoutParams(shadowParams);
        }

        void bindAddBook(final AddShelfData addShelfBook, final int pos) {
            nameText.setVisibility(View.VISIBLE);
            shadowImage.setVisibility(View.VISIBLE);
            coverImage.setBackgroundResource(0);

            GlideLoader.forView(coverImage)
                    .loadResource(R.drawable.add_shelf_bg, R.drawable.add_shelf_bg);
            nameText.setText(mContext.getResources().getString(R.string.add_favorite_book));
            nameText.setTextColor(Color.parseColor("#999999"));
            // The click listener receives this holder and the AddShelfData item.
            itemView.setOnClickListener(new ShelfBookClickListener(this, addShelfBook));
        }
    }


    /**
     * Cleared and set to null by onDestroy.
     */
    HashMap<String, Integer> mExposureTTAdHash = new HashMap<>();

    /**
     * Maps each book position to "<lineCount>_<flag>". Entries are written by markLineGroup and
     * markLineTrue and dropped on every full refresh.
     */
    SparseArray<String> lines = new SparseArray<>();

    /**
     * The four view type values are distinct. TYPE_BOOK is also the fallback in getItemViewType.
     */
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_BOOK_ADD = 4;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_AD = 3;
}
