package com.zalratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cysanor.ad.util.AdConfig;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.ads.view.AdLoader;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.readerapi.entity.ReadIntent;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.readView.ReaderView;
import com.sellaro.iaashow.R;
import com.zalratec.view.ReaderBannerView;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import d.d.reader.ad.AdDisplayPolicy;
import backend.Backend;

/**
 * The reader's ads: a reader that is not VIP shows the bottom banner, the insert page and keeps
 * the first insert's pool filled; a VIP account sees none; a watched reward video frees the
 * reader of its ads for the minutes the slot names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReaderAdsTest {

    private static Backend backend;
    private ActivityController<ReaderActivity> opened;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void closeReader() {
        // the reader's window toast lives as long as the process: the reader releases it on close
        if (opened != null) {
            onMain(() -> opened.pause().stop().destroy());
        }
        AdConfig.setAdEnabled(false);
    }

    private static void onMain(Runnable action) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(action);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        boolean[] result = {false};
        for (int i = 0; i < 60 && !result[0]; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            onMain(() -> result[0] = done.getAsBoolean());
        }
    }

    private static int sent(String path) {
        synchronized (backend.log) {
            return (int) backend.log.stream().filter(line -> line.contains(path)).count();
        }
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static ReaderBannerView banner(View view) {
        if (view instanceof ReaderBannerView) {
            return (ReaderBannerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ReaderBannerView found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's ad side started (consent given), an account of this kind, then book 1001 opened. */
    private ReaderActivity openReader(boolean vip) throws Exception {
        onMain(() -> AdSdkInitializer.getInstance().init(GlobalApp.getInstance(), null, null));
        waitFor(() -> !AdManager.getAdAppKey("BAI_DU").isEmpty());
        AccountData account = new AccountData();
        account.setId(901);
        account.setName("书友901");
        account.setIsVip(vip ? 1 : 0);
        GlobalApp.getInstance().setAccount(account);
        // today's reward offer in the banner was already shown
        ReaderSettings.getInstance().setFirstPlaqueReady(false);
        ShelfBook book = new ShelfBook();
        book.setBookId("1001");
        book.setBookName("青云剑录");
        book.setCustomBookType(IBook.BookType.Type_IxneRen);
        ReadIntent read = new ReadIntent();
        read.setShelfBook(book);
        read.setChapterId("100101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra(ReaderActivity.CHAPTER_INTENT, read);
        onMain(() -> opened = Robolectric.buildActivity(ReaderActivity.class, intent).setup());
        return opened.get();
    }

    @Test
    public void readerShowsBannerInsertPageAndFirstInsert() throws Exception {
        ReaderActivity reader = openReader(false);
        View decor = reader.getWindow().getDecorView();
        waitFor(() -> texts(banner(decor)).contains("Ad placeholder"));
        // the winning banner (a bid an earlier page left in the slot's pool may win) is drawn
        // under the banner's own close button
        assertTrue(texts(banner(decor)), texts(banner(decor)).contains("Ad placeholder"));
        assertNotNull(banner(decor).findViewById(R.id.adv_plaque_closed_view));

        // the insert page between chapters
        onMain(() -> ReadApplication.getAdController().requsetAllData("pager_number_insert"));
        waitFor(() -> texts(reader.getAdView("pager_number_insert", false)).contains("Ad placeholder 7310101_1400"));
        assertTrue(texts(reader.getAdView("pager_number_insert", false)).contains("Ad placeholder 7310101_1400"));
        // the first insert's pool holds the winner of its bidding
        assertNotNull(AdBidManager.getPool("GG-120").peek());
        AdDisplayPolicy policy = new AdDisplayPolicy();
        assertFalse(policy.isVipUser());
        policy.unregister();
        // the top slot offers GG-117's reward video over the text
        waitFor(() -> reader.findViewById(R.id.ad_top_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ad_top_icon).getVisibility());
    }

    /** The text laid out as a phone measures it (a chapter's last page leaves room below its text). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterEndPageShowsTheInHouseAd() throws Exception {
        ReaderActivity reader = openReader(false);
        ReaderView pages = reader.findViewById(R.id.readView);
        // GG-78's winner is the in-house ad: the ffmob SDK fetches it and reports it shown
        waitFor(() -> sent("/api/ad/report?advId=adx-78001&adFormat=-1&interactionType=0&action=1") > 0);
        View[] ad = {null};
        for (int i = 0; i < 8 && ad[0] == null; i++) {
            onMain(() -> ReaderController.getInstance().turnPage(1));
            waitFor(() -> {
                View root = reader.getWindow().getDecorView();
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                ReadLayout page = pages.getLayout(ZLViewEnums.PageIndex.current);
                ad[0] = pages.isAnimationRunning() ? null : page.findViewById(R.id.chapter_end_view);
                return !pages.isAnimationRunning();
            });
        }
        // a chapter's end page (laid out once the ad had come) shows the ad's picture
        assertNotNull("no chapter-end page with the ad", ad[0]);
        assertTrue(ad[0].isShown());
        ViewGroup plaque = ad[0].findViewById(R.id.adv_plaque_view);
        assertNotNull(((ImageView) plaque.getChildAt(0)).getDrawable());
    }

    @Test
    public void vipReaderGetsNoAds() throws Exception {
        int banners = sent("advId=GG-30&");
        int inserts = sent("advId=GG-31&");
        int chapterEnds = sent("posId=adx-78001&");
        AdItem cached = new AdItem();
        cached.setAdId("BAI_DU");
        cached.setPriority(1200);
        AdBidManager.getPool("GG-120").offer(cached);
        ReaderActivity reader = openReader(true);
        onMain(() -> ReadApplication.getAdController().requsetAllData("pager_number_insert"));
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(banners, sent("advId=GG-30&"));
        assertEquals(inserts, sent("advId=GG-31&"));
        assertEquals(chapterEnds, sent("posId=adx-78001&"));
        assertFalse(texts(banner(reader.getWindow().getDecorView())).contains("Ad placeholder"));
        // a bid already in a pool is not shown to a VIP account, nor does the reader's policy show any
        assertNull(AdBidManager.getPool("GG-120").peek());
        AdDisplayPolicy policy = new AdDisplayPolicy();
        assertTrue(policy.isVipUser());
        policy.unregister();
    }

    @Test
    public void rewardVideoFreesTheReaderOfAds() throws Exception {
        ReaderActivity reader = openReader(false);
        UserPrefs.getInstance().setRewardVideoAllTime(0);
        // the insert page's "看小视频免广告": GG-86's video is bid for (its eCPM beats the floor) and plays
        onMain(() -> AdLoader.getInstance(reader).loadAdById(true, "GG-86"));
        waitFor(() -> UserPrefs.getInstance().getRewardVideoAllTime() > 0);
        assertEquals(30 * 60 * 1000L, UserPrefs.getInstance().getRewardVideoAllTime());
        // the reader opened again shows no bottom banner
        onMain(() -> opened.pause().stop().destroy());
        ReaderActivity again = openReader(false);
        waitFor(() -> again.findViewById(R.id.chapter_ad_bottom).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.chapter_ad_bottom).getVisibility());

        int banners = sent("advId=GG-30&");
        onMain(() -> ReadApplication.getAdController().requsetAllData("bottom"));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AdManager.isAdShielded("GG-31"));
        assertEquals(banners, sent("advId=GG-30&"));
    }
}
