/*
 * A side drawer panel that shows the current book's name, cover, status and chapter count above a
 * two-page ViewPager holding the catalogue (page 0) and the bookmarks (page 1). The constructors
 * inflate the layout and wire a TabIndicatorController to the pager. The reader pushes catalogue,
 * bookmark, download and style updates through public setters, which forward them to the two
 * fragments. Book detail is fetched on a background thread once setBookId has been called, parsed
 * from JSON, and bound to the header on the UI thread. On detach, the indicator and the adapter
 * drop their references.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixneren.dbservice.common.JsonUtil;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.vp.ReaderIksPresenter;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ReadBookDetailBean;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obsalio.bookreader.utils.BackgroundExecutor;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting Context must be a ReaderActivity, because init and updateChapterCount both cast it
 * to one.
 */
public class SlideslipFunctionView extends ConstraintLayout {

    /**
     * Index 0 holds the catalogue and index 1 the bookmarks. The tab click listeners and
     * showCatalogue rely on this order when they call setCurrentItem.
     */
    private Fragment[] fragments;

    private SlideslipViewPager  viewPager;
    private TabIndicatorController tabIndicator;
    private TextView bookNameView;
    private ImageView coverView;
    private TextView bookStateView;
    private TextView chapterCountView;
    private ImageView nextIcon;
    private View firstSegmentView;
    private View secondSegmentView;

    /**
     * Set by setBookId. loadBookDetail compares it with the cached detail's id to decide whether
     * to fetch again.
     */
    private String bookId;
    private ReadBookDetailBean bookDetail; //书籍详情

    private CatalogueFragment catalogueFragment;
    private BookMarkFragment bookMarkFragment;

    private SlideslipFunctionView.FragmentsAdapter adapter;

    public SlideslipFunctionView(Context context) {
        super(context);
        init(context);
    }

    public SlideslipFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideslipFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. It inflates with attachToRoot true, so the layout's views
     * become children of this ConstraintLayout and findViewById works at once.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.slideslip_function, this, true);
        // This id is required: TabIndicatorController.setIndicatorMargin constrains the
        // indicator's left edge to R.id.slideslip_function_view.
        setId(R.id.slideslip_function_view);
        // Created after inflation, because its constructor looks up the tab titles and the
        // indicator view inside this layout.
        tabIndicator = new TabIndicatorController(this);

        // The placeholder's height is set to the status bar height by changing its existing params
        // object in place, before the first measure pass reads it.
        View barPlaceholder = findViewById(R.id.view_bar);
        int barHeight = ViewUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = barPlaceholder.getLayoutParams();
        params.height = barHeight;
        bookNameView = findViewById(R.id.tv_book_name);
        coverView = findViewById(R.id.sf_book_cove);
        bookStateView = findViewById(R.id.sf_book_state);
        chapterCountView = findViewById(R.id.sf_chapter_number);
        nextIcon = findViewById(R.id.sf_image_next);
        viewPager = findViewById(R.id.viewPager);
        firstSegmentView = findViewById(R.id.view_one);
        secondSegmentView = findViewById(R.id.view_two);

        fragments = new Fragment[2];
        catalogueFragment = new CatalogueFragment();
        bookMarkFragment = new BookMarkFragment();
        fragments[0] = catalogueFragment;
        fragments[1] = bookMarkFragment;
        adapter = new FragmentsAdapter(((ReaderActivity) context).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Bound after setAdapter, so that page swipes move the tab indicator through
        // TabPageChangeListener.
        tabIndicator.bindPager(viewPager);

        // Tapping the book header opens the book detail screen and closes the drawer.
        findViewById(R.id.sf_book_detail_click).setOnClickListener(v -> {
            closeDrawer2();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Starts the book detail screen. If this view sits directly inside a DrawerLayout, it then
     * closes the left drawer without animation; with any other parent, nothing is closed.
     */
    private void closeDrawer2(){
        ReaderController.getInstance().startBookDetails2();//书籍详情
        ViewParent parent = this.getParent();
        if (parent != null) {
            if (parent instanceof DrawerLayout) {
                ((DrawerLayout) parent).closeDrawer(Gravity.LEFT, false);
            }
        }
    }

    /**
     * Does nothing until a detail has been parsed. The status line joins the status and the word
     * count with a middle dot; for example, status "Ongoing" and count "350k" give "Ongoing·350k".
     */
    private void bindBookDetail() {
        if (bookDetail == null || bookNameView == null) {
            return;
        }
        String name = bookDetail.getBookName();
        bookNameView.setText(name == null ? "" : name);
        // Loaded through the application context, so the request follows the application's
        // lifecycle rather than the activity's. The small default book image shows until the cover
        // arrives.
        RequestBuilder rb = (RequestBuilder) Glide.with(ReadApplication.getContext()).load(bookDetail.getBookImg()).placeholder(R.drawable.default_book_bg_small);
        rb.into(coverView);
        bookStateView.setText(bookDetail.getBookStatus() + "·" + bookDetail.getWordCount());
    }

    /**
     * Only moves the pager; the tab indicator follows through onPageSelected.
     */
    public void showCatalogue() {
        if (viewPager != null)
            viewPager.setCurrentItem(0);
    }

    public void setCatalogue( String bookId, List<BookVolume> bookVolumes) {
        updateChapterCount(bookVolumes);
        if (catalogueFragment != null) catalogueFragment.setCatalogue(bookId, bookVolumes);
    }

    //更新书籍的总章节数
    private void updateChapterCount(List<BookVolume> bookVolumes) {
        // The count comes from the presenter rather than from bookVolumes.size(); a presenter
        // count of 120 shows "共120章". A null or empty volume list leaves the previous text in
        // place.
        if (bookVolumes == null || bookVolumes.size() == 0) return;
        ReaderIksPresenter presenter = (ReaderIksPresenter) ((ReaderActivity) getContext()).getPresenter();
        int chapterCount = presenter.getChapterCount();
        chapterCountView.setText("共" + chapterCount + "章");
    }

    //更新书名并重新加载书签
    public void setBookMark(ReaderBookSetting setting) {
        if (bookMarkFragment == null) return;
        // A null setting is ignored. A null book name clears the title rather than showing "null".
        if (setting == null) return;

        String name = setting.getBookName();
        bookNameView.setText(name == null ? "" : name);
        bookMarkFragment.loadBookmarks(setting.getBookId());
    }

    /**
     * Fetches only when bookId is set and either no detail is cached or the cached detail belongs
     * to another book. Switching from book A to book B triggers a load, while a repeat call for B
     * does not. The request runs on BackgroundExecutor, and its response goes to parseBookDetail.
     */
    public void loadBookDetail() {
        if (TextUtils.isEmpty(bookId)) return;
        if (bookDetail == null || !TextUtils.isEmpty(bookId) && !bookId.equals(bookDetail.getBookId())) {
            BackgroundExecutor.getInstance().execute((Runnable) () ->  {
                ReadApplication.getBookDataSource().loadBookCallback(bookId, (ReadApplication.StringCallback2) (content -> {
                    parseBookDetail(content);
                }));
            });
        }
    }

    /**
     * Expects JSON such as {"code":0,"data":...}; any other code leaves bookDetail unchanged. The
     * "data" value is read as a string and mapped to ReadBookDetailBean by JsonUtil.
     */
    private void parseBookDetail(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String data = jsonObject.getString("data");
                // The field is replaced on the callback's thread before the header update is
                // posted.
                bookDetail = JsonUtil.fromJson(data, ReadBookDetailBean.class);

                // The header is bound on the UI thread, and only while the hosting activity is not
                // finishing.
                if (getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                    ((Activity) getContext()).runOnUiThread(() -> {
                        bindBookDetail();
                    });
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing "code" or "data" key, is logged and otherwise ignored,
            // so the previous detail is kept.
            e.printStackTrace();
        }
    }

    /**
     * Must be called before loadBookDetail, which returns early on an empty id. Setting the id
     * does not start a load by itself.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    //目录设置错误
    public void setCatalogueListError(String errorInfo) {
        // This and the three forwarders below pass their arguments unchanged to the catalogue
        // fragment, and are skipped only when that fragment is null.
        if (catalogueFragment != null)
            catalogueFragment.setCatalogueError(errorInfo);
    }

    //更新当前阅读进度到目录
    public void setChapterPositionToList(TOCTree data, List<TOCTree> chapterList) {
        if (catalogueFragment != null)
            catalogueFragment.setChapterPosition(data, chapterList);
    }

    //更新是否下载成功
    public void setDownloadStatus(boolean isSuccess) {
        if (catalogueFragment != null)
            catalogueFragment.setDownloadStatus(isSuccess);
    }

    //更新下载进度
    public void setDownloadStatusWithProgress(int progress) {
        if (catalogueFragment != null)
            catalogueFragment.setDownloadProgress(progress);
    }

    /**
     * Removes the pager listener and the tab click handlers, and empties the adapter so that its
     * getCount reports zero pages.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (tabIndicator != null) {
            tabIndicator.release();
        }
        if (adapter != null) {
            adapter.clearFragments();
            adapter = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * super measures the children first, so the indicator can read the title and indicator widths.
     * The positions are computed only on the first measure pass after binding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabIndicator != null)
            tabIndicator.layoutIndicatorIfPending();
    }

    /**
     * Recolors the panel from StyleManager's current theme; the style string itself is only
     * forwarded. It relies on the tab title views, which release sets to null, so it must not run
     * after detach.
     */
    public void setStyle(String style) {

        //设置背景色
        this.setBackgroundColor(StyleManager.instance().getReaderBgColor(getContext()));

        //设置字体颜色
        int contentFontColor = StyleManager.instance().getReaderFontColor(getContext());
        bookNameView.setTextColor(contentFontColor);

        //设置其它字颜色
        int fontColor = StyleManager.instance().getNOReaderFontColor(getContext());
        bookStateView.setTextColor(fontColor);
        chapterCountView.setTextColor(fontColor);

        //换nextIcon图标
        int chapterIcon = StyleManager.instance().getSlideslipMenuBackIcon(getContext());
        // The arrow is tinted with the secondary font color so it matches the status and
        // chapter-count text.
        Drawable drawable = getContext().getResources().getDrawable(chapterIcon);
        drawable = ViewUtils.tintDrawable(drawable, fontColor);
        nextIcon.setImageDrawable(drawable);

        //换分割线颜色
        int lineColor = StyleManager.instance().getProgressBgColor(getContext());
        firstSegmentView.setBackgroundColor(lineColor);
        secondSegmentView.setBackgroundColor(lineColor);

        //切换tab标题颜色
        tabIndicator.applyStyle(style, contentFontColor, fontColor);

        // Both fragments receive the same primary and secondary colors as the tab titles.
        catalogueFragment.applyStyle(style, contentFontColor, fontColor);
        bookMarkFragment.applyStyle(style, contentFontColor, fontColor);

    }

    /**
     * Serves the fixed fragment array. After clearFragments it reports zero pages, and getItem
     * returns null instead of indexing a null array.
     */
    static class FragmentsAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public FragmentsAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void clearFragments() {
            fragments = null;
        }

        @Override
        public int getCount() {
            return null != fragments ? fragments.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return null != fragments ? fragments[position] : null;
        }
    }

}
