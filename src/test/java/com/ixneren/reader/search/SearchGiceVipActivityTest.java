/*
 * Signs one account in and opens the give-VIP screen as the me tab does. It then asks for a code
 * for a second phone number, enters that code and submits. The test waits for the server's refusal
 * toast and checks that the screen stays open and the signed-in account is still not VIP.
 */
package com.ixneren.reader.search;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.GlobalApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

/** Give-VIP: the phone's code reaches the server's claim, which grants no VIP without a paid order. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchGiceVipActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theClaimIsPostedAndGrantsNoVip() throws Exception {
        Accounts.signedIn("13800000026");
        // as the me tab's 领取会员 entry starts the class it names
        SearchGiceVipActivity page = Screens.start(SearchGiceVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGiceVipActivity.class).putExtra("from", "MyCenter"));
        View root = page.getWindow().getDecorView();
        // Clears earlier codes so that codeFor returns the one this click requests.
        Accounts.forgetCodes();
        Screens.onMain(() -> {
            page.phoneEdit.setText("13800000027");
            // Clicking the countdown view is what requests a code for the number just typed.
            page.countdownView.performClick();
        });
        String code = Accounts.codeFor("13800000027");
        Screens.onMain(() -> {
            page.codeEdit.setText(code);
            Screens.tap(root, "立即领取");
        });
        Screens.waitFor("the server's answer", () -> "该手机号暂无可领取的会员".equals(Screens.toast()));
        // A refused claim must not close the page.
        assertFalse(page.isFinishing());
        assertFalse(GlobalApp.getInstance().getAccount().isVip());
    }
}
