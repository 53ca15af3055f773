package com.ixneren.welfare;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.welfare.activity.WelfAreContainerActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

/**
 * The welfare center: the daily sign-in adds coins, and the coin record lists them; the sign-in's
 * reward video adds its own.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelfareTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** A signed-in user opens the welfare center and taps 签到; the page, for what follows. */
    private static View signInOnTheWelfarePage(String tel) throws Exception {
        Accounts.signedIn(tel);
        // the me tab's 福利中心 entry names the screen's class, which the tab starts by name
        WelfAreContainerActivity welfare = Screens.start(WelfAreContainerActivity.class,
                WelfAreContainerActivity.newIntent(RuntimeEnvironment.getApplication(), 0));
        View page = welfare.getWindow().getDecorView();
        Screens.waitFor("the sign-in button", () -> Screens.find(page, "签到") != null);
        Screens.onMain(() -> Screens.tap(page, "签到"));
        return page;
    }

    @Test
    public void theSignInVideoAddsItsCoins() throws Exception {
        // the ad side started, as after the consent of an earlier start
        Screens.onMain(() -> AdSdkInitializer.getInstance().init(GlobalApp.getInstance(), null, null));
        Screens.waitFor("the ad configuration", () -> !AdManager.getAdAppKey("GDT_REWARD_VIDEO_ID").isEmpty());
        View page = signInOnTheWelfarePage("13800000022");
        Screens.waitFor("the sign-in popup", () -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看视频再领10金币") != null);
        // GG-91's reward video plays to its end, and the server adds the video's coins
        Screens.onMain(() -> Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看视频再领10金币"));
        Screens.waitFor("the video's coins", () -> "获得10金币".equals(Screens.toast()));
        // the welfare video counts for the video task
        Screens.waitFor("the video task reached", () -> Screens.find(page, "观看1次福利视频  +30金币    领取") != null);
    }

    @Test
    public void signInAddsCoinsAndTheRecordShowsThem() throws Exception {
        View page = signInOnTheWelfarePage("13800000021");
        Screens.waitFor("the signed day", () -> Screens.find(page, "今日已签到") != null
                && Screens.find(page, "已连续签到 1 天  签到详情 >") != null);

        Screens.onMain(() -> Screens.tap(page, "金币记录"));
        View records = Accounts.next(IntegralRecordActivity.class).getWindow().getDecorView();
        Screens.waitFor("the sign-in record", () -> Screens.find(records, "签到第1天") != null);
        // newest first: the sign-in's coins head the record
        List<String> shown = Screens.get(() -> Screens.texts(records));
        assertEquals(shown.toString(), "签到第1天", shown.get(3));
        assertEquals("+10", shown.get(5));
    }
}
