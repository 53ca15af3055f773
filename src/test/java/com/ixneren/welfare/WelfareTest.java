package com.ixneren.welfare;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.welfare.activity.WelfAreContainerActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

/** The welfare center: the daily sign-in adds coins, and the coin record lists them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelfareTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void signInAddsCoinsAndTheRecordShowsThem() throws Exception {
        Accounts.signedIn("13800000021");
        // the me tab's 福利中心 entry names the screen's class, which the tab starts by name
        WelfAreContainerActivity welfare = Screens.start(WelfAreContainerActivity.class,
                WelfAreContainerActivity.newIntent(RuntimeEnvironment.getApplication(), 0));
        View page = welfare.getWindow().getDecorView();
        Screens.waitFor("the sign-in button", () -> Screens.find(page, "签到") != null);
        Screens.onMain(() -> Screens.tap(page, "签到"));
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
