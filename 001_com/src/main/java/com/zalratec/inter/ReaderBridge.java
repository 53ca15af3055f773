/*
 * Bridges the reader engine to the host app by implementing the reader's controller interface: the
 * reader calls in for user state, config, popups, navigation, sharing, comments, shelf changes and
 * downloads, and this class answers through app singletons, HTTP requests and the message center.
 * onBookOpen starts the per-book loads (listen state, exit recommendations, book-end list,
 * activity ad, reward data) whose async callbacks fill fields that later calls read, such as
 * recommendBooks in showExitRecommend and checkReadFlowPromote or endRecommendList in openBookEnd.
 * Counters for chapters, page turns and offline chapter ids drive when VIP popups appear. destroy
 * resets the per-book state, unregisters the download handler and cancels requests tagged TAG.
 */
package com.zalratec.inter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.cysanor.player.player.AudioPlayer;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.player.widget.PlayerSuspendControllerView;
import com.ixneren.reader.book.BookOpener;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BookListenerStateInfo;
import com.ixneren.reader.index.entity.ExitRecommendBooks;
import com.ixneren.reader.index.entity.ReaderActivityBean;
import com.ixneren.reader.index.entity.VipActivityGroupInfo;
import com.ixneren.reader.readercomment.ChapterListCommentDialog;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.shelfcloud.CloudShelfSync;
import com.ixneren.reader.ui.BookCommentListActivity;
import com.ixneren.reader.ui.BookEndActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.NewBookEndActivity;
import com.ixneren.reader.ui.SocialReadShareActivity;
import com.ixneren.reader.ui.SocialShareActivity;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.dialog.DownloadBookTipsPopup;
import com.ixneren.reader.ui.dialog.ReadAddPopup;
import com.ixneren.reader.ui.dialog.ReadExitRecommendPopup;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.dialog.VipActivityDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ShareHelper;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.util.VipPopupManager;
import com.ixneren.reader.ui.view.BookDetailView;
import com.ixneren.reader.ui.view.ReaderTextUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentItemParser;
import com.ixneren.reader.util.DateUtils2;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.device.DeviceUtil;
import com.ixneren.readerapi.comment.PostChapterCommentActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookRewardBean;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuItem;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;
import com.cysanor.base.okutil.adapter.Call;
import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.library.dialog.XPopup;
import com.zalratec.manager.BookRewardManager;
import com.zalratec.manager.ReaderStatsManager;
import com.zalratec.view.ReplaceNameWindow;

import app.base.net.http.HttpClient;
import com.obsalio.bookreader.utils.BackgroundExecutor;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller of the reader
 */

public class ReaderBridge implements ReadApplication.ReaderController {

    /**
     * Tag for log output and for requests cancelled in destroy; loadActivityAd tags its request
     * with it, while fetchListenState and loadMenuTopic tag theirs with this object instead.
     */
    private static final String TAG = "RuleSettingManmage";
    private PlayerSuspendControllerView playerView;
    private BookDetailView bookDetailView;
    /**
     * Registered with MessageCenter the first time startDownloadHandler or onBookClick runs for a
     * ReaderActivity; onBookOpen retargets it to the new book and destroy unregisters it.
     */
    DownloadHandler downloadHandler;
    /**
     * Filled asynchronously by loadRewardBean and stamped with the book id it was loaded for, so
     * getRewardCount can reject data left from a previous book.
     */
    private BookRewardBean rewardBean;
    /**
     * Set only by showDownloadBookTips; destroy uses it to release the reward video view and then
     * clears it.
     */
    private Activity activity;
    /**
     * Filled by the response in loadBookComments; when non-empty, openBookEnd shows the
     * recommendation screen instead of the plain book-end screen.
     */
    private List<BillBoardBookInfo> endRecommendList;//书籍读完需要展示的推荐列表
    private AdapterCommonBean adapterBean;//章节末专区的
    /**
     * Exit recommendations from loadExitRecommend; their ids are sent back on the next request,
     * and a non-empty list is a precondition of checkReadFlowPromote.
     */
    private List<BillBoardBookInfo> recommendBooks;
    private String recommendTitle;
    /**
     * Distinct chapter ids seen while offline in checkVipPermission; reaching four entries shows
     * the VIP dialog and empties the list, and going online empties it too.
     */
    private final ArrayList<String> requestedIds = new ArrayList<>();//离线时记录的章节id

    ReadExitRecommendPopup exitPopup;
    /**
     * Number of chapter changes counted by onChapterChanged; destroy resets it together with
     * lastChapterId.
     */
    int chapterCount = 0;
    /**
     * Stays false until the listen-state response arrives, so callers that query it right after a
     * book opens see false.
     */
    private boolean isListenBook = false;
    /**
     * The defaults for the window bounds and the daily cap hold until an exit-recommend response
     * with books overwrites them.
     */
    private int endChapterNum = 6;//离开处推荐窗口的结束章节
    private int recommendNum = 3;//一天最多弹出推荐框的次数
    private int startChapterNum = 0;//离开处推荐窗口的起始章节
    private String lastChapterId = "";
    String currentBookId;
    String currentBookName;
    boolean readFlag = false;
    /**
     * Volatile because loadCommentCount writes it from a background thread, while openCommentList
     * reads it on the caller's thread.
     */
    private volatile int commentCount = 0;
    /**
     * Incremented on every onPageTurned call; onChapterChanged compares it to 3 when the VIP
     * activity uses range type 2.
     */
    private int pageTurnCount = 0;

    /**
     * Loads reward data for bookId asynchronously and, in the callback, stores it with the book id
     * attached so lookups for a different book return -1 from getRewardCount.
     */
    private void loadRewardBean(String bookId) {
        BookRewardManager.getInstance().loadReward(bookId, rewardBean -> {
            this.rewardBean = rewardBean;
            this.rewardBean.bookId = bookId;
        });
    }

    /*************************************************************************
     ****************************ReaderController*****************************
     *************************************************************************/

    @Override
    public void Toast(String msg) {
        ToastHelper.showIfChanged(msg, false);
    }


    /**
     * Releases per-book views and state; the order matters little except that activity must still
     * be set when the reward video view is released, since that release is skipped when activity
     * is null.
     */
    @Override
    public void destroy() {
        if (playerView != null) {
            playerView.release();
            playerView = null;
        }
        if (bookDetailView != null) {
            bookDetailView.release();
            bookDetailView = null;
        }
        if (recommendBooks != null) {
            recommendBooks.clear();
        }
        recommendBooks = null;
        chapterCount = 0; //清空章节数
        lastChapterId = "";//清空上一章节id
        // Clearing the global reading id pairs with onBookOpen, which sets it for each opened
        // book.
        GlobalApp.readingBookId = "";
        if (downloadHandler != null) {
            MessageCenter.unregisterHandler(downloadHandler);
            downloadHandler = null;
        }
        // Cancels only requests tagged TAG, such as the activity request made in loadActivityAd.
        HttpClient.getInstance().cancelTag(TAG);
        if (activity != null) RewardVideoView.getInstance(activity).release();
        activity = null;
        endRecommendList = null;//结束推荐列表
    }

    @Override
    public boolean isAdFreeUser() {
        return GlobalApp.getInstance().isAdFreeUser();
    }

    @Override
    public void pausePlayer() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onTipViewAdded() {
        if (playerView != null && AudioPlayer.getInstance(playerView.getContext()).isPlaying()) {
            playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read-once flag: returns the stored value and clears it, so it returns true at most once
     * until the preference is set again elsewhere; consumeReadMenu and consumeReadReplace follow
     * the same pattern.
     */
    @Override
    public boolean consumeReadGuide() {
        boolean isShow = UserPrefs.getInstance().isReadGuideShown();
        if (isShow) UserPrefs.getInstance().setReadGuideShown(false);
        return isShow;
    }

    /**
     * Applies night mode to the theme, stores the inverse as day mode, then broadcasts message
     * 1284 whose obj carries the day-mode boolean, so receivers get true for day and false for
     * night.
     */
    @Override
    public void listerNightStyle(boolean isNight) {
        ThemeManager.getInstance().setNightMode(isNight);
        ReaderSettings.getInstance().setDayMode(!isNight);
        Message msg = Message.obtain(null, 1284);
        msg.obj = !isNight;
        MessageCenter.broadcastMessage(msg);
    }

    public boolean isVip() {
        AccountData data = GlobalApp.getInstance().getAccountData();
        return data != null && data.isVip();
    }

    @Override
    public Pair<Integer, Integer> getScreenSize() {
        int screenWidth = GlobalApp.getInstance().getScreenWidth();
        int screenHeight = GlobalApp.getInstance().getScreenHeight();
        return Pair.create(screenWidth, screenHeight);
    }

    @Override
    public Map<String, Integer> getStatsMap(String statsId) {
        return ReaderStatsManager.getInstance().getStatsMap(statsId);
    }

    @Override
    public String getTextByKey(String key) {
        return ReaderTextUtil.getTextByKey(key);
    }

    @Override
    public boolean isListenBook() {
        return isListenBook;
    }

    /**
     * Returns the chapter-end activity entry built by applyActivityAd, unless today's stored
     * activity state is 1, in which case the cached bean is dropped and null is returned.
     */
    @Override
    public AdapterCommonBean getActivityAd() {
        // The key is the local date as yyyy-MM-dd, the same format loadActivityAd and
        // applyActivityAd use when storing the state, so both sides address the same day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormat.format(new Date());
        int activityState = ReaderSettings.getInstance().getActivityState(nowDate);
        if (activityState == 1) adapterBean = null;
        return adapterBean;
    }

    /**
     * Asks the server whether the book supports listening; skipped offline, leaving isListenBook
     * at its current value.
     */
    public void fetchListenState(String bookId) {
        if (!DeviceUtils.isOnline()) return;
        ((GetRequest) ((GetRequest) HttpClient.get(UrlManager.ApiEndpoints.listenStateApi().getDomainName() +
                UrlManager.ApiEndpoints.listenStateApi().getRequestAddress())
                .params("bookId", bookId, new boolean[0]))
                .tag(this)).execute(new JsonCallback<BookListenerStateInfo>() {
            @Override
            public void onSuccess(Response<BookListenerStateInfo> response) {
                BookListenerStateInfo body = response.body();
                // A missing body or data counts as not listenable; only a listen state of exactly
                // 1 enables it and asks the reader controller to call showSSView2.
                if (body == null || body.getData() == null) {
                    isListenBook = false;
                } else {
                    if (body.getData().getListenBookState() == 1) {
                        isListenBook = true;
                        com.obsalio.bookreader.manager.external.ReaderController.getInstance().showSSView2();
                    } else {
                        isListenBook = false;
                    }
                }
            }
        });
    }

    @Override
    public boolean consumeReadMenu() {
        boolean isShow = UserPrefs.getInstance().isReadMenuShown();
        if (isShow) UserPrefs.getInstance().setReadMenuShown(false);
        return isShow;
    }


    /**
     * Decides whether a chapter-end activity entry applies to this book, storing the result per
     * date in ReaderSettings for getActivityAd to read.
     */
    private void loadActivityAd(String bookId) {
        if (!DeviceUtils.isOnline()) return;
        AccountData data = GlobalApp.getInstance().getAccountData();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = dateFormat.format(new Date());
        // Without an account the state for today is set to 1, which makes getActivityAd return
        // null.
        if (data == null) {
            ReaderSettings.getInstance().setActivityState(nowDate, 1);
            return;
        }
        // A cached activity response is applied directly; only when the cache is empty is the
        // activity API fetched, with ChapterContentCallback receiving the book id and date.
        String localDate = ReaderPrefsCache.getInstance().getValue();
        if (!TextUtils.isEmpty(localDate)) {
            applyActivityAd(localDate, bookId, nowDate);
        } else {
            ((GetRequest) HttpClient.get(UrlManager.ApiEndpoints.readerActivityApi().toString().trim()).tag(TAG))
                    .execute(new ChapterContentCallback(this, bookId, nowDate));
        }
    }

    /**
     * Creates the floating player view lazily and returns the same instance on later calls until
     * destroy releases it.
     */
    @Override
    public View getPlayerView(Context context) {
        if (playerView == null) {
            playerView = new PlayerSuspendControllerView(context);
        }
        return playerView;
    }

    @Override
    public boolean isFlagW() {
        return GlobalApp.getInstance().isFlagW();
    }

    @Override
    public String getTextByName(String key) {
        return ReaderTextUtil.getTextByName(key);
    }


    /**
     * Sends users without download rights to the VIP page; the source label depends on whether
     * text equals the reader's download label or comes from the catalog.
     */
    final void showDownloadTip(ReaderActivity2 readerActivity2, String text) {
        if (!GlobalApp.getInstance().hasDownloadRight()) {
            IntentNavigator.openVip(readerActivity2.getActivity(), text.equals("下载") ? "阅读器-下载" : "目录-下载");
        }
    }

    /**
     * Runs the per-book setup only for books of type iks; other types leave all state untouched.
     */
    @Override
    public void onBookOpen(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting) {
        if (bookSetting.getBookType() == ReaderEnum.ReaderBookType.iks) {
            GlobalApp.isReaderOpened = true;
            String bookId = bookSetting.getBookId();
            fetchListenState(bookId);//查询是否支持听书
            GlobalApp.readingBookId = bookId;//重置 bookId
            currentBookId = bookId;
            currentBookName = bookSetting.getBookName();
            // The exit-recommend request is sent before endRecommendList is nulled, and
            // loadBookComments then refills that list when its response arrives, so openBookEnd
            // falls back to the plain end screen until then.
            loadExitRecommend(bookId, false);
            endRecommendList = null;//清空列表
            loadBookComments(readerActivity2, bookId);
            // Retargets the existing download handler so its progress and completion checks match
            // the newly opened book id.
            if (downloadHandler != null) downloadHandler.setBookId(bookId);//替换下载bookId
            loadActivityAd(bookId);
            loadRewardBean(bookId);
        }
    }

    /**
     * True only when the config value is the exact string "true"; an absent or empty value, or
     * "TRUE", gives false.
     */
    @Override
    public boolean isConfigTrue(String key) {
        String value = ClientConfig.getInstance(GlobalApp.getInstance()).getString(key);
        return !TextUtils.isEmpty(value) && value.equals("true");
    }

    /**
     * Despite its name, this fetches the book-end recommendation list into endRecommendList; it
     * does nothing offline.
     */
    public void loadBookComments(ReaderActivity2 readerActivity2, String bookId) {
        if (DeviceUtils.isOnline()) {
            ((PostRequest) HttpClient.post(UrlManager.ApiEndpoints.bookEndRecommendApi().toString())
                    .params("bookId", bookId, new boolean[0]))
                    .execute(new JsonCallback<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (!TextUtils.isEmpty(body)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    int code = jsonObject.getInt("code");
                                    // Only code 0 replaces the list; the list is cleared before
                                    // filling, so an empty data array leaves an empty, non-null
                                    // list and openBookEnd still uses the plain end screen.
                                    if (code == 0) {
                                        if (endRecommendList == null) {
                                            endRecommendList = new ArrayList<>();
                                        } else {
                                            endRecommendList.clear();
                                        }
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                String s = jsonArray.get(i).toString();
                                                BillBoardBookInfo info = JsonUtil.fromJson(s, BillBoardBookInfo.class);
                                                endRecommendList.add(info);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Parses a JSON config string into a two-level string map; saveConfigMap writes the reverse
     * under the same key.
     */
    @Override
    public Map<String, Map<String, String>> getConfigMap(String key) {
        String s = ClientConfig.getInstance(GlobalApp.getInstance()).getString(key);
        return (Map<String, Map<String, String>>) JsonUtil.fromJsonType(s, new TypeToken<Map<String, Map<String, String>>>() {
        }.getType());
    }


    /**
     * Reuses one detail view; listen flag and style apply only when it is first created, and later
     * calls only switch its book id.
     */
    @Override
    public View getBookDetailView(Context context, String bookId, boolean isListenBook, String activityUrl) {
        if (this.bookDetailView == null) {
            bookDetailView = new BookDetailView(context, bookId, activityUrl);
            bookDetailView.setListenBook(isListenBook);
            bookDetailView.setStyle(StyleManager.instance().getCurrentStyle());
        } else {
            bookDetailView.updateBookId(bookId);
        }
        return bookDetailView;
    }

    @Override
    public boolean isDeviceSupported(String model) {
        return DeviceUtil.isSupported(model);
    }


    /**
     * Builds share extras for a book; the title wraps the book name in book-title brackets.
     */
    public ContentValues buildShareValues(ReaderBookSetting bookSetting) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("share_title", "《" + bookSetting.getBookName() + "》");
        contentValues.put("share_desc", "这是一本好书，很值得你读一读！");
        contentValues.put("share_contenturl", bookSetting.getBookCove());
        // When the cover string does not contain "http", a fixed default image replaces it as the
        // content URL.
        if (!bookSetting.getBookCove().contains("http")) {
            contentValues.put("share_contenturl", "http://cdn.example/static/images/ico.png");
        }
        contentValues.put("share_targeturl", UrlManager.getShareLandingUrl(bookSetting.getBookId()));
        contentValues.put("share_bookId", bookSetting.getBookId());
        contentValues.put("share_bookName", bookSetting.getBookName());
        contentValues.put("share_bookAuthor", bookSetting.getAuthorName());
        return contentValues;
    }


    @Override
    public void onPageTurned() {
        pageTurnCount++;
    }

    /**
     * Counts chapter changes and may show the VIP activity dialog; nothing is counted while no VIP
     * activity group info is available.
     */
    @Override
    public void onChapterChanged(Context context, ReaderBookSetting bookSetting) {
        VipActivityGroupInfo bean = GlobalApp.getInstance().getVipActivityGroupInfo();
        if (bean == null) return;
        // Only a chapter id differing from the last one counts, so repeated calls for the same
        // chapter are ignored.
        if (!lastChapterId.equals(bookSetting.getChapterId())) {
            lastChapterId = bookSetting.getChapterId();
            chapterCount += 1;
            // Range type 2 triggers on exactly the third page turn, any other type on exactly the
            // tenth counted chapter change; for example chapter changes 1 through 9 show nothing
            // and change 10 shows the dialog if VipPopupManager allows it, while change 11 does
            // not.
            boolean isShowVipActivity = bean.getRangeType() == 2
                    ? pageTurnCount == 3 : chapterCount == 10;
            if (isShowVipActivity && VipPopupManager.getInstance().canShow()) {
                new XPopup.Builder(context)
                        .asCustom(new VipActivityDialog(context))
                        .show();
            }
        }
    }

    /**
     * Returns -1 when no reward data is loaded, when it belongs to another book (for example data
     * for book 5 while book 7 is asked for), or when it is not marked to show; otherwise the total
     * count.
     */
    @Override
    public int getRewardCount(String bookId, String bookName) {
        if (rewardBean == null || !bookId.equals(rewardBean.bookId) ||
                !rewardBean.isShow())
            return -1;
        return rewardBean.getTotalCount();
    }

    @Override
    public boolean consumeReadReplace() {
        boolean isShow = UserPrefs.getInstance().isReadReplaceShown();
        if (isShow) UserPrefs.getInstance().setReadReplaceShown(false);
        return isShow;
    }

    @Override
    public void openCommentList(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting) {
        Intent intent = new Intent(readerActivity2.getActivity(), BookCommentListActivity.class);
        intent.putExtra("bookId", bookSetting.getBookId());
        intent.putExtra("commentCount", commentCount);
        intent.putExtra("bookName", bookSetting.getBookName());
        intent.putExtra("author", bookSetting.getAuthorName());
        intent.putExtra("bookCover", bookSetting.getBookCove());
        readerActivity2.startActivity(intent);
    }

    /**
     * Shows the exit recommendation popup at most recommendNum times per day, counting shows in
     * the frequency and lastDay preferences; returns whether it was shown.
     */
    @Override
    public boolean showExitRecommend(ReaderActivity2 readerActivity2, String bookId) {
        if (readerActivity2 == null || readerActivity2.isFinishing()) return false;
        int days = UserPrefs.getInstance().getIntPrefDefault("frequency", 0);
        int nowDays = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int tempDays = UserPrefs.getInstance().getIntPrefDefault("lastDay", -1);
        // On a new day of the year the counter restarts at 1 and the popup shows unless the cap is
        // below 1.
        if (nowDays != tempDays) {
            UserPrefs.getInstance().putIntValue("lastDay", nowDays);
            UserPrefs.getInstance().putIntValue("frequency", 1);
            if (1 > recommendNum) return false;
        } else {
            // On the same day with recommendNum 3: stored counts 1 and 2 pass and become 2 and 3,
            // and a stored count of 3 returns false, giving three shows that day.
            if (days >= recommendNum) return false;
            UserPrefs.getInstance().putIntValue("lastDay", nowDays);
            UserPrefs.getInstance().putIntValue("frequency", days + 1);
        }
        // The popup is kept in exitPopup so a later loadExitRecommend call with isNeedRefresh can
        // push new books into it.
        exitPopup = new ReadExitRecommendPopup(readerActivity2.getContext());
        exitPopup.setReadExitRecommendPopupListener(new ExitRecommendCallback(this, readerActivity2, bookId));
        EventTracker.getInstance().logShow("RecommendedPositonView", "", "", new String[]{"退出阅读器弹窗", "阅读器"});
        exitPopup.setData(recommendTitle, recommendBooks);
        new XPopup.Builder(readerActivity2.getContext())
                .dismissOnBackPressed(false)
                .asCustom(exitPopup)
                .show();
        return true;
    }


    /**
     * Loads topic data for the book's menu item with topic id "book_" plus the book id; skipped
     * when the id is empty, the item is null or the device is offline.
     */
    @Override
    public void loadMenuTopic(String bookId, MenuItem item) {
        if (TextUtils.isEmpty(bookId) || item == null || !DeviceUtils.isOnline())
            return;
        String topicId = "book_" + bookId;
        ((GetRequest) ((GetRequest) HttpClient.get(UrlManager.ApiEndpoints.topicApi().toString())
                .params("topicId", topicId, new boolean[0])).tag(this))
                .execute(new UnlockCountCallback(this, item));
    }

    @Override
    public void openBookPage(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting, String bookId) {
        IntentNavigator.openBookDetailWithTrack(readerActivity2.getContext(), bookSetting.getBookId(), bookSetting.getBookName(), bookSetting.getAuthorName(), bookId);
    }


    /**
     * Returns the download-right flag from the app instance as the blocking answer.
     */
    @Override
    public boolean isBlockedByVip() {
        return GlobalApp.getInstance().hasDownloadRight();
    }


    /**
     * Requests new exit recommendations, sending the ids of the current ones so the server can
     * take them into account; offline it does nothing.
     */
    public void loadExitRecommend(String bookId, boolean isNeedRefresh) {
        if (DeviceUtils.isOnline()) {
            String url = UrlManager.ApiEndpoints.exitRecommendApi().toString();
            String lastBookIds = "";
            // Joins current ids with commas, for example books 11, 12 and 13 give "11,12,13"; with
            // no current books an empty string is sent.
            if (recommendBooks != null && recommendBooks.size() > 0) {
                StringBuffer temp = new StringBuffer();
                for (int i = 0; i < recommendBooks.size(); i++) {
                    if (i != 0) temp.append(",");
                    temp.append(recommendBooks.get(i).getBookid());
                }
                lastBookIds = temp.toString();
            }
            ((PostRequest) ((PostRequest) HttpClient.post(url).params("bookId", bookId,
                    new boolean[0])).params("lastBookIds", lastBookIds, new boolean[0]))
                    .execute(new JsonCallback<ExitRecommendBooks>() {
                        @Override
                        public void onSuccess(Response<ExitRecommendBooks> response) {
                            ExitRecommendBooks body = response.body();
                            // A response with no books changes nothing, keeping the previous
                            // window, cap, title and list.
                            if (body == null || body.getData() == null ||
                                    body.getData().getBookVoList() == null ||
                                    body.getData().getBookVoList().size() <= 0)
                                return;
                            startChapterNum = body.getData().getStartChapterNum();
                            endChapterNum = body.getData().getEndChapterNum();
                            recommendNum = body.getData().getRecommendNum();
                            recommendTitle = body.getData().getTitle();
                            // A non-empty existing list is refilled in place, so the same list
                            // object stays in this field; otherwise the response list is adopted
                            // directly.
                            if (recommendBooks != null && recommendBooks.size() > 0) {
                                recommendBooks.clear();
                                recommendBooks.addAll(body.getData().getBookVoList());
                            } else {
                                recommendBooks = body.getData().getBookVoList();
                            }
                            // With isNeedRefresh, an open popup receives both the title and book
                            // list and then the updated books.
                            if (isNeedRefresh && exitPopup != null) exitPopup.setData(recommendTitle,
                                    recommendBooks);
                            if (isNeedRefresh && exitPopup != null)
                                exitPopup.updateBooks(recommendBooks);
                        }
                    });
        }
    }

    @Override
    public void addToShelf(ReaderBookSetting setting) {
        addToShelfFromSetting(setting, "reader");
    }


    /**
     * Asks the database service whether the book is on the shelf; a RemoteException is logged and
     * answered as false.
     */
    @Override
    public boolean isBookOnShelf(String bookId) {
        boolean isOnShelf = false;
        try {
            isOnShelf = GlobalApp.getDbService().isBookOnShelf(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isOnShelf;
    }


    @Override
    public void showParagraphComments(ReaderActivity2 readerActivity2, String bookId, String chapterId, String bookName, String author, int paraIndex) {
        ChapterListCommentDialog commentDialog = new ChapterListCommentDialog((Context) readerActivity2, CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value, chapterId, bookId, "", "", paraIndex, bookName, author);
        new XPopup.Builder((Context) readerActivity2)
                .autoOpenSoftInput(false)
                .hasShadowBg(true)
                .enableDrag(false)
                .asCustom(commentDialog)
                .show();
    }

    /**
     * Builds a shelf entry from the reader's book settings, copying status only when book info
     * exists, adds it, then refreshes the detail view's shelf state.
     */
    @Override
    public void addToShelfFromSetting(ReaderBookSetting setting, String sourceId) {
        ShelfBook newBook = new ShelfBook();
        newBook.setBookId(setting.getBookId());
        newBook.setBookImgUrl(setting.getBookCove());
        newBook.setBookName(setting.getBookName());
        newBook.setAuthorName(setting.getAuthorName());
        if (setting.getBookInfo() != null) newBook.setStatus(setting.getBookInfo().getStatus());
        addShelfBook(newBook, sourceId);
        if (bookDetailView != null) bookDetailView.refreshShelfState();
    }

    /**
     * Shows the recommendation end screen when loadBookComments has filled endRecommendList;
     * otherwise the plain end screen with book and chapter extras.
     */
    @Override
    public void openBookEnd(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting, int typeSettingId) {
        if (endRecommendList != null && endRecommendList.size() > 0) {
            Intent intent = new Intent(readerActivity2.getActivity(), NewBookEndActivity.class);
            intent.putExtra("RECOMMEND_LIST", (Serializable) endRecommendList);
            readerActivity2.startActivity(intent);
        } else {
            if (bookSetting != null) {
                String chapterId = bookSetting.getChapter().getChapterId();
                Intent intent = new Intent(readerActivity2.getActivity(), BookEndActivity.class);
                intent.putExtra("key_book_id", bookSetting.getBookId());
                intent.putExtra("key_book_NAME", bookSetting.getBookName());
                intent.putExtra("key_book_author", bookSetting.getAuthorName());
                intent.putExtra("key_book_chapter_id", chapterId);
                intent.putExtra("key_book_chapter_index", typeSettingId);
                readerActivity2.startActivity(intent);
                // The read-completion event is logged only on the plain end-screen path and only
                // when book info is present.
                ShelfBook bookInFlag = bookSetting.getBookInfo();
                if (bookInFlag == null) return;
                EventTracker.getInstance().logBookEvent(bookInFlag, "readAccomplish", new String[]{""});
            }
        }
    }

    /**
     * Routes a tap on the operation slot next to the chapter title; both statistics events are
     * logged even when the URL is empty.
     */
    @Override
    public void handleUrlClick(ReaderActivity2 readerActivity2, String url, String bookId, String bookName) {
        StatisticsManager.getInstance().logBookActionWithName(bookId, "15017", "1-1", bookName);
        EventTracker.getInstance().logButton("reader_button_click", "button_name", "章节名称右侧运营位");
        if (TextUtils.isEmpty(url)) return;
        // For this prefix the last path segment is taken as a class name, for example
        // "FREEBOOK/EarnIntegral/a.b.C" gives "a.b.C".
        if (url.startsWith("FREEBOOK/EarnIntegral/")) {
            if (url.startsWith("FREEBOOK/EarnIntegral/")) {
                int i = url.lastIndexOf("/");
                url = url.substring(i + 1);
            }
            Class otherClass = null;
            try {
                // An unknown class name leaves otherClass null; then only a name containing
                // FrameActivity still opens a screen, with the null class as its extra.
                otherClass = Class.forName(url);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Names containing FrameActivity open FrameActivity hosting the target class; other
            // names open the class directly, both in a new task.
            if (!TextUtils.isEmpty(url) && url.contains("FrameActivity")) {
                Intent intent = new Intent(readerActivity2.getContext(), FrameActivity.class);
                intent.putExtra("other_activity", otherClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                readerActivity2.getContext().startActivity(intent);
            } else {
                if (otherClass != null) {
                    Intent intent = new Intent(readerActivity2.getContext(), otherClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    readerActivity2.getContext().startActivity(intent);
                }
            }
        } else if (url.startsWith("hap://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                readerActivity2.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("openindex")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            readerActivity2.getContext().startActivity(intent);
        } else if (url.startsWith("opentopicdetail") || url.startsWith("openlisten")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            readerActivity2.getContext().startActivity(intent);
        } else {
            if (IntentNavigator.handleBookDetailUrl(readerActivity2.getContext(), url)) return;
            if (UrlManager.isMyVipUrl(url)) {
                IntentNavigator.openVipCenter(readerActivity2.getContext());
            } else {
                String webUrl = UrlManager.getUrlForMoreParams(url);
                Intent intent = new Intent(readerActivity2.getContext(), StartNewWebActivity.class);
                intent.putExtra("url", webUrl);
                readerActivity2.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Opens the share screen for the current book; a missing or finishing activity, null settings
     * or an empty book id cancel it.
     */
    @Override
    public void openSocialShare(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting, String sharePlugId) {
        if (readerActivity2 == null || readerActivity2.isFinishing() || bookSetting == null || TextUtils.isEmpty(bookSetting.getBookId()))
            return;
        StatisticsManager.getInstance().logAction("2004", "4-154");
        ContentValues params = buildShareValues(bookSetting);
        Intent intent = new Intent(new Intent(readerActivity2.getActivity(), SocialShareActivity.class));
        intent.putExtra("share", "bookRead");
        intent.putExtra("content_value", params);
        // In night mode the share screen gets dark background and grey text colors.
        if (!ReaderSettings.getInstance().isDayMode()) {
            intent.putExtra("background_color", "#FF18191A");
            intent.putExtra("text_color", "#FF999999");
        }
        readerActivity2.startActivity(intent);
        readerActivity2.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }


    /**
     * Offers volume-key page turning through a reward dialog and returns whether the dialog was
     * shown.
     */
    @Override
    public boolean shouldShowVolumeAd(Context context) {
        String lastDate = UserPrefs.getInstance().getVolumeKeyTurnChapterUnlockDate();
        String today = DateUtils2.currentDate();
        ArrayList<AdvertData> advertDataList = AdManager.adListCache.get("GG-117");
        // The ternary binds last, so the result is true only when none of these hold: valid VIP,
        // unlocked already today, VIP check done, flag P set, or no cached ads for GG-117. For
        // example a non-VIP with cached ads who last unlocked on another day gets true.
        boolean isEnable = GlobalApp.getInstance().getAccountData()
                != null && GlobalApp.getInstance()
                .getAccountData().isValidityVip()
                || (!TextUtils.isEmpty(lastDate) && today.equals(lastDate))
                || GlobalApp.getInstance().isVipCheckDone()
                || GlobalApp.getInstance().isFlagP()
                || advertDataList == null || advertDataList.size() == 0 ? false : true;
        if (isEnable) {
            EventTracker.getInstance().logAdShow("ad_video_window_show", "音量键翻页", currentBookId, currentBookName, "图书");
            ReadVipPermissionDialog.newInstance(9, new VolumeKeyPermissionListener(this, context))
                    .show((Activity) context);
        }
        return isEnable;
    }

    /**
     * 选项卡加书架tip
     */
    @Override
    public void showAddShelfPopup(ReaderActivity2 readerActivity2, ReaderBookSetting setting, int typeSettingId) {
        if (readerActivity2 == null || readerActivity2.isFinishing()) return;
        ReadAddPopup addPopup = new ReadAddPopup(readerActivity2.getContext());
        addPopup.setReadAddPopupListener(new AddShelfPopupCallback(this, readerActivity2, setting, typeSettingId));
        new XPopup.Builder(readerActivity2.getContext())
                .dismissOnBackPressed(false)
                .asCustom(addPopup)
                .show();
    }

    /**
     * Decides whether to promote the exit recommendations while reading; always requires a
     * non-empty recommendBooks.
     */
    @Override
    public boolean checkReadFlowPromote(int chapterIndex, String bookId) {
        boolean result = false;
        boolean isNotOnShelf = false;
        boolean isFirstLaunched = false;
        try {
            isNotOnShelf = !GlobalApp.getDbService().isBookOnShelf(bookId);
            // First-launch mode applies only for one specific package name, on first launch, and
            // while the shown-once preference is still false.
            isFirstLaunched = GlobalApp.getInstance()
                    .getPackageName().equals("com.cydanix.book") &&
                    GlobalApp.getInstance().isFirstLaunch() && !UserPrefs
                    .getInstance().getBooleanWithDefault("is_showed_read_flow_promote", false);
            // The && binds tighter than ||, so with start 0 and end 6 chapter indexes 1 to 6
            // qualify, as does any index in first-launch mode.
            result = recommendBooks != null && !recommendBooks.isEmpty()
                    && (isFirstLaunched || chapterIndex > startChapterNum &&
                    chapterIndex <= endChapterNum);
            // Marks first-launch promotion as shown so it happens once; a RemoteException leaves
            // result false.
            if (result && isFirstLaunched) UserPrefs.getInstance().putBooleanValue("is_showed_read_flow_promote", true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds a book to the shelf and dispatches message 519 whose arg1 says whether the book was
     * already stored before this add, with the book as obj.
     */
    @Override
    public void addShelfBook(ShelfBook book, String sourceId) {
        boolean isOnShelf = false;
        try {
            // A RemoteException here is logged and treated as not stored, so arg1 becomes 0.
            isOnShelf = GlobalApp.getDbService().isBookStored(book.getBookId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ShelfManager.getInstance().addBook(book, sourceId);
        ToastHelper.show("已加入书架");
        Message msg = new Message();
        msg.what = 519;
        msg.arg1 = isOnShelf ? 1 : 0;
        msg.obj = book;
        MessageCenter.dispatchMessage(msg);
    }

    /**
     * Returns download progress in percent, or -1 when no download state exists; integer division
     * truncates, so 37 of 120 gives 3700 / 120 = 30.
     */
    @Override
    public int getDownloadProgress(String bookId) {
        int process = -1;
        DownloadState downloadState = FrameActivity.fetchDownloadState(bookId);
        if (downloadState != null) {
            process = downloadState.getProcess() * 100 / downloadState.getMax();
            LogUtil.d(TAG, "isDownloading" + process);
        }
        return process;
    }

    /**
     * Registers one download handler for ReaderActivity instances only; later calls keep the
     * existing one, and the result is always 0.
     */
    @Override
    public int startDownloadHandler(ReaderActivity2 readerActivity2, String bookId) {
        if (readerActivity2 instanceof ReaderActivity) {
            if (downloadHandler == null) {
                downloadHandler = new DownloadHandler((ReaderActivity) readerActivity2, bookId);
                MessageCenter.registerHandler(downloadHandler);
            }
        }
        return 0;
    }

    /**
     * Syncs the reading position to the cloud shelf only for books found on the shelf; a null
     * record or an unshelved book is skipped.
     */
    @Override
    public void saveReadProgress(ReaderRecordInfo recordInfo, String sourceID) {
        if (recordInfo != null) {
            ShelfBook shelfBook = ShelfManager.getInstance().getShelfBook(recordInfo.getBookId());
            if (shelfBook != null) {
                CloudShelfSync.getInstance()
                        .saveProgressDetail(shelfBook.getBookId(), shelfBook.getGroupId(),
                                recordInfo.getChapterId(), recordInfo.getParagraphIndex(),
                                recordInfo.getElementIndex(), 0,
                                "2", sourceID);
            }
        }
    }

    /**
     * Opens either the full comment list or a comment editor after checking the activity, ids and
     * network in that order.
     */
    @Override
    public void openCommentEditor(ReaderActivity2 readerActivity2, String bookId, String bookName, String bookAuther,
                                  String chapterId, int posX, int posY, int localTxtChapterPosition, String commentCount, String bookCoverUrl) {
        if (readerActivity2 == null || readerActivity2.isFinishing())
            return;
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            ToastHelper.show("参数错误");
            return;
        }
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        // Value 1 opens the whole-book comment list; the comment count extra is added only when
        // the text is non-empty.
        if (localTxtChapterPosition == 1) {//全部评论
            Intent intent = new Intent((Context) readerActivity2, BookCommentListActivity.class);
            intent.putExtra("bookId", bookId);
            if (!TextUtils.isEmpty(commentCount))
                intent.putExtra("commentCount", Integer.parseInt(commentCount));
            intent.putExtra("bookName", bookName);
            intent.putExtra("isFromReader", true);
            intent.putExtra("author", bookAuther);
            intent.putExtra("bookCover", bookCoverUrl);
            readerActivity2.startActivity(intent);
        } else {
            // Writing a comment needs a logged-in account with a bound phone; unbound users get
            // the phone-binding dialog instead.
            AccountData data = GlobalApp.getInstance().getAccountData();
            if (data == null) {
                ToastHelper.show("请先登录！");
                return;
            }
            if (!data.isBind()) {
                BindMobileNumber.newInstance(bookId, "阅读器").show(readerActivity2.getActivity());
                return;
            }
            int paraIndex = -1;
            // Only when posX equals 257 is posY used as the paragraph index; otherwise -1 is
            // passed on.
            if (posX == 256 + 1) {
                paraIndex = posY;
            }
            int commentType;
            String readKey;
            if (localTxtChapterPosition == 1) {//1表示全书
                commentType = CommentConstants.COMMENT_TYPE.BOOK_TYPE.value;
            } else {
                commentType = CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value;
            }
            if (CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value == commentType) {
                readKey = "chapter_" + bookId + "_" + chapterId;
            } else {
                if (CommentConstants.COMMENT_TYPE.BOOK_TYPE.value == commentType) {
                    readKey = "book_" + bookId;
                } else {
                    readKey = "chapter_";
                }
            }
            // The key shape picks the path: "chapter_12_34" splits into three parts and opens the
            // chapter reply dialog, "book_12" splits into two and opens the post-comment screen;
            // any other count shows a parameter error, which happens when an id itself contains an
            // underscore.
            if (3 == readKey.split("_").length) {
                ReaderCommentReplyDialog dialog = new ReaderCommentReplyDialog((Context) readerActivity2, 2, CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value, readKey, "", "", new CommentReplyChapterCallback(this, bookId, chapterId));
                dialog.setBookID(bookId);
                dialog.setBookName(bookName);
                dialog.setBookAuthor(bookAuther);
                dialog.setChapterID(chapterId);
                dialog.setChapterTotalCount(0);
                dialog.setEditText(((Context) readerActivity2).getString(R.string.chapter_comment_write_comment_tip2));
                dialog.showDialog();
            } else if (2 == readKey.split("_").length) {
                readerActivity2.startActivity(PostChapterCommentActivity.newIntent(readerActivity2.getActivity(), bookId, paraIndex, CommentConstants.COMMENT_TYPE.BOOK_TYPE.value, CommentConstants.SORT_TYPE.HOT_TYPE.value, CommentConstants.FUN_TYPE.HOT_TYPE.value, readKey, bookName, bookAuther, "reader_panel"));
                readerActivity2.overridePendingTransition(R.anim.anim_myself, R.anim.anim_myself);
            } else {
                ToastHelper.show("参数错误");
            }
        }
    }

    @Override
    public void saveStatsList(String statsId, String key, List<String> list) {
        ReaderStatsManager.getInstance().saveStatsList(statsId, key, list);
    }


    @Override
    public int getStatsValue(String source, String key) {
        return ReaderStatsManager.getInstance().getStatsValue(source, key);
    }


    /**
     * Opens the chapter comment list popup with the current chapter, book and paragraph; soft
     * input stays closed and dragging is off.
     */
    @Override
    public void showChapterComments(ReaderActivity2 readerActivity2, ReaderBookSetting setting, int commentCount, int paraIndex, int readClickType) {
        ChapterListCommentDialog commentDialog = new ChapterListCommentDialog((Context) readerActivity2, CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value, setting.getChapterId(), setting.getBookId(), setting.getBookName(), setting.getAuthorName(), paraIndex, readClickType);
        new XPopup.Builder((Context) readerActivity2)
                .autoOpenSoftInput(false)
                .hasShadowBg(true)
                .enableDrag(false)
                .asCustom(commentDialog)
                .show();
    }

    /**
     * Opens a reply dialog for one paragraph after the same activity, id, network, login and
     * phone-binding checks as openCommentEditor.
     */
    @Override
    public void replyToParagraph(ReaderActivity2 readerActivity2, String bookId, String chapterId, String paraIndex, String paraContent, int typeSettingId) {
        if (readerActivity2 == null || readerActivity2.isFinishing())
            return;
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            ToastHelper.show("参数错误");
            return;
        }
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data == null) {
            ToastHelper.show("请先登录！");
            return;
        }
        if (!data.isBind()) {
            BindMobileNumber.newInstance(bookId, "阅读器段评").show(readerActivity2.getActivity());
            return;
        }
        // The key joins book, chapter and paragraph, for example "para_12_34_5"; paraIndex must be
        // numeric because it is parsed to an int below.
        String paracommentKey = "para_" + bookId + "_" + chapterId + "_" + paraIndex;//段落的key
        ReaderCommentReplyDialog dialog = new ReaderCommentReplyDialog((Context) readerActivity2, 2, CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value, paracommentKey, "", "", new CommentReplyParaCallback(this, typeSettingId, bookId, chapterId, paraIndex));
        dialog.setBookID(bookId);
        dialog.setChapterID(chapterId);
        dialog.setParaContent(paraContent);
        dialog.setParaIndex(Integer.parseInt(paraIndex));
        dialog.setEditText(((Context) readerActivity2).getString(R.string.chapter_comment_write_comment_tip));
        dialog.showDialog();
    }

    /**
     * Limits offline reading for non-VIP users: valid VIPs and books downloaded in full return at
     * once.
     */
    @Override
    public void checkVipPermission(ReaderActivity2 readerActivity2, String bookId, String chapterId) {
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null && data.isValidityVip()) return;
        if (!DeviceUtils.isOnline()) {
            if (GlobalApp.getDbService().isBookDownloaded(bookId)) return;
            // Each chapter id counts once; with chapters a, b, c and d read offline, the dialog
            // appears on d and the list empties for the next round.
            if (requestedIds.contains(chapterId)) return;
            requestedIds.add(chapterId);
            if (requestedIds.size() >= 4) {
                requestedIds.clear();
                ReadVipPermissionDialog.newInstance(2, new VipPermissionListener(this))
                        .show(readerActivity2.getActivity());
            }
        } else {
            // Any online check resets the offline count, so only consecutive offline chapters add
            // up.
            requestedIds.clear();
        }
    }


    /**
     * Handles a book tap in the reader's tabs; the click is logged first, then login is required
     * before anything else.
     */
    @Override
    public void onBookClick(ReaderActivity2 readerActivity2, ShelfBook book, String tabName) {
        EventTracker.getInstance().logClick("reader_button_click", "", tabName, new String[0]);
        if (book == null || TextUtils.isEmpty(book.getBookId())) return;
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data == null) {
            ToastHelper.show("请先登录");
            return;
        }
        boolean adFreeUser = GlobalApp.getInstance().isAdFreeUser();
        // Users who are neither valid VIPs nor privileged get the download tips popup with the
        // GG-117 ad. Everyone else downloads the book directly, with a download handler
        // registered when needed.
        if (!data.isValidityVip() && !GlobalApp.getInstance().isFlagP()) {
            showDownloadBookTips(readerActivity2, book, "GG-117", tabName, adFreeUser);
            StatisticsManager.getInstance().logAction("2004", "4-162");
        } else {
            if (readerActivity2 instanceof ReaderActivity) {
                if (downloadHandler == null) {
                    downloadHandler = new DownloadHandler((ReaderActivity) readerActivity2, book.getBookId());
                    MessageCenter.registerHandler(downloadHandler);
                }
            }
            BookOpener.open(readerActivity2.getActivity(), book);
        }
    }

    /**
     * Shows the download tips popup for a book; storing the activity lets destroy release the
     * reward video view later.
     */
    private void showDownloadBookTips(ReaderActivity2 readerActivity, ShelfBook book, String AdId, String tabName, boolean adFreeUser) {
        DownloadBookTipsPopup downloadBookTipsPopup = new DownloadBookTipsPopup((Context) readerActivity, book.getBookId(), "阅读器");
        activity = (Activity) readerActivity;
        downloadBookTipsPopup.setmListener(new DownloadTipsListener(this, adFreeUser, readerActivity, AdId, book, tabName));
        new XPopup.Builder((Context) readerActivity)
                .hasShadowBg(false)
                .asCustom(downloadBookTipsPopup)
                .show();
    }

    /**
     * A frameNo of -1 opens the VIP page for ad removal; any other value is passed to the
     * result-returning VIP launch.
     */
    @Override
    public void openAdFreeOrFrame(ReaderActivity2 readerActivity2, int frameNo) {
        if (frameNo == -1) {
            EventTracker.getInstance().logClick("reader_button_click", "", "免广告", new String[0]);
            IntentNavigator.openVip(readerActivity2.getActivity(), "阅读器-免广告");
        } else {
            IntentNavigator.openVipForResult(readerActivity2.getActivity(), frameNo, "阅读器-免广告");
        }
    }

    /**
     * Like openSocialShare but opens the reading share screen, passing the bookmark flag and
     * handing the menu callback to that screen statically before it starts.
     */
    @Override
    public void shareBookWithMark(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting, String bookMark, boolean isAddMark, MenuItemCallback callback) {
        if (readerActivity2 == null || readerActivity2.isFinishing() || bookSetting == null || TextUtils.isEmpty(bookSetting.getBookId()))
            return;
        StatisticsManager.getInstance().logAction("2004", "4-154");
        ContentValues params = buildShareValues(bookSetting);
        Intent intent = new Intent(new Intent(readerActivity2.getActivity(), SocialReadShareActivity.class));
        SocialReadShareActivity.setMenuCallback(callback);
        intent.putExtra("share", "bookRead");
        intent.putExtra("hadAddBookMard", isAddMark);
        intent.putExtra("content_value", params);
        if (!ReaderSettings.getInstance().isDayMode()) {
            intent.putExtra("background_color", "#FF18191A");
            intent.putExtra("text_color", "#FF999999");
        }
        readerActivity2.startActivity(intent);
        readerActivity2.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Opens book detail only when settings exist and at least one of the context, item set id or
     * scene id is empty; with all three present nothing opens beyond the logged action.
     */
    @Override
    public void openBookDetailFromSetting(ReaderActivity2 readerActivity2, ReaderBookSetting bookSetting, String bookId) {
        StatisticsManager.getInstance().logAction("2004", "4-156");
        if (bookSetting != null && (TextUtils.isEmpty(bookSetting.getsContext()) ||
                TextUtils.isEmpty(bookSetting.getsItemSetID())
                || TextUtils.isEmpty(bookSetting.getsSenceId())))
            IntentNavigator.openBookDetailWithTrack(readerActivity2.getActivity(), bookSetting.getBookId(), bookSetting.getBookName(), bookSetting.getAuthorName(), bookId);
    }

    /**
     * Opens the audio player only for chapters whose mp3 flag is 1; otherwise shows a no-audio
     * toast.
     */
    @Override
    public void openAudioBook(ReaderActivity2 readerActivity2, String bookId, BookChapter chapter) {
        if (readerActivity2 == null) return;
        if (TextUtils.isEmpty(bookId) || chapter == null) return;
        if (chapter.getMp3Exist() == 1) {
            StatisticsManager.getInstance().logBookAction(bookId, "2535", "1-2");
            IntentNavigator.openPlayer(readerActivity2.getActivity(), bookId, "reader_audiobook_entrance");
        } else {
            ToastHelper.show(readerActivity2.getContext().getResources().getString(R.string.txt_have_not_listener_book));
        }
    }

    /**
     * Opens the report web page with the book id and the current chapter id appended, using an
     * empty chapter id when no chapter is set.
     */
    @Override
    public void openReportPage(ReaderActivity2 readerActivity2, ReaderBookSetting setting) {
        StatisticsManager.getInstance().logAction("2004", "4-157");
        BookChapter mCurrentChapterBean = setting.getChapter();
        String chapterId = mCurrentChapterBean == null ? "" : mCurrentChapterBean.getChapterId();
        String repartUrl = UrlManager.getReportUrl() + "&bookId=" + setting.getBookId() + "&chapterId=" + chapterId;
        Intent reportIntent = new Intent(readerActivity2.getActivity(), StartNewWebActivity.class);
        reportIntent.putExtra("url", repartUrl);
        reportIntent.putExtra("web_refresh_flag", 111);
        readerActivity2.startActivity(reportIntent);
    }

    /**
     * Returns the cached comment total for the book topic at once; on a cache miss it starts a
     * background fetch and returns -1, so a later call finds the count once saveCache has run.
     */
    @Override
    public int loadCommentCount(ReaderBookSetting setting) {
        String topicKey = "book_" + setting.getBookId();
        CommentCacheBean commentCacheBean = CommentCache.getInstance().getCache(topicKey, 0);
        if (commentCacheBean != null) {
            commentCount = commentCacheBean.getTotalCount();
            return commentCount;
        }
        // The request runs synchronously on the executor thread; a parse or network failure is
        // logged and leaves commentCount and the cache unchanged.
        BackgroundExecutor.getInstance().execute(() -> {
            Call call = ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest)
                    ((GetRequest) HttpClient.get(UrlManager.ApiEndpoints.commentListApi().toString())
                            .params("topicId", topicKey, new boolean[0]))
                            .params("userId", GlobalApp.getInstance().getUserId(), new boolean[0]))
                            .params("start", 0, new boolean[0]))
                            .params("sort", 1, new boolean[0]))
                            .converter(new StringConvert())).adapt();
            try {
                String stringValue = (String) call.execute().body();
                CommentItem commentItem = CommentItemParser.parse(stringValue);
                commentCount = commentItem.getCount();
                CommentCache.getInstance().saveCache(topicKey, commentItem.getData(), commentItem.getCount(), 1, 0, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        return -1;
    }

    /**
     * Reports the exception to crash reporting with tag "read" and logs its message as an event.
     */
    @Override
    public void reportException(Exception ex) {
        GlobalApp.getInstance().reportCrashWithTag(ex, "read");
        String exStr = ex.getMessage();
        EventTracker.getInstance().logException("readException", "read", exStr);
    }

    /**
     * Serializes the map to JSON and stores it under key; any failure is logged and nothing is
     * stored.
     */
    @Override
    public void saveConfigMap(String key, Map<String, Map<String, String>> data) {
        try {
            String json = JsonUtil.toJson(data);
            ClientConfig.getInstance(GlobalApp.getInstance()).putString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The context must be an Activity, since it is cast to apply the slide-in transition.
     */
    @Override
    public void openReplaceName(Context context) {
        Intent intent = new Intent(context, ReplaceNameWindow.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void shareWithContent(String title, String desc, String iconUrl, String url, String bookId, String bookName) {
        ShareHelper.getInstance().share(title, desc, iconUrl, url, bookId, bookName);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Applies an activity response to this book: result 0 means the entry shows, 1 means it does
     * not, and the result is stored for nowDate.
     */
    void applyActivityAd(String localDate, String bookId, String nowDate) {
        int result = 0;
        if (!TextUtils.isEmpty(localDate)) {
            ReaderActivityBean activityBean = JsonUtil.fromJson(localDate,
                    ReaderActivityBean.class);
            // A fresh bean replaces the old one before parsing, so a failed parse leaves a bean
            // with no image or URL, while getActivityAd hides it through state 1.
            adapterBean = new AdapterCommonBean();
            if (activityBean != null && activityBean.getCode() == 0 && activityBean.getData() != null) {
                // Only a response with code 0 and data is cached for reuse by loadActivityAd.
                ReaderPrefsCache.getInstance().setValue(localDate);
                int isAffired = activityBean.getData().getIsAssociated();
                // Association 2 limits the activity to listed book ids, association 1 applies it
                // to every book, and any other value hides it; for example list ["7"] with book
                // "7" gives 0, with book "8" gives 1.
                if (isAffired == 2) {
                    if (activityBean.getData().getList() != null && activityBean.getData().getList().size() > 0) {
                        if (activityBean.getData().getList().contains(bookId)) {//包含
                            adapterBean.str1 = activityBean.getData().getActivityImg();
                            adapterBean.str2 = activityBean.getData().getActivityUrl();
                        } else {
                            result = 1;
                        }
                    } else {
                        result = 1;
                    }
                } else if (isAffired == 1) {
                    adapterBean.str1 = activityBean.getData().getActivityImg();
                    adapterBean.str2 = activityBean.getData().getActivityUrl();
                } else {
                    result = 1;
                }
            } else {
                result = 1;
            }
            ReaderSettings.getInstance().setActivityState(nowDate, result);
            // A visible activity also switches on the title-end ad position in the reader's ad
            // manager.
            if (result == 0) {
                ReaderBookADManager.instance().adShowOperation("title_end", true, -1);
            }
        }
    }

    /**
     * 下载进度与下载完成消息的监听
     */
    static class DownloadHandler extends Handler {

        /**
         * Soft reference so the handler does not keep the reader activity reachable; a cleared or
         * finishing activity makes messages be ignored.
         */
        private SoftReference<ReaderActivity> activityRef;
        private String bookId;

        public DownloadHandler(ReaderActivity activity, String bookId) {
            this.bookId = bookId;
            activityRef = new SoftReference<>(activity);
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef == null || activityRef.get() == null ||
                    activityRef.get().isFinishing()) return;
            try {
                switch (msg.what) {
                    case 516: {//下载进度
                        // Messages carry the book id in obj, and only those matching the handler's
                        // current book update the activity.
                        if (bookId.equals(msg.obj)) {
                            DownloadState downloadState = FrameActivity
                                    .fetchDownloadState(bookId);
                            if (downloadState != null) {
                                int process =
                                        downloadState.getProcess() * 100 / downloadState.getMax();
                                activityRef.get().setDownloadDowning(process);
                            }
                        }
                        break;
                    }
                    case 517: {//下载完成
                        if (bookId.equals(msg.obj)) {
                            activityRef.get().setDownloadStatus(true);
                            ToastHelper.show("图书下载完成，并自动加入书架");
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
