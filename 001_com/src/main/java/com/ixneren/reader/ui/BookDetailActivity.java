/*
 * Shows one book's details in a three-column grid RecyclerView and handles the bottom buttons.
 * onCreate takes the book id from the extras, falling back to the deep-link key, shows any
 * BookDetail passed in at once, then loadDetail fetches fresh details. parseDetail stores them in
 * mBook and showBook rebuilds the rows and may start the chapter loader. BookDetailAdapter reads
 * mBook on every bind, so no row shows content until mBook is set. The shelf button is recomputed
 * from ShelfManager on create, on resume and after adding; download goes straight to
 * ShelfBookRunnable for VIP accounts and otherwise through the tips popup, whose listener can lead
 * to openVipDialog.
 */
package com.ixneren.reader.ui;

import android.animation.ArgbEvaluator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.libraries.log.DebugLog;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.dialog.DownloadBookTipsPopup;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * The book detail page: a header (cover over a colour taken from it, name, author, category,
 * status, words), the introduction, the catalogue row, the book's ranking when it has one; at the
 * bottom "add to shelf", "download" and "read". The title bar turns from clear to white as the
 * list scrolls, and its right button shares the book. Started with a book id (instance), a
 * BookDetail already at hand, or the deep link reader2://book.example/{bookid}.
 */
public class BookDetailActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    public static final String TAG = "BookDetailActivity";

    private static final String EXTRA_BOOK_ID = "bookId";
    /**
     * Lower-case key read only when EXTRA_BOOK_ID is missing or empty.
     */
    private static final String EXTRA_DEEP_LINK_BOOK_ID = "bookid";
    private static final String EXTRA_BOOK = "book_detail";
    private static final String EXTRA_SOURCE = "extra";
    private static final String EXTRA_FROM_SOURCE = "from_source";
    private static final String EXTRA_ITEM_SET_ID = "extra_itemsetid";
    private static final String EXTRA_SCENE_ID = "extra_senceid";

    Context mContext;
    /**
     * True between onResume and onPause.
     */
    boolean isResume;
    boolean adPlayCompelete;
    boolean isLoadChapter;
    TextView tvNotBook;
    BookDetail mBook;
    String mBookId;
    ShelfBook mShelfBook;
    /**
     * Synchronized wrapper, so each single add or read is serialized between threads; iteration
     * still needs its own lock.
     */
    final List<Chapter> mChapterList = Collections.synchronizedList(new ArrayList<Chapter>());
    /**
     * Its pending messages are removed in onDestroy.
     */
    Handler mChapterHandler;
    TitleBarView titleBar;
    BookDetailAdapter mAdapter;
    /**
     * The list item the banner ad sits on; null while no ad is shown.
     */
    Object mBannerAdItem;
    /**
     * Used until a cover colour is taken; HeaderHolder reads it when created and on each bind.
     */
    int vibrantColor = Color.DKGRAY;
    /**
     * Scroll offset of the list and the distance over which the title bar turns white.
     */
    float tempY;
    /**
     * Set in onCreate to 150dp in pixels.
     */
    float duration;
    final ArgbEvaluator evaluator = new ArgbEvaluator();

    private String source = "";
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private TextView addShelfView;
    /**
     * Ranking of the book from the detail answer: name, rank type, classify type; null without.
     */
    private String[] rankInfo;

    /**
     * Returns null for an empty id, so callers must check. NEW_TASK is added when the context is
     * not an Activity, which starting an activity from such a context requires.
     */
    public static Intent instance(Context context, String bookId, String extra) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_SOURCE, extra);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Null for a null detail or one without an id; otherwise the detail travels as a Serializable
     * extra.
     */
    public static Intent instance(Context context, BookDetail detail, String extra) {
        if (detail == null) {
            return null;
        }
        Intent intent = instance(context, detail.getBookId(), extra);
        if (intent != null) {
            intent.putExtra(EXTRA_BOOK, detail);
        }
        return intent;
    }

    /**
     * Adds the from-source, item-set and scene ids; still null in the cases the overload above
     * returns null.
     */
    public static Intent instance(Context context, BookDetail detail, String source, String fromSource,
                                  String itemSetId, String sceneId) {
        Intent intent = instance(context, detail, source);
        if (intent != null) {
            intent.putExtra(EXTRA_FROM_SOURCE, fromSource);
            intent.putExtra(EXTRA_ITEM_SET_ID, itemSetId);
            intent.putExtra(EXTRA_SCENE_ID, sceneId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_book_detail);
        initSuspension();
        Intent intent = getIntent();
        // The explicit key wins; when neither key holds an id the page toasts and finishes before
        // any view is set up.
        mBookId = intent.getStringExtra(EXTRA_BOOK_ID);
        if (TextUtils.isEmpty(mBookId)) {
            mBookId = intent.getStringExtra(EXTRA_DEEP_LINK_BOOK_ID);
        }
        // A missing source becomes "", never null.
        source = intent.getStringExtra(EXTRA_SOURCE) == null ? "" : intent.getStringExtra(EXTRA_SOURCE);
        // The instanceof test also rejects a missing extra or one of another type.
        if (intent.getSerializableExtra(EXTRA_BOOK) instanceof BookDetail) {
            mBook = (BookDetail) intent.getSerializableExtra(EXTRA_BOOK);
        }
        if (TextUtils.isEmpty(mBookId)) {
            ToastHelper.showShort(R.string.txt_server_data_error);
            finish();
            return;
        }
        // 150dp converted to pixels: at density 3 this is 450px.
        duration = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

        titleBar = findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.mipmap.ic_task_back);
        titleBar.setRightText("分享");
        // Bar and title start transparent over the header.
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.getmTitleView().setTextColor(Color.TRANSPARENT);
        titleBar.setOnTitleBarClickListener(new BookDetailTitleBarListener(this));

        tvNotBook = findViewById(R.id.book_detail_not_book);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new BookDetailEmptyViewListener(this));
        addShelfView = findViewById(R.id.book_detail_add_shelf);
        addShelfView.setOnClickListener(this);
        findViewById(R.id.book_detail_to_download_view).setOnClickListener(this);
        findViewById(R.id.book_detail_read).setOnClickListener(this);
        findViewById(R.id.book_detail_comment).setOnClickListener(this);

        recyclerView = findViewById(R.id.book_detail_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Three columns; BookDetailSpanSizeLookup decides how many each row spans.
        layoutManager.setSpanSizeLookup(new BookDetailSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new BookDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new BookDetailScrollListener(this));

        mChapterHandler = new BookDetailHandler(this);
        // Shelf state is read before any details arrive so the button is right from the start.
        mShelfBook = ShelfManager.getInstance().getShelfBook(mBookId);
        updateShelfButton();
        // Passed-in details are shown at once and then refreshed from the network regardless.
        if (mBook != null) {
            showBook();
        }
        loadDetail(mBookId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // mShelfBook is only overwritten when the shelf has the book, so a copy made by
        // ensureShelfBook survives a resume.
        ShelfBook shelfBook = ShelfManager.getInstance().getShelfBook(mBookId);
        if (shelfBook != null) {
            mShelfBook = shelfBook;
        }
        updateShelfButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChapterHandler != null) {
            // Drops queued messages so none are handled after destruction.
            mChapterHandler.removeCallbacksAndMessages(null);
        }
        HttpClient.getInstance().cancelTag(this);
    }

    /**
     * Loads the book's details ({"code":0,"data":{book...}}); offline or on failure the empty view
     * offers a retry, and a book the server no longer has shows the "removed" notice.
     */
    final void loadDetail(String bookId) {
        // Offline with details already on screen, those stay and no empty view appears.
        if (!DeviceUtils.isOnline()) {
            if (mBook == null) {
                emptyView.showType(EmptyView.EmptyViewType.NO_NET);
            }
            return;
        }
        showLoading();
        HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                .params("bookId", bookId)
                .tag(this)
                .execute(new StringEncryptCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        // A finished activity skips parsing, so its views are not touched.
                        if (!isFinishing()) {
                            parseDetail(response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                        // A failure while details are shown keeps them on screen.
                        if (!isFinishing() && mBook == null) {
                            emptyView.showType(EmptyView.EmptyViewType.NET_ERR);
                        }
                    }
                });
    }

    private void parseDetail(String body) {
        BookDetail detail = null;
        try {
            JSONObject json = new JSONObject(body);
            // A non-zero or missing code, or no data object, leaves detail null.
            JSONObject data = json.optInt("code", -1) == 0 ? json.optJSONObject("data") : null;
            if (data != null) {
                detail = JsonUtil.fromJson(data.toString(), BookDetail.class);
                JSONObject rank = data.optJSONObject("rankInfo");
                // Ranking is kept only with a non-empty name; the other two fields become "" when
                // absent.
                if (rank != null && !TextUtils.isEmpty(rank.optString("name"))) {
                    rankInfo = new String[]{rank.optString("name"), rank.optString("rankType"), rank.optString("classifyType")};
                }
            }
        } catch (Exception e) {
            // Parse errors are only logged; the missing detail is then handled as a removed book.
            DebugLog.error(TAG, "parse detail error:" + e);
        }
        // A detail without an id counts as none. The removed notice shows even over old details,
        // while the no-data view appears only when nothing is shown.
        if (detail == null || TextUtils.isEmpty(detail.getBookId())) {
            if (mBook == null) {
                emptyView.showType(EmptyView.EmptyViewType.NO_DATA);
            }
            tvNotBook.setVisibility(View.VISIBLE);
            return;
        }
        mBook = detail;
        showBook();
    }

    /**
     * Rows in order are header, introduction, catalogue, then the ranking when known; setItems
     * replaces all rows, so a second call does not duplicate them.
     */
    private void showBook() {
        emptyView.setVisibility(View.GONE);
        tvNotBook.setVisibility(View.GONE);
        titleBar.setTitle(mBook.getName());
        List<Object> items = new ArrayList<>();
        items.add(BookDetailAdapter.ITEM_HEADER);
        items.add(BookDetailAdapter.ITEM_INTRO);
        items.add(BookDetailAdapter.ITEM_SHELF);
        if (rankInfo != null) {
            items.add(rankInfo);
        }
        mAdapter.setItems(items);
        // The chapter loader starts only while no load is flagged and no chapters are held.
        if (!isLoadChapter && mChapterList.isEmpty()) {
            new BookDetailChapterLoader(this).start();
        }
        StatisticsManager.getInstance().logBookEvent(mBookId, "2001", "1-1");
    }

    private void updateShelfButton() {
        if (addShelfView == null) {
            return;
        }
        // Asks ShelfManager rather than mShelfBook, since ensureShelfBook may have built a copy
        // that is not on the shelf.
        boolean onShelf = ShelfManager.getInstance().getShelfBook(mBookId) != null;
        addShelfView.setText(onShelf ? "已在书架" : "加入书架");
        // Disabled once on the shelf, so the book cannot be added again from here.
        addShelfView.setEnabled(!onShelf);
    }

    /**
     * The shelf copy of the book, or one made from the details when it is not on the shelf.
     */
    private ShelfBook ensureShelfBook() {
        // Built only once details exist; before that, a book not on the shelf gives null.
        if (mShelfBook == null && mBook != null) {
            mShelfBook = new ShelfBook();
            mShelfBook.setBookId(mBook.getBookId());
            mShelfBook.setBookName(mBook.getName());
            mShelfBook.setAuthorName(mBook.getAuthor());
            mShelfBook.setBookImgUrl(mBook.getCover());
            mShelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
        }
        return mShelfBook;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every button needs loaded details; before that each only shows a toast.
        if (mBook == null) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        if (id == R.id.book_detail_add_shelf) {
            ShelfManager.getInstance().addBook(ensureShelfBook(), "详情页");
            StatisticsManager.getInstance().logBookEvent(mBookId, "2001", "1-60");
            // Re-reads the shelf so the button switches to "已在书架" when the add took effect.
            updateShelfButton();
        } else if (id == R.id.book_detail_read) {
            if (ensureShelfBook() != null) {
                // No chapter: the reader opens the saved one, or the first.
                IntentNavigator.startReaderFromIntro(this, mShelfBook, "", "详情页");
            }
        } else if (id == R.id.book_detail_to_download_view) {
            startDownload();
        } else if (id == R.id.book_detail_comment) {
            // the book's comments, all and hot, with "写书评" (CommentListView's source "book_details_page")
            startActivity(new Intent(this, BookCommentActivity.class).putExtra("bookId", mBookId)
                    .putExtra("bookName", mBook.getName()).putExtra("author", mBook.getAuthor()));
        }
    }

    /**
     * Whole-book download (ShelfBookRunnable): VIP accounts download at once; others are offered
     * a reward video first, and without it the VIP offer.
     */
    private void startDownload() {
        // mBook is set here, so this is never null; the popup listener gets this shelf copy.
        ShelfBook shelfBook = ensureShelfBook();
        AccountData account = GlobalApp.getInstance().getAccount();
        // Without an account the user is treated as non-VIP.
        if (account != null && account.isVip()) {
            new ShelfBookRunnable(this).run();
            return;
        }
        DownloadBookTipsPopup popup = new DownloadBookTipsPopup(this, mBookId, "详情页");
        popup.setmListener(new BookDetailDownloadTipsListener(this, shelfBook, account));
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /**
     * The VIP offer after the reward video was refused or failed: confirming opens the VIP page.
     */
    final void openVipDialog(ShelfBook shelfBook, AccountData accountData) {
        ReadVipPermissionDialog.newInstance(ReadVipPermissionDialog.TYPE_OFFLINE_VIP_CHAPTER,
                new ReadVipPermissionDialog.PermissionListener() {
                    @Override
                    public void onConfirm() {
                        IntentNavigator.openVip(BookDetailActivity.this, "详情页-下载");
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(this);
    }

    /**
     * A plaque ad was shown: the banner ad row is redrawn.
     */
    final void showAd() {
        // Posted so the refresh runs on the list's message queue after the current work.
        recyclerView.post(new BookDetailAdRefreshTask(this));
    }

    /**
     * The ad was closed: its row goes.
     */
    final void onClosedAd() {
        // Acts only when an ad row exists; clearing the field makes a second close do nothing.
        if (mBannerAdItem != null) {
            mAdapter.remove(mBannerAdItem);
            mBannerAdItem = null;
        }
    }

    /**
     * The share texts of the book; null before the details have loaded.
     */
    final ContentValues cloneShareEntry() {
        // Null lets the share caller skip when the details are missing.
        if (mBook == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("share_title", "《" + mBook.getName() + "》");
        values.put("share_desc", mBook.getSummary());
        values.put("share_contenturl", mBook.getCover());
        // The target link is built from the book id by UrlManager.
        values.put("share_targeturl", UrlManager.getShareLandingUrl(mBook.getBookId()));
        values.put("share_bookId", mBook.getBookId());
        values.put("share_bookName", mBook.getName());
        values.put("share_bookAuthor", mBook.getAuthor());
        return values;
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /**
     * The rows of the page: header, introduction, catalogue, ranking (String[] rank info) and the
     * banner ad row. Rows are built in code.
     */
    static class BookDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row markers compared with equals; a ranking row is a String[] and any other object is
         * taken as the ad row.
         */
        static final String ITEM_HEADER = "header";
        static final String ITEM_INTRO = "intro";
        static final String ITEM_SHELF = "shelf";

        static final int TYPE_HEADER = 0;
        static final int TYPE_INTRO = 1;
        static final int TYPE_SHELF = 2;
        static final int TYPE_RANKING = 3;
        static final int TYPE_AD = 4;

        final BookDetailActivity activity;
        private final List<Object> items = new ArrayList<>();

        BookDetailAdapter(BookDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Replaces all rows and redraws the whole list.
         */
        void setItems(List<Object> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        /**
         * Null gives -1; otherwise the position of the first equal item.
         */
        int indexOf(Object item) {
            return item == null ? -1 : items.indexOf(item);
        }

        /**
         * Only a found item is removed, with an animated single-row notification.
         */
        void remove(Object item) {
            int index = indexOf(item);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // For [header, intro, shelf, rank] this gives 0, 1, 2, 3; any other object gives
            // TYPE_AD.
            Object item = items.get(position);
            if (ITEM_HEADER.equals(item)) {
                return TYPE_HEADER;
            } else if (ITEM_INTRO.equals(item)) {
                return TYPE_INTRO;
            } else if (ITEM_SHELF.equals(item)) {
                return TYPE_SHELF;
            } else if (item instanceof String[]) {
                return TYPE_RANKING;
            }
            return TYPE_AD;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // TYPE_INTRO and TYPE_AD both fall to the default and get a TextHolder.
            switch (viewType) {
                case TYPE_HEADER:
                    return new HeaderHolder(this, parent.getContext());
                case TYPE_SHELF:
                    return new BookDetailShelfHolder(this, parent.getContext());
                case TYPE_RANKING:
                    return new RankingHolder(this, parent.getContext());
                default:
                    return new TextHolder(parent.getContext());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound before details exist; created rows stay blank.
            BookDetail book = activity.mBook;
            if (book == null) {
                return;
            }
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).bind(book);
            } else if (holder instanceof BookDetailShelfHolder) {
                ((BookDetailShelfHolder) holder).bind(book);
            } else if (holder instanceof RankingHolder) {
                ((RankingHolder) holder).bind((String[]) items.get(position));
            } else if (holder instanceof TextHolder) {
                ((TextHolder) holder).text.setText(TYPE_INTRO == getItemViewType(position)
                        ? (book.getSummary() == null ? "" : book.getSummary()) : "");
            }
        }

        /**
         * dp to pixels truncated by the int cast: 90dp at density 2.75 is 247.5, giving 247.
         */
        static int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        static TextView newText(Context context, int sp, int color) {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            text.setTextColor(color);
            return text;
        }

        /**
         * Cover, name, author and book facts over the cover's dark colour (PaletteHostCallback).
         */
        static class HeaderHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;
            final LinearLayout headerLayout;
            final ImageView coverView;
            final TextView nameView;
            final TextView authorView;
            final TextView infoView;

            /**
             * Horizontal layout built in code: a 90×128dp cover, then a text column that takes the
             * remaining width.
             */
            HeaderHolder(BookDetailAdapter adapter, Context context) {
                super(new LinearLayout(context));
                this.adapter = adapter;
                headerLayout = (LinearLayout) itemView;
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setBackgroundColor(adapter.activity.vibrantColor);
                int pad = dp(context, 16);
                // Top padding of 72dp against 16dp on the other sides.
                headerLayout.setPadding(pad, dp(context, 72), pad, pad);
                coverView = new ImageView(context);
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                headerLayout.addView(coverView, new LinearLayout.LayoutParams(dp(context, 90), dp(context, 128)));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, 0, 0);
                nameView = newText(context, 18, Color.WHITE);
                authorView = newText(context, 14, Color.parseColor("#DDFFFFFF"));
                infoView = newText(context, 12, Color.parseColor("#BBFFFFFF"));
                texts.addView(nameView);
                texts.addView(authorView);
                texts.addView(infoView);
                // Width 0 with weight 1 gives the text column all width the cover leaves.
                headerLayout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }

            void bind(BookDetail book) {
                nameView.setText(book.getName());
                authorView.setText(book.getAuthor());
                // Category "Fantasy", status "Ongoing" and words "1.2M" give "Fantasy · Ongoing ·
                // 1.2M"; empty parts are skipped.
                StringBuilder info = new StringBuilder();
                if (!TextUtils.isEmpty(book.getCategoryName())) {
                    info.append(book.getCategoryName()).append(" · ");
                }
                if (!TextUtils.isEmpty(book.getStatus())) {
                    info.append(book.getStatus()).append(" · ");
                }
                if (!TextUtils.isEmpty(book.getWords())) {
                    info.append(book.getWords());
                }
                infoView.setText(info.toString());
                // Set again on each bind so a rebound header takes the current vibrantColor.
                headerLayout.setBackgroundColor(adapter.activity.vibrantColor);
                if (!TextUtils.isEmpty(book.getCover())) {
                    // Loaded as a Bitmap so PaletteHostCallback receives the bitmap itself.
                    Glide.with(coverView).asBitmap().load(book.getCover()).into(new PaletteHostCallback(this));
                } else {
                    coverView.setImageResource(R.drawable.default_book_bg_small);
                }
            }
        }

        /**
         * The catalogue row: the chapter count; a tap opens the chapter list (ShelfAddClickListener).
         */
        static class BookDetailShelfHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;
            final TextView catalogView;

            BookDetailShelfHolder(BookDetailAdapter adapter, Context context) {
                super(newText(context, 15, Color.parseColor("#333333")));
                this.adapter = adapter;
                catalogView = (TextView) itemView;
                catalogView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
                catalogView.setGravity(Gravity.CENTER_VERTICAL);
                catalogView.setPadding(dp(context, 16), 0, dp(context, 16), 0);
                catalogView.setOnClickListener(new ShelfAddClickListener(this));
            }

            void bind(BookDetail book) {
                int count = book.getBookChapterCount();
                // A count of 0 or less shows plain "目录"; 300 shows "目录 · 共300章".
                catalogView.setText(count > 0 ? "目录 · 共" + count + "章" : "目录");
            }
        }

        /**
         * The book's place in a ranking; a tap opens that ranking (RankingClickListener).
         */
        static class RankingHolder extends RecyclerView.ViewHolder {
            final BookDetailAdapter adapter;
            final TextView rankView;

            RankingHolder(BookDetailAdapter adapter, Context context) {
                super(newText(context, 14, Color.parseColor("#F89F20")));
                this.adapter = adapter;
                rankView = (TextView) itemView;
                rankView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
                rankView.setGravity(Gravity.CENTER_VERTICAL);
                rankView.setPadding(dp(context, 16), 0, dp(context, 16), 0);
            }

            void bind(String[] rank) {
                // Index 0 is the ranking name; indexes 1 and 2, rank type and classify type, go to
                // the click listener.
                rankView.setText(rank[0]);
                // A new listener on each bind, since the holder may be rebound to another ranking.
                rankView.setOnClickListener(new RankingClickListener(this, new String[]{rank[1], rank[2]}));
            }
        }

        static class TextHolder extends RecyclerView.ViewHolder {
            final TextView text;

            TextHolder(Context context) {
                super(newText(context, 14, Color.parseColor("#666666")));
                text = (TextView) itemView;
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int pad = dp(context, 16);
                text.setPadding(pad, pad, pad, pad);
                // Line height is 1.3 times the normal spacing.
                text.setLineSpacing(0, 1.3f);
            }
        }
    }
}
