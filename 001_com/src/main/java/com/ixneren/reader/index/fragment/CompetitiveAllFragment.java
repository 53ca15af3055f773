/*
 * Builds the tab strip and pager of this screen. Tab definitions are fetched on a background
 * thread, or read from the ClientConfig cache when offline or when the response is unusable. They
 * are then turned into one child fragment per kept tab on the UI thread. The title rows, the title
 * strings and the fragment list are kept index-aligned, so the pager, the MagicIndicator and the
 * header theming in refreshTitle all look up a page by the same position. The fragment also runs a
 * continue-reading banner, a returning-user recommendation popup and a one-time template dialog,
 * and it forwards pause, resume and stop to the child page currently shown.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.mvp.presenter.BoutiqueGroupPresenter;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.reader.index.entity.NewCompetitiveTitleBean;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.ReturnUserPopup;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.StatusBarUtil;
import com.ixneren.reader.ui.view.dialog.TemplateDialog;
import com.ixneren.reader.ui.view.dialog.TemplateDialogHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.StatUtil;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.cysanor.library.dialog.XPopup;
import com.widget.RoundImageView;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.index.contract.ReturnRecommendContract;
import app.base.net.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View2 so the presenter can hand back returning-user recommendations; the other
 * contract callbacks for loading, errors, empty data and reload do nothing here.
 */
public class CompetitiveAllFragment extends BaseMVPFragment<BoutiqueGroupPresenter> implements ReturnRecommendContract.View2 {

    /**
     * Cache key for the last accepted tab response in ClientConfig; the network path writes it and
     * the local path reads it back.
     */
    private static String newTitleCacheKey = "newTitleCacheKey";

    public static String getNewTitleCacheKey() {
        return newTitleCacheKey;
    }

    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private ImageView imgSearch;
    private CompetitivePagerAdapter competitivePagerAdapter;
    private List<Fragment> mFragments;
    private List<NewCompetitiveTitleBean.DataDTO> mTitleDatas;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Cleared at the end of the first onResume, so the template dialog check there can pass only
     * on that first call.
     */
    boolean isFirstInit = true;
    /**
     * Copied from the arguments in onCreate; only when true may onResume show the template dialog.
     */
    private boolean isNeedShow = false;
    private View statusbarView;
    private View selectTitleBg;
    /**
     * Initial page chosen in setData, clamped to zero or above before it is used.
     */
    private int defaultPositon;
    /**
     * Titles of the kept tabs, in the same order as mFragments and mTitleDatas after setData;
     * indexOf on it maps a tab name to a pager position, or to -1 when the name is absent.
     */
    List<String> mStrings;
    /**
     * Title last passed to refreshPage; configTitleStyle looks it up again, and refreshTitle logs
     * it.
     */
    String strTitle;
    private boolean topIsRecommend = false;
    /**
     * Title colours pushed onto every tab view by refreshTitle; onCreate seeds the dark defaults
     * and each page selection overwrites them.
     */
    int mNorTextColor;
    int mNorTextSize = 22;
    int mPreTextColor;
    private int mIndicatorColor;

    private int mHeight;//tab 高度
    private int mExtraHeight;//statusbar高度
    /**
     * Status bar height plus the 44dp tab bar, passed to every child page as margrinTop so its
     * content starts below the header.
     */
    private int totalHeight;
    /**
     * Tab name requested by a push; once set it wins over the other default sources in setData.
     */
    private String pushTabs;

    private RelativeLayout rlContinueReadingGroup;
    private RoundImageView rivContinueReadingCover;
    private TextView tvContinueReadingName, tvContinueReadingIndex;
    private Button btnContinueReading;
    private ImageView ivContinueReadingClose;
    private ClientConfig mAcache;

    /**
     * Binds the banner views, then shows the banner only when it is not hidden app-wide and a
     * last-read record is cached, logging the impression and filling name, chapter and cover. The
     * two click listeners are attached in every case, possibly with a null record. mAcache must
     * already be set, which is why initView assigns it before calling this method.
     */
    private void initContinueReading() {
        rlContinueReadingGroup = findViewById(R.id.rl_continue_reading_group);
        rivContinueReadingCover = findViewById(R.id.riv_continue_reading_book_cover);
        tvContinueReadingName = findViewById(R.id.tv_continue_reading_book_name);
        tvContinueReadingIndex = findViewById(R.id.tv_continue_reading_book_record);
        btnContinueReading = findViewById(R.id.btn_continue_reading);
        ivContinueReadingClose = findViewById(R.id.iv_continue_reading_close);

        LastReadBookInfo lastReadBookInfo = (LastReadBookInfo) mAcache.getAsObject("last_read_book_info");
        if (!GlobalApp.hideContinueReading && lastReadBookInfo != null) {
            showContinueReadPop();

            //继续阅读弹窗展现
            EventTracker.getInstance().track("continueread_tost_show",
                    lastReadBookInfo.getBookId(),
                    lastReadBookInfo.getBookName(),
                    lastReadBookInfo.getLastReadChapterIndex(),
                    lastReadBookInfo.getLastReadChapterId());
            tvContinueReadingName.setText(lastReadBookInfo.getBookName());
            tvContinueReadingIndex.setText(getString(R.string.txt_continue_reading_chapter_num
                    , lastReadBookInfo.getLastReadChapterIndex()));
            GlideLoader.forView(rivContinueReadingCover)
                    .loadWithPlaceholderAndError(lastReadBookInfo.getBookCover(), R.drawable.default_book_bg_small);
        }

        btnContinueReading.setOnClickListener(new ContinueReadingClickListener(this, lastReadBookInfo));
        ivContinueReadingClose.setOnClickListener(new ContinueReadingCloseListener(this, lastReadBookInfo));
    }

    /**
     * Parses the last-read book JSON fetched through a remote call; when that call throws
     * RemoteException the trace is printed and null is returned.
     */
    private ShelfBook getLastReadBook() {
        ShelfBook data = null;
        try {
            data = JsonUtil.fromJson(GlobalApp.initUmengSdk().getLastReadBookJson(), ShelfBook.class);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Does nothing while the banner is unbound or already gone, so repeated calls do not move the
     * activity's floating view again; otherwise it hides the banner and puts that view back at
     * 50dp.
     */
    public void hideContinueReadPop() {
        if (rlContinueReadingGroup != null && rlContinueReadingGroup.getVisibility() != View.GONE) {
            rlContinueReadingGroup.setVisibility(View.GONE);
            ((FrameActivity) getActivity()).setSusViewLocation(DeviceUtils.dipToPx(50));
        }
    }

    /**
     * The bottom margin starts at 6dp and is replaced by the activity's own bottom margin when the
     * fragment is attached. The floating view is then placed 130dp above that margin. For example,
     * a 60px activity margin on a screen where 130dp is 390px puts the floating view at 450px and
     * gives the banner a 60px bottom margin.
     */
    public void showContinueReadPop() {
        if (rlContinueReadingGroup != null) {
            rlContinueReadingGroup.setVisibility(View.VISIBLE);
            int dip48 = DeviceUtils.dipToPx(6);
            if (getActivity() != null) {
                FrameActivity frameactivity = (FrameActivity) getActivity();
                dip48 = frameactivity.getBottomMargin();
            }
            FrameActivity frameactivity = (FrameActivity) getActivity();
            frameactivity.setSusViewLocation(DeviceUtils.dipToPx(130) + dip48);
            showContinueReadPopLocation(dip48);
        }
    }

    /**
     * The cast requires the banner's parent to be a ConstraintLayout; setLayoutParams is called
     * again so that the changed margin takes effect.
     */
    public void showContinueReadPopLocation(int bottomMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlContinueReadingGroup.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        rlContinueReadingGroup.setLayoutParams(layoutParams);
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        // Called from setData after the titles and fragments are rebuilt, so every rebuild gets a
        // fresh navigator and adapter.
        commonNavigator = new CommonNavigator(getActivity());
        //左边偏移百分比
        commonNavigator.setScrollPivotX(0.65F);
        // With adjust mode off, the titles keep their own widths and scroll horizontally rather
        // than sharing the bar width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigatorAdapter = new TitleNavigatorAdapter(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * The flag travels in the arguments bundle so it is still there when the system re-creates the
     * fragment; onCreate reads it back.
     */
    public static CompetitiveAllFragment newInstance(boolean onlyShowAd) {
        CompetitiveAllFragment fragment = new CompetitiveAllFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedShow", onlyShowAd);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment needs an arguments bundle as
        // newInstance supplies; a missing key keeps the false default.
        isNeedShow = bundle.getBoolean("isNeedShow", isNeedShow);
        mNorTextColor = getActivity().getResources().getColor(R.color.color_333333);
        mPreTextColor = getActivity().getResources().getColor(R.color.color_333333);
        mIndicatorColor = getActivity().getResources().getColor(com.example.kwad.R.color.mfszs);
    }

    protected void init(Bundle savedInstanceState) {

    }

    private boolean dialogshow = false;

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public BoutiqueGroupPresenter onCreatePresenter() {
        return new BoutiqueGroupPresenter();
    }

    protected String getPageId() {
        return "CompetitiveAllFragment";
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean onCustomerOffsetChanged(int verticalOffset) {
        return true;
    }

    /**
     * mAcache is assigned first because initContinueReading reads the cached last-read record
     * through it. The status bar spacer is sized only on KitKat and later, so on older versions
     * mExtraHeight stays 0 and totalHeight is just the 44dp bar.
     */
    protected void initView() {
        mAcache = ClientConfig.get(GlobalApp.getInstance());
        magicIndicator = findViewById(R.id.rv_tab_layout);
        imgSearch = findViewById(R.id.iv_tab_search);
        viewPager = findViewById(R.id.competitive_viewpager);
        statusbarView = findViewById(R.id.status_view);
        selectTitleBg = findViewById(R.id.select_title_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /*设置头部布局高度*/
            mExtraHeight = DeviceUtils.getStatusBarHeight();
            statusbarView.getLayoutParams().height = mExtraHeight;
            if (StatusBarUtil.isFallbackApplied()) {
                // Tints the spacer a light translucent black (alpha 30 of 255) when StatusBarUtil
                // reports its fallback was applied.
                statusbarView.setBackgroundColor(Color.argb(30, 0, 0, 0));
            }
        }
        initContinueReading();
        mHeight = DeviceUtils.dipToPx(44);
        totalHeight = mExtraHeight + mHeight;//总高度
        imgSearch.setOnClickListener(new SearchClickListener(this));
        // The tab load is asynchronous, so initView returns before any page exists.
        loadTitleData();
        mReturnUserPop = new ReturnUserPopup(getActivity());
    }

    /**
     * Shows the host activity's loading indicator and moves the network work off the UI thread;
     * setData dismisses the indicator once the tabs are built, whichever source supplied them.
     */
    public void loadTitleData() {
        getMainActivty().showLoading();
        com.obsalio.bookreader.utils.BackgroundExecutor.getInstance().execute(this::loadNetTitleData);
    }

    /**
     * Reads the cached string, which may be empty when nothing was stored yet, and passes it
     * through doAnalyse without saving it again.
     */
    final void loadLocalTitleData() {
        String public_message = mAcache.getAsString(getNewTitleCacheKey());
        doAnalyse(public_message, false);
    }

    /**
     * Collects each NewCompetitiveFragment that refreshTitle shows; a page selected twice is added
     * twice.
     */
    private List<Fragment> hadInitFragment = new ArrayList<>();

    /**
     * The network path stores the body only once it passes the checks below, so the cache holds the
     * last usable response. When a response fails them, the local path re-reads the cached string,
     * or ends in the single fallback tab.
     */
    final void doAnalyse(String result, boolean needSaveLocal) {
        if (needSaveLocal) {
            if (!TextUtils.isEmpty(result)) {
                NewCompetitiveTitleBean newCompetitiveTitleBean = JsonUtil.fromJson(result, NewCompetitiveTitleBean.class);
                // A response is accepted only if it parses, has code 0 and carries a non-empty
                // data list; anything else leaves the cache as it was.
                if (newCompetitiveTitleBean == null || newCompetitiveTitleBean.getCode() != 0 || newCompetitiveTitleBean.getData() == null || newCompetitiveTitleBean.getData().isEmpty()) {
                    loadLocalTitleData();
                } else {
                    mAcache.put(CompetitiveAllFragment.getNewTitleCacheKey(), result);
                    doRefreshUi(newCompetitiveTitleBean.getData());
                }
            } else {
                loadLocalTitleData();
            }
        } else {
            if (!TextUtils.isEmpty(result)) {
                NewCompetitiveTitleBean newCompetitiveTitleBean = JsonUtil.fromJson(result, NewCompetitiveTitleBean.class);
                if (newCompetitiveTitleBean != null && newCompetitiveTitleBean.getCode() == 0 && newCompetitiveTitleBean.getData() != null && !newCompetitiveTitleBean.getData().isEmpty()) {
                    doRefreshUi(newCompetitiveTitleBean.getData());
                    return;
                }
            }
            // This local list shadows the field, which doRefreshUi sets later on the UI thread.
            // The single tab is named 听书 so it passes the name filter in setData, and unless its
            // tag type is 5, 8 or 10 it becomes a NewCompetitiveFragment.
            List<NewCompetitiveTitleBean.DataDTO> mTitleDatas = new ArrayList<>();
            NewCompetitiveTitleBean.DataDTO dataDTO = new NewCompetitiveTitleBean.DataDTO();
            dataDTO.setTagName("听书");
            dataDTO.setTagId(0);
            dataDTO.setTagPlace(-1);
            mTitleDatas.add(dataDTO);
            doRefreshUi(mTitleDatas);
        }

    }

    /**
     * doAnalyse can run on the background executor, so the field swap and setData are posted to
     * the UI thread; if the fragment is no longer attached to an activity, the result is dropped.
     */
    private void doRefreshUi(List<NewCompetitiveTitleBean.DataDTO> data) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            mTitleDatas = data;
            setData();
        });
    }

    /**
     * The position comes from where strTitle sits in mStrings, and falls back to 0 when mStrings
     * is null or the title is absent.
     */
    public void configTitleStyle(int currentPage) {
        int positon = 0;
        if (mStrings != null && mStrings.indexOf(strTitle) >= 0) {
            positon = mStrings.indexOf(strTitle);
        }
        refreshPage(strTitle, positon);
    }

    public boolean canScroll() {
        return true;
    }

    private ReturnUserPopup mReturnUserPop;

    /**
     * Closes any dialog the activity has open, logs the impression, then shows the popup through
     * XPopup with the given books; mReturnUserPop is created in initView, so this callback needs
     * initView to have run.
     */
    @Override
    public void resultReturnUserRecommendedBookInfo(List<BookInfo> books) {
        if (getActivity() instanceof FrameActivity) {
            ((FrameActivity) getActivity()).dismissShowDialog();
        }
        EventTracker.getInstance().track("RecommendedPositonView", "", "弹窗推荐", new String[]{"", "书城"});
        mReturnUserPop.setBookInfo(books);
        new XPopup.Builder(getActivity()).asCustom(mReturnUserPop).show();
    }

    /**
     * Both this and dismissReturnUserDialog tolerate a popup that initView has not created yet.
     */
    public boolean isReturnUserDialogShowing() {
        if (mReturnUserPop == null) {
            return false;
        }
        return mReturnUserPop.isShow();
    }

    public void dismissReturnUserDialog() {
        if (mReturnUserPop != null && mReturnUserPop.isShow()) {
            mReturnUserPop.dismiss();
        }

    }

    /**
     * Pager adapter over a fragment list supplied from outside; setFragments must be called before
     * the pager asks for getCount, as setData does before setAdapter.
     */
    public class CompetitivePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public CompetitivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        public int getCount() {
            return fragments.size();
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Any exception while creating or restoring a page is swallowed and null is returned for
         * that position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment mFragment = null;
            try {
                mFragment = (Fragment) super.instantiateItem(container, position);
            } catch (Exception ex) {

            }
            return mFragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            try {
                return super.isViewFromObject(view, object);
            } catch (NullPointerException ex) {
                return false;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range when there are fewer titles than pages; for
            // example, position 3 with 2 titles reads title 1.
            return titles.get(position % titles.size());
        }
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void errorData(String errMsg) {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void reload() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.tab_competitive_all_layout;
    }

    /**
     * Only the online branch uses the network, handing this fragment to TitleDataCallback.
     * isUpdate is refreshed on each online load and is true when the app's update state is -1.
     * When offline, the cached tabs are parsed straight away on this background thread.
     */
    private void loadNetTitleData() {
        if (DeviceUtils.isOnline()) {
            //升级用户
            isUpdate = GlobalApp.getInstance().getUpdateState() == -1;
            String url = UrlManager.getUrlForMoreParams(UrlManager.ApiEndpoints.competitiveTitleTabs()
                    .toString());
            HttpClient.request(url).execute(new TitleDataCallback(this));
        } else {
            loadLocalTitleData();
        }
    }

    public boolean isUpdate = false;

    /**
     * Rebuilds the whole pager from mTitleDatas. Only entries named 听书 are kept, and each kept
     * entry adds a title, a data row and a fragment at the same index. Tag type 5 makes a
     * billboard page, 8 a must-read board, 10 a plaza page, and any other type a
     * NewCompetitiveFragment configured from the tag fields. Every page receives totalHeight as
     * its top margin.
     */
    private void setData() {
        if (getMainActivty() != null) {
            getMainActivty().dismissLoading();
        }
        viewPager.removeAllViews();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<>();
        mStrings = new ArrayList<>();
        List<NewCompetitiveTitleBean.DataDTO> shownDatas = new ArrayList<>();
        String mIndexDefaultTabName = "";
        for (int i = 0; i < mTitleDatas.size(); i++) {
            NewCompetitiveTitleBean.DataDTO data = mTitleDatas.get(i);
            if (data != null) {
                if ("听书".equals(data.getTagName())) {
                    mStrings.add(data.getTagName());
                    shownDatas.add(data);
                    if (data.getTagType() == 5) {
                        BillBoardFragment billBoardFragment = new BillBoardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("margrinTop", totalHeight);
                        billBoardFragment.setArguments(bundle);
                        mFragments.add(billBoardFragment);
                    } else if (data.getTagType() == 8) {
                        MustReadBoardFragment mustReadBoardFragment = new MustReadBoardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("margrinTop", totalHeight);
                        mustReadBoardFragment.setArguments(bundle);
                        mFragments.add(mustReadBoardFragment);
                    } else if (data.getTagType() == 10) {
                        PlazaFragment plazaFragment = new PlazaFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("margrinTop", totalHeight);
                        plazaFragment.setArguments(bundle);
                        mFragments.add(plazaFragment);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("channel", data.getTagPlace());
                        bundle.putInt("tagId", data.getTagId());
                        bundle.putInt("tagType", data.getTagType());
                        bundle.putInt("tagPlace", data.getTagPlace());
                        bundle.putBoolean("showTitle", false);
                        bundle.putString("tagName", data.getTagName());
                        bundle.putBoolean("openTheme", data.isOpenTheme());
                        bundle.putString("themeImages", data.getThemeImages());
                        bundle.putString("themeBgColor", data.getThemeBgColor());
                        bundle.putInt("margrinTop", totalHeight);
                        NewCompetitiveFragment fragment = new NewCompetitiveFragment();
                        fragment.setArguments(bundle);
                        mFragments.add(fragment);
                    }
                    //获取分组的第一个热门
                    if (TextUtils.isEmpty(mIndexDefaultTabName) && data.getTagGroup() > 0 && (data.getTagType() == 1 || data.getTagType() == 6)) {
                        mIndexDefaultTabName = data.getTagName();
                    }
                }
            }
        }
        // Swapping in the kept rows keeps mTitleDatas aligned with mStrings and mFragments, which
        // refreshTitle relies on when it reads mTitleDatas by page index.
        mTitleDatas = shownDatas;
        competitivePagerAdapter = new CompetitivePagerAdapter(getChildFragmentManager());
        competitivePagerAdapter.setFragments(mFragments);
        competitivePagerAdapter.setTitles(mStrings);

        defaultPositon = 0;

        //获取用户选择的tab
        String userChooseStr = GlobalApp.getInstance().getUserSelectedTab();
        if (!TextUtils.isEmpty(userChooseStr)) {
            defaultPositon = mStrings.indexOf(userChooseStr);
        }
        //获取分组第一个热门
        if (!TextUtils.isEmpty(mIndexDefaultTabName)) {
            defaultPositon = mStrings.indexOf(mIndexDefaultTabName);
        }
        //获取push跳转
        if (!TextUtils.isEmpty(pushTabs)) {
            defaultPositon = mStrings.indexOf(pushTabs);
        }

        //防止出现异常
        if (defaultPositon < 0) {
            defaultPositon = 0;
        }
        // userChooseStr becomes the title actually opened, so refreshPage records the right
        // strTitle; with no titles it keeps the saved name, and refreshTitle returns early because
        // page 0 is out of range.
        if (mStrings != null && mStrings.size() > 0) {
            userChooseStr = mStrings.get(defaultPositon);
        }

        viewPager.setAdapter(competitivePagerAdapter);
        viewPager.addOnPageChangeListener(new TitlePageChangeListener(this));


        initMagicIndicator();
        viewPager.setCurrentItem(defaultPositon);
        // The offscreen limit equals the page count, so every page stays alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(mFragments.size());
        refreshPage(userChooseStr, defaultPositon);

    }

    /**
     * strTitle is stored first because the statistics event at the end of refreshTitle logs it.
     */
    final void refreshPage(String title, int currentPage) {
        strTitle = title;
        refreshTitle(currentPage);
    }

    /**
     * 风云榜, or page 0 when topIsRecommend is set, and 必读榜 get coloured backgrounds with a white
     * icon and text. A tag type 10 page gets the plaza image. Any other page is white with dark
     * text, and uses the tag's theme title image when its theme is open. The colours then go onto
     * every title view, the current one is marked selected, the activity is told the index and a
     * statistics event is logged.
     */
    private void refreshTitle(int currentPage) {
        // Stops on an index past the fragment list, including an empty list after a build that
        // kept no tabs.
        if (currentPage >= mFragments.size()) {
            return;
        }
        Fragment fragment = mFragments.get(currentPage);
        if (fragment != null) {
            StatUtil.update(getActivity(), true, true);
            if (fragment instanceof NewCompetitiveFragment) {
                hadInitFragment.add(fragment);
            }
        }
        boolean selection = false;
        if ((currentPage == 0 && topIsRecommend) || mStrings.get(currentPage).equals("风云榜")) {
            // On this branch only page 0 gets the orange background; any other page with that
            // title gets a transparent one.
            selectTitleBg.setBackgroundResource(currentPage == 0 ? R.color.color_FF910C : com.example.kwad.R.color.transparent);
            statusbarView.setBackgroundResource(currentPage == 0 ? R.color.color_FF910C : com.example.kwad.R.color.transparent);
            imgSearch.setImageResource(R.drawable.ic_search_white);
            mNorTextColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            mPreTextColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            mIndicatorColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            selection = true;
        } else if (mStrings.get(currentPage).equals("必读榜")) {
            selectTitleBg.setBackgroundResource(R.color.color_FF913E);
            statusbarView.setBackgroundResource(R.color.color_FF913E);
            imgSearch.setImageResource(R.drawable.ic_search_white);
            mNorTextColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            mPreTextColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            mIndicatorColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            selection = true;
        } else {
            if (mTitleDatas.get(currentPage).getTagType() == 10) {
                selectTitleBg.setBackgroundResource(R.mipmap.ic_topic_plaza_bg_top);
                statusbarView.setBackgroundResource(R.color.color_FE544E);
                imgSearch.setImageResource(R.drawable.ic_search_white);
                mNorTextColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
                mPreTextColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
                mIndicatorColor = getActivity().getResources().getColor(com.example.kwad.R.color.white);
            } else {
                NewCompetitiveTitleBean.DataDTO dataDTO = mTitleDatas.get(currentPage);
                if (dataDTO.isOpenTheme()) {
                    // The image loads asynchronously, so the header background can change after
                    // the rest of the header has already been recoloured.
                    Glide.with(mContext).asBitmap().load(dataDTO.getThemeTitleImages()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                selectTitleBg.setBackground(new BitmapDrawable(resource));
                            } else {
                                selectTitleBg.setBackgroundColor(getActivity().getResources().getColor(com.example.kwad.R.color.white));
                            }
                        }
                    });
                } else {
                    selectTitleBg.setBackgroundColor(getActivity().getResources().getColor(com.example.kwad.R.color.white));
                }
                statusbarView.setBackgroundColor(getActivity().getResources().getColor(com.example.kwad.R.color.white));
                imgSearch.setImageResource(R.drawable.ic_search_black);
                mNorTextColor = getActivity().getResources().getColor(R.color.color_333333);
                mPreTextColor = getActivity().getResources().getColor(R.color.color_333333);
                mIndicatorColor = getActivity().getResources().getColor(com.example.kwad.R.color.mfszs);
            }
        }
        LinearLayout linearLayout = commonNavigator.getTitleContainer();
        ((LinePagerIndicator) (commonNavigator.getPagerIndicator())).setColors(selection ? Color.WHITE : mIndicatorColor);
        if (linearLayout != null) {
            int childCount = linearLayout.getChildCount();
            for (int currentItem = 0; currentItem < childCount; currentItem++) {
                // The cast requires every child of the title container to be a
                // ScaleTransitionPagerTitleView.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = ((ScaleTransitionPagerTitleView) linearLayout.getChildAt(currentItem));
                scaleTransitionPagerTitleView.setNormalColor(mNorTextColor);
                scaleTransitionPagerTitleView.setSelectedColor(mPreTextColor);
                scaleTransitionPagerTitleView.setTextColor(mNorTextColor);
                if (currentItem == currentPage) {
                    scaleTransitionPagerTitleView.onSelected(currentItem, 0);
                }
            }
        }

        if (getActivity() instanceof FrameActivity) {
            ((FrameActivity) getActivity()).setTitleTabIndex(currentPage);
        }
        StatisticsManager.getInstance().logEvent(strTitle, "2404", "1-1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The template dialog appears at most once, on the first resume of a fragment created with
        // the flag set. showTemplateDialog writes its argument into dialogshow, so the field
        // becomes true only through the assignment after the call; swapping the two lines would
        // leave it false.
        if (isNeedShow && isFirstInit && dialogshow == false) {
            showTemplateDialog(dialogshow);
            dialogshow = true;
        }
        isFirstInit = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
            // Forwards stop to the page the pager is showing, indexing the adapter's list with the
            // pager's current item.
            int current = viewPager.getCurrentItem();
            Fragment f = competitivePagerAdapter.getFragments().get(current);
            if (f != null) {
                f.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the name so the next setData opens that tab, and jumps now when tabs already exist;
     * an unknown name gives index -1, which ViewPager clamps to the first page.
     */
    public void setPushTabs(String message) {
        pushTabs = message;
        if (viewPager != null && mStrings != null && mStrings.size() > 0) {
            int index = mStrings.indexOf(message);
            viewPager.setCurrentItem(index);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void refreshCurrentModel() {
        if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
            int current = viewPager.getCurrentItem();
            Fragment f = competitivePagerAdapter.getFragments().get(current);
            // Only a BillBoardFragment page is refreshed; any other current page is left as it is.
            if (f != null && f instanceof BillBoardFragment) {
                BillBoardFragment billBoardFragment = (BillBoardFragment) f;
                billBoardFragment.refreshData();

            }
        }
    }

    private TemplateDialog templateDialog;

    public TemplateDialog getTemplateDialog() {
        return templateDialog;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding a fragment does not move it through pause and stop, so the current child page is
        // paused and stopped here by hand, and resumed when shown again; other pages receive
        // nothing.
        if (hidden) {
            // 不在最前端界面显示
            if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
                int current = viewPager.getCurrentItem();
                Fragment f = competitivePagerAdapter.getFragments().get(current);
                if (f != null) {
                    f.onPause();
                    f.onStop();
                }
            }
        } else {
            if (competitivePagerAdapter != null && competitivePagerAdapter.getFragments() != null) {
                int current = viewPager.getCurrentItem();
                Fragment f = competitivePagerAdapter.getFragments().get(current);
                if (f != null) {
                    f.onResume();
                }
            }
        }
    }

    /**
     * 显示模版弹窗
     */
    public void showTemplateDialog(boolean dialogshow) {
        // The argument only updates the once-only flag read by onResume; the dialog itself is
        // shown through the helper with the Competitive key.
        this.dialogshow = dialogshow;
        TemplateDialogHelper.showTemplateDialog(getActivity(), "Competitive");
    }
}
