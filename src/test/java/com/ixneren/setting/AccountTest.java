package com.ixneren.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.sellaro.iaashow.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import testing.Screens;

/** The account: the device account, sign-in through the web login page, logout, deletion. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AccountTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The frame at the me tab, once it shows the server's account. */
    private static View meTab() {
        FrameActivity frame = Screens.start(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 4));
        Fragment me = frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_ME);
        Screens.waitFor("the device account", () -> GlobalApp.getInstance().getAccount() != null
                && Screens.find(me.getView(), "书友" + GlobalApp.getInstance().getUserId()) != null);
        return me.getView();
    }

    /** The screen the app started last, started. */
    private static <T extends android.app.Activity> T next(Class<T> type) {
        Screens.waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.start(type, intent);
    }

    /** A form post to the backend, as a web page sends it; the server's log is kept in log. */
    private static JSONObject post(String path, String form, StringBuilder log) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                seen.write(b);
            }
        }, true));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Backend.start().url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            System.setOut(out);
            log.append(seen.toString(StandardCharsets.UTF_8.name()));
        }
    }

    /**
     * What the login page's script does (the host's WebView runs none): a code for the phone, read
     * from the server's log, then the login with it, whose account goes to the app's bridge.
     */
    private static void signInOnPage(StartNewWebActivity page, String tel) throws Exception {
        String uuid = Uri.parse(page.getIntent().getStringExtra("url")).getQueryParameter("uuid");
        StringBuilder log = new StringBuilder();
        post("/api/user/verifyCode", "tel=" + tel + "&uuid=" + uuid, log);
        Matcher code = Pattern.compile("verify code for " + tel + ": (\\d+)").matcher(log);
        assertTrue(log.toString(), code.find());
        JSONObject login = post("/api/user/quickLoginBind", "tel=" + tel + "&code=" + code.group(1) + "&action=1&uuid=" + uuid, log);
        JSONObject account = login.getJSONObject("data").put("type", 1).put("userId", login.getJSONObject("data").getInt("id"));
        WebViewController web = page.findViewById(R.id.web_view);
        H5Android stub = (H5Android) shadowOf(web.getWebView()).getJavascriptInterface("stub");
        stub.jsAccountAction(account.toString());
    }

    @Test
    public void signInThroughTheWebLoginPage() throws Exception {
        View me = meTab();
        Screens.onMain(() -> ((RecyclerView) me.findViewById(R.id.rv_my_center)).scrollToPosition(10));
        Screens.waitFor("the settings entry", () -> Screens.find(me, "设置") != null);
        Screens.onMain(() -> Screens.tap(me, "设置"));
        SettingActivity settings = next(SettingActivity.class);
        Screens.onMain(() -> Screens.tap(settings.getWindow().getDecorView(), "切换账号"));
        StartNewWebActivity page = next(StartNewWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").contains("/h5/loginByTel"));

        signInOnPage(page, "13800001111");

        Screens.waitFor("the page to close and the me tab to show the signed-in account", () -> page.isFinishing()
                && "13800001111".equals(GlobalApp.getInstance().getAccount().getTel()) && Screens.find(me, "绑定手机") == null);
        assertTrue(Screens.find(me, GlobalApp.getInstance().getAccount().getNickName()) != null);
    }
}
