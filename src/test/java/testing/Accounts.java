package testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.network.UrlManager;
import com.sellaro.iaashow.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * The web pages' part of the account jobs (the host's WebView runs no script): what the stand-in's
 * login page sends to the server and hands to the app's bridge, with the verify code read from the
 * server's log.
 */
public final class Accounts {
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (serverLog) {
                    serverLog.write(b);
                }
            }
        }, true));
    }

    private Accounts() {
    }

    /** The screen the app started last, started. */
    public static <T extends Activity> T next(Class<T> type) {
        Screens.waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.start(type, intent);
    }

    /** Forgets the codes the server's log showed so far. */
    public static void forgetCodes() {
        synchronized (serverLog) {
            serverLog.reset();
        }
    }

    /** The last verify code the server's log shows for the phone, once there is one. */
    public static String codeFor(String tel) {
        Pattern pattern = Pattern.compile("verify code for " + tel + ": (\\d+)");
        String[] code = new String[1];
        Screens.waitFor("a verify code for " + tel, () -> {
            synchronized (serverLog) {
                Matcher matcher = pattern.matcher(serverLog.toString());
                while (matcher.find()) {
                    code[0] = matcher.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** A form post to the backend, as a web page sends it. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.start().url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The JS bridge the page's script calls (window.stub). */
    public static H5Android bridge(StartNewWebActivity page) {
        WebViewController web = page.findViewById(R.id.web_view);
        return (H5Android) shadowOf(web.getWebView()).getJavascriptInterface("stub");
    }

    /** The device id the page was opened with (the page sends it with each request). */
    public static String uuid(StartNewWebActivity page) {
        return Uri.parse(page.getIntent().getStringExtra("url")).getQueryParameter("uuid");
    }

    /**
     * What the login page's script does: a code for the phone, then the login with it, whose
     * account goes to the app's bridge.
     */
    public static void signInOnPage(StartNewWebActivity page, String tel) throws Exception {
        forgetCodes();
        post("/api/user/verifyCode", "tel=" + tel + "&uuid=" + uuid(page));
        JSONObject login = post("/api/user/quickLoginBind", "tel=" + tel + "&code=" + codeFor(tel) + "&action=1&uuid=" + uuid(page));
        JSONObject account = login.getJSONObject("data").put("type", 1).put("userId", login.getJSONObject("data").getInt("id"));
        bridge(page).jsAccountAction(account.toString());
    }

    /** The web login page, opened as settings' change of account opens it. */
    public static StartNewWebActivity loginPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewWebActivity.class).putExtra("url", UrlManager.getLoginByTel());
        return Screens.start(StartNewWebActivity.class, intent);
    }

    /** A new user: the frame brings the device account, then the user signs in with the phone. */
    public static FrameActivity signedIn(String tel) throws Exception {
        FrameActivity frame = Screens.start(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 1));
        Screens.waitFor("the device account", () -> GlobalApp.getInstance().getAccount() != null);
        StartNewWebActivity page = loginPage();
        signInOnPage(page, tel);
        Screens.waitFor("the signed-in account", () -> page.isFinishing() && GlobalApp.getInstance().getAccount().isBind());
        return frame;
    }
}
