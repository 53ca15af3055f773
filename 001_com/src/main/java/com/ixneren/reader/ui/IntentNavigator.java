/*
 * Static helpers that build intents and open the app's screens (reader, book detail, player, web
 * pages, VIP, gift, share and frame tabs), firing analytics events along the way. The reader paths
 * share createReaderIntent, which wraps the ReadIntent from createReadIntent and the last page
 * index into one bundle. When called from ReaderActivity, handleAdClick and openVipCenter first
 * check the cached "GG-86" ad list and show that ad in place of their normal action. No fields are
 * kept; each method works only on its arguments and app-wide singletons.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.view.AdLoader;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.network.UrlManager;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.cysanor.library.dialog.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IntentNavigator {

    /**
     * Opens the reader with the book-introduction source type and no animation; lastPage is stored
     * as the page to resume at.
     */
    public static void startReaderFromIntro(Context context, ShelfBook bookData, String chapterId, String lastPage) {
        startReader(context, bookData, chapterId, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, lastPage);
    }

    /**
     * Delegates to handleAdClick with no ad object, so only the routing by ad id runs and no click
     * is reported.
     */
    public static void openAdUrl(Context context, String adId) {
        handleAdClick(context, adId, null);
    }

    public static void stubFrame(Context context) {
    }

    public static void openTaskCenter(Context context, String anchor) {
        final Intent intent = new Intent(context, TaskCenterActivity.class);
        // The anchor extra is set only when non-empty, so the task center gets no tab value for a
        // null or empty anchor.
        if (!TextUtils.isEmpty(anchor)) {
            intent.putExtra("earn_integral_tab_value", anchor);
        }
        context.startActivity(intent);
        // After starting the task center, the calling context is removed from the app's activity
        // list kept by GlobalApp.
        GlobalApp.getInstance().removeActivity(context);
    }

    /**
     * Returns true only when UrlManager finds a non-empty book id in the URL. It then reports the
     * event, opens book detail with the "h5_book_list" extra, and sends the H5 tracking event only
     * if the URL carries a list value. A false result leaves the URL for the caller to handle.
     */
    public static boolean handleBookDetailUrl(Context context, String url) {
        String bookId;
        if (!TextUtils.isEmpty(bookId = UrlManager.isBookDetailUrl(url))) {
            String h5list = UrlManager.getH5list(url);
            String h5PageName = UrlManager.getH5PageName(url);
            String h5PlateName = UrlManager.getH5PlateName(url);
            StatisticsManager.getInstance().reportBookEvent(bookId, "2201", "", "URL跳转");
            openBookDetail(context, bookId, "h5_book_list");
            if (!TextUtils.isEmpty(h5list)){
                ShelfBook s = new ShelfBook();
                s.setBookId(bookId);
                EventTracker.getInstance().trackH5BookEvent(s, h5list,"",h5PlateName,h5PageName,"toDetails");
            }
            return true;
        }
        return false;
    }

    public static void openIntegralShop(Context context) {
        String url = UrlManager.getIntegralShopUrl();
        final Intent intent = new Intent(context, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getCommonUrl(url));
        context.startActivity(intent);
    }

    public static void openVipCenter(Context context) {
        if (context instanceof ReaderActivity) {
            ArrayList<AdvertData> list = AdManager.adListCache.get("GG-86");
            // The ad path is taken only when the list exists, is non-empty and its first entry is
            // visible; in every other case the method falls through to the VIP web page.
            if (!(list == null || list.size() == 0 || !list.get(0).isVisiable())) {
                AdLoader.getInstance(context).loadAdById(true, "GG-86");
                return;
            }
        }

        Intent webIntent = new Intent(context, StartNewWebActivity.class);
        webIntent.putExtra("url", UrlManager.getVipCenter("", "reader_ad"));
        webIntent.putExtra("web_refresh_flag", 333);
        // NEW_TASK lets this start from a context that is not an Activity.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);

    }

    /**
     * Relaunches the app through FlashActivity, then kills each running process the activity
     * manager returns except this one, and kills its own process last. Starting the splash screen
     * first and killing itself last are both needed: once its own process dies, no later step
     * would run.
     */
    public static void restartApp(Context context) {
        Intent startActivity = new Intent(context, FlashActivity.class);
        startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startActivity);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid != Process.myPid()) {
                Process.killProcess(info.pid);
            }
        }
        Process.killProcess(Process.myPid());
    }

    public static void startReader(Context context, ShelfBook sourceBook, String chapterId, SOURCE_TYPE sourcetype, boolean needAnim, String pageIndex) {
        Intent intent = createReaderIntent(chapterId, sourceBook, sourcetype, needAnim, pageIndex);
        // The intent from createReaderIntent has no target class, so the reader class is set here
        // before starting.
        intent.setClass(context, ReaderActivity.class);
        context.startActivity(intent);
    }

    public static void openFrameTab2(Context context) {
        StatisticsManager.getInstance().reportEvent("2041", "1-1");
        context.startActivity(FrameActivity.instance(context, 1));
    }

    public static void openGiftPage(Context context, String bookId, String bookNmae, String source) {
        openGift(context, bookId, bookNmae, true, source);
    }

    /**
     * Same as startReader but adds three string extras (context, item set id and scene id) for the
     * reader's statistics.
     */
    public static void startReaderWithStats(Context context, ShelfBook sourceBook, String chapterId, SOURCE_TYPE sourcetype, boolean needAnim,
                                            String extra_context, String extra_itemsetid, String extra_senceid, String lastPage) {

        Intent intent = createReaderIntent(chapterId, sourceBook, sourcetype, needAnim, lastPage);
        intent.putExtra("extra_context", extra_context);
        intent.putExtra("extra_itemsetid", extra_itemsetid);
        intent.putExtra("extra_senceid", extra_senceid);
        intent.setClass(context, ReaderActivity.class);
        context.startActivity(intent);
    }

    public static void openFrameWithArg(Context context, String url) {
        context.startActivity(FrameActivity.instance(context, 1, url));
    }

    public static void openDailySign(Context context) {
        // Joins the main host and the daily-sign path, then lets getUrlForMoreParams append its
        // extra query parameters.
        String url = UrlManager.getMainUrl() + UrlManager.getDailySignUrl();
        url = UrlManager.getUrlForMoreParams(url);
        Intent webIntent = new Intent(context, StartNewWebActivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.putExtra("url", url);
        webIntent.putExtra("duiba_from", 2);
        context.startActivity(webIntent);
    }

    public static void openVip(Context context, String vipSource) {
        // The context must be an Activity; the cast for the slide-up transition throws on any
        // other context.
        context.startActivity(VipActivity.instance(context, vipSource));
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Builds a reader intent without a target class. The ReadIntent goes in under "ChapterIntent"
     * and the page index under "LAST_PAGE", both in one bundle.
     */
    public static Intent createReaderIntent(String chapterId, ShelfBook sourceBook, SOURCE_TYPE sourcetype, boolean needAnim, String pageIndex) {
        ReadIntent readIntent = createReadIntent(chapterId, sourceBook, sourcetype, needAnim);

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP removes the screens
        // above an existing reader in the task so that reader is brought back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        bundle.putSerializable("ChapterIntent", readIntent);
        bundle.putSerializable("LAST_PAGE", pageIndex);
        intent.putExtras(bundle);
        return intent;
    }

    public static void stubAction(Context context, String bookId) {
    }

    public static void openDefaultFrame(Context context) {
        // A frame type of -1 is passed to FrameActivity.instance.
        openFrame(context, -1);
    }

    public static void stubBookAction(Context context, String bookId, String bookName) {
    }

    /**
     * Fills a ReadIntent with the chapter, the source type and the book, then overrides the source
     * type for txt books. Example: a Type_Txt book with chapterId null gets chapter "" and
     * ST_LOCALFILE_TXT, while the same book with chapterId "12" gets ST_LOCALFILE_TXT_DIRECTORY. A
     * null book keeps the given source type.
     */
    public static ReadIntent createReadIntent(String chapterId, ShelfBook sourceBook, SOURCE_TYPE sourcetype, boolean needAnim) {
        ReadIntent readIntent = new ReadIntent();
        readIntent.setChapterId(chapterId);
        readIntent.setSourceType(sourcetype);
        readIntent.setShelfBook(sourceBook);
        if (sourceBook != null) {
            readIntent.setShelfBook(sourceBook);
            if (sourceBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
                if (TextUtils.isEmpty(chapterId)) {
                    readIntent.setChapterId("");
                    readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT);
                } else {
                    readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT_DIRECTORY);
                }
            }
        }

        return readIntent;
    }

    public static void openBookDetail(Context context, String bookId, String extra) {
        Intent i = BookDetailActivity.instance(context, bookId, extra);
        context.startActivity(i);
    }

    public static void openBookDetailWithTrack(Context context, String bookId, String bookName, String authorName, String extra) {
        ShelfBook s = new ShelfBook();
        s.setBookId(bookId);
        s.setBookName(bookName);
        s.setAuthorName(authorName);
        EventTracker.getInstance().trackShelfBookEvent(s, "bookClick",extra);
        Intent i = BookDetailActivity.instance(context, bookId, extra);
        context.startActivity(i);
    }

    //打开播放页
    public static void openPlayer(Activity activity, String boodId, String bookName) {
        // The player gets isAutoDownload false, the book name in the from position and an empty
        // parameter map.
        Context context = activity;
        Intent i = PlayerActivity.instance(context, boodId, false, bookName, new HashMap());
        activity.startActivity(i);
    }

    public static void openPlayerWithFlag(Activity activity, String boodId, boolean isAutoDownload, String from) {
        Context context = activity;
        Intent i = PlayerActivity.instance(context, boodId, isAutoDownload, from, new HashMap());
        activity.startActivity(i);
    }

    public static void openPlayerWithParams(Activity activity, String bookID, boolean isAutoDownload, String from, HashMap<String, String> params) {
        Context context = activity;
        Intent i = PlayerActivity.instance(context, bookID, isAutoDownload, from, params);
        activity.startActivity(i);
    }

    public static void openBookDetailWithStats(Context context, BookDetail detail,String extra) {
        String context_from, item_set_id, sence_id = "";
        // Only BoardBookInfo items send the boutique click event with their board id and name;
        // every detail still sends the bookClick event below.
        if (detail instanceof BoardBookInfo) {
            EventTracker.getInstance().trackEvent("boutique_book_click",detail.getBookId(),detail.getName(),detail.getAuthor()
                    ,""+((BoardBookInfo)detail).getBoardId(),((BoardBookInfo)detail).getBoardName());

            context_from = ((BoardBookInfo) detail).getContext();
            item_set_id = ((BoardBookInfo) detail).getItemSetId();
            sence_id = ((BoardBookInfo) detail).getSceneId();

        }
        EventTracker.getInstance().trackBookDetailEvent(detail,"bookClick",extra);
        Intent i = BookDetailActivity.instance(context, detail, extra);
        // BookDetailActivity.instance can return null; the click is already tracked, but no screen
        // is started.
        if (i == null) return;
        context.startActivity(i);
    }

    public static void openBookDetailWithSource(Context context, BookDetail detail, String source, String fromSource, String item_set_id, String scene_id) {
        // The intent is built before tracking, so the bookClick event is sent even when the intent
        // is null and nothing opens.
        Intent i = BookDetailActivity.instance(context, detail, source, fromSource, item_set_id, scene_id);
        EventTracker.getInstance().trackBookDetailEvent(detail,"bookClick",scene_id);
        if (i == null) return;
        context.startActivity(i);
    }

    /**
     * 打开章节目录
     */
    public static void openChapterContent(Context context , ShelfBook bookData){
        Intent intent = new Intent(context, ChapterContentActivity.class);
        // The book goes in as the "book_data" extra; CLEAR_TOP reuses an existing chapter-contents
        // screen in the task.
        intent.putExtra("book_data", bookData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Routes an ad click in order: from ReaderActivity with a visible cached "GG-86" ad, that ad
     * is loaded, reported and the method returns. Ids starting with "GG-30", "GG-31" or "GG-120"
     * return early, and only an exact "GG-31" or "GG-120" turns the reader one page. For example,
     * "GG-31" turns the page, while "GG-310" returns without turning.
     */
    public static void handleAdClick(Context context, String postid, AdvertData ad) {
        if (context instanceof ReaderActivity) {
            ArrayList<AdvertData> list = AdManager.adListCache.get("GG-86");
            if (!(list == null || list.size() == 0 || !list.get(0).isVisiable())) {
                AdLoader.getInstance(context).loadAdById(true, "GG-86");
                StatisticsManager.getInstance().reportBookEvent("", "2534", "1-2", "" + postid);
                return;
            }
        }


        if (!TextUtils.isEmpty(postid) && ((postid.startsWith("GG-30") || postid.startsWith("GG-31") || postid.startsWith("GG-120")))) {

            if (postid.equals("GG-31") || postid.equals("GG-120")) {
                ReaderController.getInstance().turnPage(1);
            }
            return;
        } else if (!TextUtils.isEmpty(postid) && !postid.startsWith("GG")) {
            "2004&4-152".equals(postid);
        }

        // A click is reported only when an ad object is given; any exception from the report is
        // printed and does not reach the caller.
        if (ad != null) {
            try {
                AdPointTracker.getInstance().reportAdClick(ad.getAdvId(), ad.getPostId(), ad.getAdName(), ad.getSdkId(), ad.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void openFrame(Context context, int frameType) {
        // FrameActivity.instance picks the screen or tab from frameType; openFrameTab passes 5 and
        // openFrameTab2 passes 1.
        context.startActivity(FrameActivity.instance(context, frameType));
    }

    public static void openFrameTab(Context context) {
        context.startActivity(FrameActivity.instance(context, 5));
    }

    public static void openBookEnd(Context context, String bookId, String bookName, String authorName) {
        // The book id, name and author go into the three "key_book_*" extras.
        Intent intent = new Intent(context, BookEndActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_book_NAME", bookName);
        intent.putExtra("key_book_author", authorName);
        context.startActivity(intent);
    }

    /**
     * Opens the share screen for result with request code 100, using the most specific Activity
     * type the context matches. The context must be an Activity, since the final transition call
     * casts it.
     */
    public static void openSocialShare(Context context, ContentValues mContentValue) {
        Intent intent = new Intent(new Intent(context, SocialShareActivity.class));
        intent.putExtra("share", "jsWeb");
        intent.putExtra("content_value", mContentValue);
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).startActivityForResult(intent, 100);
        } else if (context instanceof StartNewWebActivity) {
            ((StartNewWebActivity) context).startActivityForResult(intent, 100);
        } else if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 100);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        }
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public static void openFrameByName(Context context, String type) {
        // Frame type 3 is sent together with the type name.
        context.startActivity(FrameActivity.instance(context, 3, type));
    }

    public static void openUserCenter(Activity context, String userId, boolean isMySelf, String headerUrl, String nickName, boolean official) {
        Intent userCenterIntent = UserCenterActivity.instance(context, userId, isMySelf, headerUrl, nickName, official);
        context.startActivity(userCenterIntent);
    }

    /**
     * A non-Activity context is ignored silently.
     */
    public static void openVipForResult(Context context, int requestCode, String bookId) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;

        // The result comes back under requestCode to the calling activity; bookId is passed as the
        // VIP source.
        activity.startActivityForResult(VipActivity.instance(context, bookId), requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public static void openGift(Context context, String id, String bookName, boolean is_bookshelf, String source) {
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        // The current window is captured and handed to GlobalApp before GiftActivity starts, so
        // the bitmap shows this screen and not the gift screen.
        Bitmap bitmap = ViewUtil.getViewBitmap(activity.getWindow().getDecorView());
        GlobalApp.getInstance().setBitmap(bitmap);
        activity.startActivity(GiftActivity.instance(context, id, bookName, is_bookshelf, source));
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
