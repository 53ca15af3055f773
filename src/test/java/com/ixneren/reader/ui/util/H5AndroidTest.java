/*
 * Drives the JS bridge by calling its Java methods with arguments scraped from the backend's HTML,
 * since the WebView under Robolectric runs no page script. The test opens the frame at tab 2 and
 * reads the book card's jsWebAction call from the tab's page, then invokes it and waits for a
 * WebDialog. Inside the dialog it finds the WebViewController, scrapes its jsAddShelf argument and
 * calls that too. It ends when the dialog has closed, book 1001 is on the shelf, and the frame is
 * still alive.
 */
package com.ixneren.reader.ui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.WebDialog;
import com.ixneren.reader.ui.view.WebViewController;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import testing.Screens;

/** The JS bridge: the task center's book card, in a web dialog, adds its book to the shelf and closes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class H5AndroidTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static H5Android bridge(WebViewController web) {
        // The bridge object is the one the page's WebView registered under the name "stub".
        return (H5Android) shadowOf(web.getWebView()).getJavascriptInterface("stub");
    }

    /** The first bridge call of a button on the served page (the page's script, which the host's WebView doesn't run). */
    private static Matcher call(String url, String regex) throws Exception {
        String html;
        try (var in = new URL(url).openStream()) {
            // Unescaping &quot; lets a call written inside an HTML attribute match the regexes
            // with plain quotes.
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("&quot;", "\"");
        }
        Matcher matcher = Pattern.compile(regex).matcher(html);
        // The page's HTML is the failure message, so a missed match shows what was served.
        assertTrue(html, matcher.find());
        return matcher;
    }

    @Test
    public void aBookCardInADialogAddsItsBookAndCloses() throws Exception {
        FrameActivity frame = Screens.start(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 2));
        Fragment tab = frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_MAKE_MONEY);
        WebViewController page = tab.getView().findViewById(R.id.web_view);
        // Group 1 is the quoted argument and group 2 the number; for stub.jsWebAction(2, 'abc',
        // 1.5) they are "abc" and "1.5".
        Matcher card = call(tab.getArguments().getString("url"), "stub\\.jsWebAction\\(2, '([^']+)', ([0-9.]+)\\)");
        bridge(page).jsWebAction(2, card.group(1), Double.parseDouble(card.group(2)));
        Screens.waitFor("the book card", () -> ShadowDialog.getLatestDialog() instanceof WebDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The view tree is searched on the main thread; the dialog's page loads later, hence the
        // wait below.
        WebViewController cardView = Screens.get(() -> find((ViewGroup) dialog.getWindow().getDecorView()));
        Screens.waitFor("the card's page", () -> shadowOf(cardView.getWebView()).getLastLoadedUrl() != null);
        String cardUrl = shadowOf(cardView.getWebView()).getLastLoadedUrl();
        // The captured object literal, which has no nested braces, is passed as its own text in
        // place of what JSON.stringify would produce.
        bridge(cardView).jsAddShelf(call(cardUrl, "stub\\.jsAddShelf\\(JSON\\.stringify\\((\\{[^}]+\\})\\)\\)").group(1));

        Screens.waitFor("the book on the shelf and the dialog closed", () -> !dialog.isShowing()
                && onShelf("1001"));
        // Closing the dialog must not finish the frame underneath.
        assertFalse(frame.isFinishing());
    }

    private static boolean onShelf(String bookId) {
        try {
            return GlobalApp.initUmengSdk().hasShelfBook(bookId);
        } catch (RemoteException e) {
            // A failed remote call fails the test instead of counting as "not on the shelf yet".
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search returning the first WebViewController found, or null if there is none.
     */
    private static WebViewController find(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof WebViewController) {
                return (WebViewController) child;
            }
            // A match in a subtree is found twice, once for the test and again for the return
            // value.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
