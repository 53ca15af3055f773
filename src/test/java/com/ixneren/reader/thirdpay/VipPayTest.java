/*
 * Signs an account in and opens the VIP center web screen as the me tab does. One test reads the
 * page's HTML and finds the first pay button with the ali pay type. It hands that button's
 * arguments to the page's bridge, then checks the cancel toast and that neither the app nor the
 * backend reports VIP. The other test sends the paid message through MessageCenter. It checks that
 * the page closes and a new VIP center opens for the signed-in user with the same refresh flag.
 */
package com.ixneren.reader.thirdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.network.UrlManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

/** The VIP page's pay button: Alipay answers cancelled, the user stays without VIP. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VipPayTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The VIP center, as the me tab's 我的会员 opens it. */
    private static StartNewWebActivity vipCenter(String url) {
        // The refresh flag of 333 lets the reopened page be checked for the same value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewWebActivity.class)
                .putExtra("url", url).putExtra("web_refresh_flag", 333);
        return Screens.start(StartNewWebActivity.class, intent);
    }

    @Test
    public void cancelledAlipayLeavesTheUserWithoutVip() throws Exception {
        Accounts.signedIn("13800000022");
        StartNewWebActivity page = vipCenter(UrlManager.getVipCenter("2527&1-1", "my_vip_entry1"));
        // the page's part: its first Alipay button hands its package to the bridge
        String html;
        // The HTML is fetched on the test thread from the URL the page was given, so the arguments
        // match what the page itself holds.
        try (var in = new URL(page.getIntent().getStringExtra("url")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Group 1 is the first argument, a URL ending in payType=ali; group 2 is the second
        // argument as quoted.
        Matcher button = Pattern.compile("stub\\.goPayment\\('([^']*payType=ali)', '([^']*)'\\)").matcher(html);
        button.find();
        Accounts.bridge(page).goPayment(button.group(1), button.group(2));

        Screens.waitFor("the cancelled payment", () -> "支付已取消".equals(Screens.toast()));
        assertFalse(GlobalApp.getInstance().getAccount().isVip());
        // The backend's own record is checked too, so VIP set only on the app side would not pass.
        assertEquals(0, Accounts.post("/api/user/vipStatus", "uid=" + GlobalApp.getInstance().getUserId())
                .getJSONObject("data").getInt("isVip"));
    }

    @Test
    public void aConfirmedPurchaseReopensTheVipCenterForTheAccount() throws Exception {
        Accounts.signedIn("13800000028");
        // uid=0 is appended so the check below can see the reopened URL end with the signed-in
        // user's id instead.
        StartNewWebActivity page = vipCenter(UrlManager.getVipCenter("2527&1-1", "my_vip_entry1") + "&uid=0");
        // Drains the intents started while signing in and opening the page, so only those started
        // after this point stay queued.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started before this one
        }
        Screens.onMain(() -> {
            Message paid = Message.obtain();
            paid.what = 1554;
            MessageCenter.sendMessage(paid);
        });
        // The paid message is expected to start a fresh VIP center.
        StartNewWebActivity reopened = Accounts.next(StartNewWebActivity.class);
        assertTrue(page.isFinishing());
        String url = reopened.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/vipCenter?") && url.endsWith("&uid=" + GlobalApp.getInstance().getUserId()));
        assertEquals(333, reopened.getIntent().getIntExtra("web_refresh_flag", 0));
    }
}
