/*
 * Builds, entirely in code, the book-recommendation block shown at the end of chapters, and caches
 * the built view per chapter id. The constructor asks ReadApplication's BookDataSource for
 * recommendations for bookId. Its callback stores the title, book list and chapter range, and sets
 * hasRecommend only for response code 0 with a non-empty list. Callers test a chapter number with
 * isRecommendedChapter and then call getRecommendView with the available height. That returns null
 * when the space is too short, the cached view for the chapter, or a new view holding 2 or 3
 * randomly picked books. Each item opens its book or adds it to the shelf, and shows and clicks
 * are passed as event names to clearBookPair.
 */
package app.reader.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.common.util.image.GlideLoader;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapterEndNewRecommend;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class ChapterEndRecommendView {
    /**
     * Insertion order matters: trimViewCache treats the first key as the oldest entry.
     */
    private LinkedHashMap<String, View> viewCache;//按章节缓存的推荐view
    /**
     * Stays false until the data callback delivers a usable list, so isRecommendedChapter answers
     * false before then.
     */
    private boolean hasRecommend=false;

    private String title;
    private String bookId;
    private int startChapter;
    private int endChapter;
    private List<BookChapterEndNewRecommend.BookInfo>books;
    private int minShowHeight;//显示推荐的最小高度
    /**
     * Equals one book row: a 100.5dp item plus its 10dp top and bottom margins gives 120.5dp.
     */
    private int extraHeightStep;//3个item的高度界限



    public ChapterEndRecommendView(String bookId) {
        this.bookId = bookId;
        // Called before the height fields and viewCache are set; the callback touches only the
        // recommendation fields, so this order does not affect it.
        loadRecommend();
        minShowHeight = ViewUtils.dpToPx(275);
        extraHeightStep = ViewUtils.dpToPx(120.5f);
        viewCache = new LinkedHashMap<>();
    }
    //缓存控制
    private void trimViewCache() {
        // Runs before each put, so the map never holds more than three views. At three entries the
        // oldest is dropped, leaving two, and the new view makes three again.
        if (viewCache.size() > 2) {
            Iterator<String> iterator = viewCache.keySet().iterator();
            String oldestKey = iterator.hasNext() ? iterator.next() : "";
            if (!TextUtils.isEmpty(oldestKey)) {//缓存满尝试移除最老的一个
                viewCache.remove(oldestKey);
            }
        }
    }


    //加载推荐数据
    private void loadRecommend() {
        ReadApplication.BookDataSource bookCallback = ReadApplication.getBookDataSource();
        if(bookCallback == null){
            return;
        }
        if (TextUtils.isEmpty(bookId)){
            return;
        }
        bookCallback.loadBookCallbackAlt(bookId, message -> {
            if (message != null && message  instanceof BookChapterEndNewRecommend) {
                BookChapterEndNewRecommend chapterEndRecommend = (BookChapterEndNewRecommend) message;
                // Any other code or a missing data block leaves the previous recommendation state
                // untouched.
                if (chapterEndRecommend.getCode() == 0 && chapterEndRecommend.getData() != null) {
                    BookChapterEndNewRecommend.DataDTO data = chapterEndRecommend.getData();
                    List<BookChapterEndNewRecommend.BookInfo> books = data.getBooks();
                    // An empty list also leaves hasRecommend unchanged, so no recommendation is
                    // shown from empty data.
                    if (books != null && books.size() != 0) {
                        startChapter = data.getStartChapterNumber();
                        endChapter   = data.getEndChapterNumber();
                        this.books = books;
                        this.title = data.getTitle();
                        hasRecommend = true;
                    }
                }
            }
        });
    }

    /**
     * Context must be a ReaderActivity2 because of the cast. The book is opened with a fresh
     * setting built from the recommendation's id, cover, name and author, with source "read".
     */
    private void openBook(Context context, BookChapterEndNewRecommend.BookInfo info) {
        ReaderBookSetting bookSetting = new ReaderBookSetting(ReaderEnum.ReaderBookType.iks);
        ShelfBook book = new ShelfBook();
        book.setBookId(info.getBookId());
        book.setBookImgUrl(info.getBookImg());
        book.setBookName(info.getBookName());
        book.setAuthorName(info.getAuthorName());
        bookSetting.setBookInfo(book);
        ReadApplication.getReaderController().openBookPage((ReaderActivity2) context, bookSetting, "read");
    }


    /**
     * 随机选取num本不重复的书籍，书籍不足时返回全部
     */
    private List<BookChapterEndNewRecommend.BookInfo> pickRandomBooks(int num) {
        // When there are fewer books than requested, the stored list itself is returned rather
        // than a subset.
        if (books.size() < num){
            return books;
        }
        List<BookChapterEndNewRecommend.BookInfo> modelList = new ArrayList<>();
        Random random = new Random();
        // Rejection sampling: indexes are drawn until num distinct books are collected. With 5
        // books and num 3, a draw that repeats an already-picked book is simply retried.
        while (num > 0) {
            int r = random.nextInt(books.size());
            BookChapterEndNewRecommend.BookInfo mModel = books.get(r);
            if (!modelList.contains(mModel)) {//防止相同
                modelList.add(mModel);
                num--;
            }
       }
        return modelList;
    }
    /**
     * 拿到view
     */
    public View getRecommendView(Context context, int vHeight, String chapterId) {
        // Heights are in pixels, compared against 275dp converted by dpToPx.
        if (vHeight < minShowHeight) {
            return null;
        }
        // A cached view is returned as first built, so its book count stays fixed even if the
        // height later changes.
        View headView = viewCache.get(chapterId);
        if (headView != null) {
            return  headView;
        }
        int count = 2;//书籍个数
        // Example in dp: 400 is at least 275 + 120.5 = 395.5, so 3 books are shown; 350 gets 2.
        if (vHeight >= minShowHeight + extraHeightStep) {
            count = 3;
       }

       LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLp.bottomMargin = ViewUtils.dpToPx(2.5f);
        rootView.addView(titleView, titleLp);

        List<BookChapterEndNewRecommend.BookInfo>  tempBooks  = pickRandomBooks(count);
        for (int i = 0; i < tempBooks.size(); i++) {
            View bookView = createBookItem(context,tempBooks.get(i));
            LinearLayout.LayoutParams child_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewUtils.dpToPx(100.5f));
            child_lp.topMargin = ViewUtils.dpToPx(10);
            child_lp.bottomMargin = ViewUtils.dpToPx(10);
            rootView.addView(bookView,child_lp);
        }

        // The show event is reported only for newly built views, not for cache hits.
        trimViewCache();
        viewCache.put(chapterId,rootView);
        //上报
        reportEvent(1,"");
        return rootView;
    }


    private void addToShelf(Context context ,BookChapterEndNewRecommend.BookInfo info) {
        ShelfBook book = new ShelfBook();
        book.setBookId(info.getBookId());
        book.setBookImgUrl(info.getBookImg());
        book.setBookName(info.getBookName());
        book.setAuthorName(info.getAuthorName());
        ReaderController.getInstance().openBookWithLastPage((Activity) context,book ,"read" );
    }





    /**
     * Type 1 reports a show with no parameter, type 2 a click with the book id; other types do
     * nothing.
     */
    private void reportEvent(int type, String params) {
        if (type == 1) {
            ReadApplication.getBookOperator().clearBookPair("RecommendedPositonView", "");
        } else if (type == 2) {
            ReadApplication.getBookOperator().clearBookPair("RecommendedPositonClick", params);
        }
    }
    /**
     * Each row is a ConstraintLayout whose children refer to one another by fixed resource ids.
     * The cover sits at the top left, and the score number sits just left of the "分" unit at the
     * top right. The title runs from the cover to the score, with the intro below it, and the add
     * button at the bottom right with the label beside it. Every row reuses the same ids;
     * constraints are resolved within each row's own layout.
     */
    private View createBookItem(Context context, BookChapterEndNewRecommend.BookInfo info) {
        ConstraintLayout itemView = new ConstraintLayout(context);
        itemView.setId(R.id.c_end_book_root_view);

        ImageView coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        coverView.setId(R.id.c_end_cove_view);
        ConstraintLayout.LayoutParams coverLp = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(67),ViewUtils.dpToPx(101));
        coverLp.leftToLeft = coverLp.topToTop = R.id.c_end_book_root_view;
        coverLp.topMargin = ViewUtils.dpToPx(2);

        itemView.addView(coverView,coverLp);
        GlideLoader coverLoader = GlideLoader.forView(coverView);
        RequestOptions requestOptions = coverLoader.placeholderAndErrorOptions(R.drawable.default_book_bg_small,
                R.drawable.default_book_bg_small);
        coverLoader.loadUrl(info.getBookImg(), requestOptions);

        TextView scoreUnitView = new TextView(context);//分
        scoreUnitView.setId(R.id.c_end_txt_fen_view);
        scoreUnitView.setTextSize(10);
        scoreUnitView.setText("分");
        scoreUnitView.setTextColor(Color.parseColor("#E65C5C"));
        ConstraintLayout.LayoutParams fenLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        fenLp.rightToRight =R.id.c_end_book_root_view;
        // The unit is baseline-aligned with the larger score number so the two texts share one
        // baseline.
        fenLp.baselineToBaseline = R.id.c_end_txt_fen_num_view;
        itemView.addView(scoreUnitView,fenLp);

        TextView scoreView = new TextView(context);//分数
        scoreView.setId(R.id.c_end_txt_fen_num_view);
        scoreView.setTextSize(19);
        scoreView.setGravity(Gravity.BOTTOM);
        scoreView.setTextColor(Color.parseColor("#E65C5C"));
        scoreView.setTypeface(loadFont(context));
        ConstraintLayout.LayoutParams fen_num_Lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        fen_num_Lp.topToTop =R.id.c_end_book_root_view;
        fen_num_Lp.rightToLeft = R.id.c_end_txt_fen_view;
        itemView.addView(scoreView,fen_num_Lp);
        scoreView.setText(info.getGrade());

        TextView titleView = new TextView(context);//标题
        titleView.setId(R.id.c_end_txt_title_view);
        titleView.setTextSize(15);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        ConstraintLayout.LayoutParams titleLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleLp.bottomToBottom = R.id.c_end_txt_fen_num_view;
        titleLp.leftToRight = R.id.c_end_cove_view;
        titleLp.rightToRight = R.id.c_end_txt_fen_num_view;
        titleLp.leftMargin = ViewUtils.dpToPx(12);
        titleLp.rightMargin = ViewUtils.dpToPx(10);
        itemView.addView(titleView,titleLp);
        titleView.setText(info.getBookName());

        TextView detailView = new TextView(context);//简介
        detailView.setId(R.id.c_end_txt_detail_view);
        detailView.setMaxLines(2);
        detailView.setLineSpacing(3, 1.2f);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        detailView.setTextSize(13);
        ConstraintLayout.LayoutParams detailLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        detailLp.leftToLeft = detailLp.topToBottom = R.id.c_end_txt_title_view;
        detailLp.rightToRight = R.id.c_end_txt_fen_view;
        detailLp.topMargin =ViewUtils.dpToPx(6);
        itemView.addView(detailView,detailLp);
        detailView.setText(info.getIntroduction());

        TextView addButton = new TextView(context);//加按钮
        addButton.setId(R.id.c_end_btn_add_view);
        addButton.setTextSize(11);
        addButton.setGravity(Gravity.CENTER);
        addButton.setTypeface(Typeface.DEFAULT_BOLD);
        ConstraintLayout.LayoutParams addLp = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(65),ViewUtils.dpToPx(26));
        addLp.bottomToBottom = R.id.c_end_book_root_view;
        addLp.rightToRight = R.id.c_end_txt_fen_view;
        itemView.addView(addButton,addLp);

        //断判书架是否存在
        boolean result = isInShelf(info.getBookId());
        addButton.setText(result?"已在书架":"加入书架");
        // Books already on the shelf get no listener, so the button shows "已在书架" and does nothing.
        View.OnClickListener listener = result?null:v -> {
            onAddToShelfClick(v, info);
            // The text colour switches to the current style's third detail colour after every
            // click, whether or not the add succeeded.
            addButton.setTextColor(context.getResources().getColor(StyleManager.getReaderBookDetailTextColorThird(StyleManager.instance().getCurrentStyle()).intValue()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } ;
        addButton.setOnClickListener(listener);


        TextView labelView = new TextView(context);//标签
        labelView.setId(R.id.c_end_txt_label_view);
        labelView.setTextSize(12);
        ConstraintLayout.LayoutParams labelLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        labelLp.leftToLeft = R.id.c_end_txt_title_view;
        // Constraining both top and bottom to the add button centres the label vertically on it.
        labelLp.bottomToBottom = labelLp.topToTop = R.id.c_end_btn_add_view;
        itemView.addView(labelView,labelLp);
        labelView.setText(info.getCategoryName() + "·" + info.getBookStatus() + "·" + info.getWordCount());


        // Tapping anywhere else in the row opens the book and reports a click with its book id.
        itemView.setOnClickListener(v -> {
            //打开书籍
            openBook(context, info);
            //上报点击事件
            reportEvent(2, info.getBookId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
       });

        return itemView;
  }


  /**
   * The book is added with source "章节末推荐" and the shelf is checked again. If it is still not
   * there, the method returns and the button keeps its text and listener so the user can tap
   * again. Otherwise result is true, so the button reads "已在书架" and its listener is removed.
   */
  private void onAddToShelfClick(View v, BookChapterEndNewRecommend.BookInfo info) {
        ShelfBook shelfbook = new ShelfBook();
        shelfbook.setBookId(info.getBookId());
        shelfbook.setBookImgUrl(info.getBookImg());
        shelfbook.setBookName(info.getBookName());
        shelfbook.setAuthorName(info.getAuthorName());
        ReadApplication.getReaderController().addShelfBook(shelfbook,"章节末推荐");
        boolean result = isInShelf(info.getBookId());
        if (!result) {
            return;
        }
        TextView textView = (TextView) v;
        textView.setText(result?"已在书架":"加入书架");
        textView.setOnClickListener(null);
   }

  private Typeface loadFont(Context context) {
        AssetManager assetManager = context.getAssets();
       // A new Typeface is created from the asset on every call, once per book row.
       return  Typeface.createFromAsset(assetManager,"font/BebasNeue.ttf");
    }

     //是否存在书架
     private boolean isInShelf(String bookId) {
        return ReadApplication.getReaderController().isBookOnShelf(bookId);
    }



    //是否在推荐章节 true
    public boolean isRecommendedChapter(int chapter_number) {
        if (!hasRecommend) {//章节末没推荐书籍
            return false;
        }
        // Both ends are inclusive: with range 10–20, chapters 10 and 20 match and 21 does not.
        return chapter_number >= this.startChapter && chapter_number <= this.endChapter;
    }

    public void clear() {
        if (viewCache != null && viewCache.size() > 0) {
            this.viewCache.clear();
        }
        if (books != null) {
            // Empties the same list object the data callback stored before dropping the reference.
            books.clear();
        }

        this.books = null;
    }

}
