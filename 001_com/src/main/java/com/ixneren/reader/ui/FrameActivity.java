package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.ads.AdManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.mvp.presenter.IndexPresenter;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.index.entity.UserHobbyInfo;
import com.ixneren.reader.index.fragment.BaseMainPageWebFragment;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.index.fragment.CompetitiveAllFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.index.fragment.MyCenterFragment;
import com.ixneren.reader.index.view.IndexGuideView;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.MiitHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.BottomMenuView;
import com.ixneren.readerapi.content.DownloadState;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.net.http.HttpClient;
import app.index.contract.IndexHomeContract;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * The main frame: a content area over the bottom tab bar (shelf, book store "competitive",
 * make-money, me). frameType picks the tab: 1 the book store (at the sub-tab named by the
 * argument), 2 make-money, 3 the tab named by the argument, 4 me, anything else the shelf. Push
 * and ad starts also carry a page to open over it ("other_activity", "bookId", "url",
 * "h5_post_activity", the store sub-tab "INTENT_TABS"). The shelf grid, the book-store pages and
 * the H5 pages call back into it (onItemClick, setCurrentView, loading, floating-view position).
 */
public class FrameActivity extends AnalyticsSupportedActivity implements IndexHomeContract.View2 {
    public static final String TAG = "FrameActivity";

    public static final int TAB_SHELF = 0;
    public static final int TAB_STORE = 1;
    public static final int TAB_MAKE_MONEY = 2;
    public static final int TAB_ME = 3;

    private static final String EXTRA_FRAME_TYPE = "frame_type";
    private static final String EXTRA_FRAME_ARG = "frame_arg";
    private static final String KEY_INDEX_GUIDE_SHOWN = "index_guide_shown";

    /**
     * Whole-book downloads in progress, by book id.
     */
    private static final Map<String, DownloadState> downloads = new ConcurrentHashMap<>();

    private BottomMenuView bottomMenu;
    private int currentKey = -1;
    private int titleTabIndex;
    private int susViewLocation;
    private boolean hideContinueReadPop;
    private boolean selectMode;
    /** True while the frame was recreated from saved state; its start page is already open. */
    private boolean restoredFrame;
    /** The home presenter: the sidebar request that brings the account. */
    private IndexPresenter indexPresenter;

    public static Intent instance(Context context, int frameType) {
        return instance(context, frameType, null);
    }

    public static Intent instance(Context context, int frameType, String arg) {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.putExtra(EXTRA_FRAME_TYPE, frameType);
        if (!TextUtils.isEmpty(arg)) {
            intent.putExtra(EXTRA_FRAME_ARG, arg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The progress of the whole-book download of this book, or null when none is running.
     */
    public static DownloadState fetchDownloadState(String bookId) {
        return bookId == null ? null : downloads.get(bookId);
    }

    /**
     * Sets the progress of the book's whole-book download; null when the download has ended.
     */
    public static void putDownloadState(String bookId, DownloadState state) {
        if (state == null) {
            downloads.remove(bookId);
        } else {
            downloads.put(bookId, state);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_frame_layout);
        initSuspension();
        bottomMenu = findViewById(R.id.frame_bottom_menu);
        bottomMenu.addItem(new BottomMenuView.MenuItem(TAB_SHELF, "书架"));
        bottomMenu.addItem(new BottomMenuView.MenuItem(TAB_STORE, "书城"));
        bottomMenu.addItem(new BottomMenuView.MenuItem(TAB_MAKE_MONEY, "赚钱"));
        bottomMenu.addItem(new BottomMenuView.MenuItem(TAB_ME, "我的"));
        bottomMenu.setOnMenuItemClickListener(new FrameBottomMenuListener(this));
        restoredFrame = savedInstanceState != null;
        openTab(getIntent());
        AdManager.requestAdWithCallback("GG-117", -1, new FrameAdvertListener(this));
        new MiitHelper(new FrameMiitListener(this)).getDeviceIds(this);
        if (!UserPrefs.getInstance().getBooleanWithDefault(KEY_INDEX_GUIDE_SHOWN, false)) {
            UserPrefs.getInstance().putBooleanValue(KEY_INDEX_GUIDE_SHOWN, true);
            IndexGuideView guide = new IndexGuideView(this);
            guide.setOnDismissListener(new FrameGuideDismissListener(this));
            guide.show(this);
        }
        VersionUpdateDialog.check(this, false);
        indexPresenter = new IndexPresenter();
        indexPresenter.attachView(this);
        indexPresenter.getSliderBarData(this);
        AccountData account = GlobalApp.getInstance().getAccount();
        if (account != null && account.isVip() && !account.isValidityVip()) {
            ReadVipPermissionDialog.newInstance(0, new VipPermissionListener(this)).show(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        indexPresenter.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        restoredFrame = false;
        openTab(intent);
    }

    private void openTab(Intent intent) {
        int frameType = intent == null ? -1 : intent.getIntExtra(EXTRA_FRAME_TYPE, -1);
        String arg = intent == null ? null : intent.getStringExtra(EXTRA_FRAME_ARG);
        LogUtil.d(TAG, "frameType " + frameType);
        String storeTab = intent == null ? null : intent.getStringExtra("INTENT_TABS");
        if (frameType == -1 && intent != null && !TextUtils.isEmpty(intent.getStringExtra("tab"))) {
            // the link openindex://app.example/{tab}: the tab by name
            frameType = 3;
            arg = intent.getStringExtra("tab");
        }
        if (frameType == 1 && !TextUtils.isEmpty(arg)) {
            storeTab = arg;
        }
        if (!TextUtils.isEmpty(storeTab)) {
            setCurrentView(TAB_STORE);
            ((CompetitiveAllFragment) getSupportFragmentManager().findFragmentByTag("tab" + TAB_STORE)).setPushTabs(storeTab);
        } else if (frameType == 1) {
            setCurrentView(TAB_STORE);
        } else if (frameType == 2) {
            setCurrentView(FragmentTabIndex.MAKE_MONEY);
        } else if (frameType == 3) {
            int named = bottomMenu.keyOf(arg);
            setCurrentView(named < 0 ? TAB_SHELF : named);
        } else if (frameType == 4) {
            setCurrentView(TAB_ME);
        } else {
            setCurrentView(TAB_SHELF);
        }
        if (intent != null && !restoredFrame) {
            openStartPage(intent);
        }
    }

    /** The page a push, ad or widget start names, opened over the frame. */
    private void openStartPage(Intent intent) {
        Object other = intent.getSerializableExtra("other_activity");
        String otherName = other instanceof Class ? ((Class<?>) other).getName() : (other instanceof String ? (String) other : null);
        // The frame is exported, so the name may come from another app: only a page that other
        // apps may open themselves is started for it.
        ActivityInfo otherPage = TextUtils.isEmpty(otherName) ? null
                : new Intent().setClassName(this, otherName).resolveActivityInfo(getPackageManager(), 0);
        if (otherPage != null && otherPage.exported && !otherName.equals(FrameActivity.class.getName())) {
            startActivity(new Intent().setClassName(this, otherName));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("bookId"))) {
            IntentNavigator.openBookDetail(this, intent.getStringExtra("bookId"), "");
        } else if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            startActivity(new Intent(this, StartNewWebActivity.class).putExtra("url", intent.getStringExtra("url")));
        } else if (intent.getSerializableExtra("h5_post_activity") instanceof ShelfBook) {
            ShelfBook book = (ShelfBook) intent.getSerializableExtra("h5_post_activity");
            IntentNavigator.startReader(this, book, null, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, null);
        } else if (intent.getData() != null && "androidfreebookh5".equals(intent.getData().getScheme())) {
            // the home-screen widget's "continue reading" link: the book it names
            Uri link = intent.getData();
            ShelfBook book = new ShelfBook();
            book.setBookId(link.getQueryParameter("bookid"));
            book.setBookName(link.getQueryParameter("bookname"));
            book.setAuthorName(link.getQueryParameter("authorname"));
            book.setBookImgUrl(link.getQueryParameter("bookcover"));
            book.setCustomBookType(IBook.BookType.Type_IxneRen);
            IntentNavigator.startReader(this, book, null, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, null);
        }
    }

    /**
     * Shows the tab with this key and highlights it in the bar. The book store is the page this
     * frame hosts; the other tabs keep the current page.
     */
    public void setCurrentView(int key) {
        bottomMenu.selectKey(key);
        if (key == currentKey) {
            return;
        }
        Fragment page = getSupportFragmentManager().findFragmentByTag("tab" + key);
        if (page == null && key == TAB_SHELF) {
            page = new BookShelfFragment();
        } else if (page == null && key == TAB_STORE) {
            page = CompetitiveAllFragment.newInstance(false);
        } else if (page == null && key == TAB_MAKE_MONEY) {
            page = BaseMainPageWebFragment.newInstance(UrlManager.getmMainH5Url() + "/taskCenter", "赚钱");
        } else if (page == null && key == TAB_ME) {
            page = new MyCenterFragment();
        }
        if (page == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_content, page, "tab" + key);
        transaction.commitNowAllowingStateLoss();
        currentKey = key;
    }

    /**
     * Logs the switch to the tab before it is shown.
     */
    public void refreshCurrentModel(int key) {
        sendDataLog("2001", "1-" + (key + 1), "");
    }

    public void setHideContinueReadPop() {
        hideContinueReadPop = true;
    }

    /**
     * After the index guide is dismissed, the book store opens at its first sub-tab.
     */
    public void openSlideAll() {
        setTitleTabIndex(0);
        setCurrentView(TAB_STORE);
    }

    /**
     * The height (in px above the bottom) at which the floating views sit.
     */
    public void setSusViewLocation(int location) {
        susViewLocation = location;
    }

    /**
     * The height of the bottom tab bar in px.
     */
    public int getBottomMargin() {
        return bottomMenu == null ? 0 : bottomMenu.getHeight();
    }

    /**
     * Closes the loading dialog shown over the frame.
     */
    public void dismissShowDialog() {
        dismissLoading();
    }

    public void setTitleTabIndex(int index) {
        titleTabIndex = index;
    }

    /**
     * The "add book" tile of the shelf opens the book store.
     */
    public void onItemClick(AddShelfData data) {
        sendDataLog("2001", "1-71", "");
        setCurrentView(TAB_STORE);
    }

    public void onItemClick(ShelfBookGroup group) {
        sendDataLog("2001", "1-72", group == null ? "" : group.getGroupId());
        Fragment page = getSupportFragmentManager().findFragmentByTag("tab" + TAB_SHELF);
        if (group != null && page instanceof BookShelfFragment) {
            ((BookShelfFragment) page).openGroup(group);
        }
    }

    /**
     * An ad tile of the shelf goes through the common ad-click routing.
     */
    public void onItemClick(AdvertData advertData) {
        if (advertData != null) {
            IntentNavigator.handleAdClick(this, advertData.getAdvId(), advertData);
        }
    }

    /**
     * Puts the shelf into multi-select (manage) mode.
     */
    public void startSelectOperate() {
        selectMode = true;
        setCurrentView(TAB_SHELF);
        ((BookShelfFragment) getSupportFragmentManager().findFragmentByTag("tab" + TAB_SHELF)).startSelect();
    }

    /**
     * Storage granted for the shelf menu's import (request 3): the import page opens.
     */
    @PermissionSuccess(requestCode = 3)
    public void onImportPermission() {
        startActivity(ImportLocalBookActivity.createIntent(this));
    }

    public void sendDataLog(String eventId, String pageId, String bookId) {
        StatisticsManager.getInstance().logEvent(bookId, eventId, pageId);
    }

    /**
     * "Check for update" in the me page: asks the server for a newer version.
     */
    public void mineUpdateApkClick() {
        VersionUpdateDialog.check(this, true);
    }

    /** The sidebar's account (a device account until one signs in) is the app's account. */
    @Override
    public void resultSliderBarData(SliderBean sliderBean) {
        if (sliderBean != null && sliderBean.getUser() != null) {
            GlobalApp.getInstance().updateAccount(sliderBean.getUser());
        }
    }

    /** A new user's id came with the sidebar: the requests' common headers carry it from now on. */
    @Override
    public void updateUserId() {
        HttpClient.getOkGo().addCommonHeaders(GlobalApp.getInstance().buildHttpHeaders());
    }

    @Override
    public void resultAward(String remindContent, int msgId) {
        ToastHelper.showShort(remindContent);
    }

    /** The frame shows no sign-in state or hobby of its own. */
    @Override
    public void resultSign(boolean isSign) {
    }

    @Override
    public void resultUserHobbyInfo(UserHobbyInfo infoBean) {
    }

    @Override
    public void resultSaveUserHobbyInfo(UserHobbyInfo infoBean) {
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void errorData(String errReason) {
    }

    @Override
    public void NetWorkError() {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void dispose() {
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
