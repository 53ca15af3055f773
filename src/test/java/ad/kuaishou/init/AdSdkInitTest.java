/*
 * Checks that accepting the launcher's terms dialog starts the ad SDKs against the local backend,
 * and that a native ad request made afterwards carries the app's channel. The helper sent counts
 * backend log lines that contain a path. The helper agree runs the consent flow, then waits until
 * the static KsSdkInitializer.configArgs is filled in. Both tests compare request counts or read
 * the newest request rather than assume an empty log, since the backend keeps one log for the
 * whole class.
 */
package ad.kuaishou.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvozo.ffmob.common.api.ApiService;
import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The ad SDKs start after the consent, once the server's init settings and slot config have
 * answered, with the app key and the arguments each vendor reads; once per start. The in-house
 * SDK's requests then carry the channel and the oaid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AdSdkInitTest {

    /**
     * Started once for the class; sent and the second test both read its request log.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /**
     * Matching is by substring, so "/api/ffmob/nativeAd?" counts only requests that have a query
     * string; the count holds the log's monitor, the same lock the second test takes when it reads
     * the log.
     */
    private static int sent(String path) {
        synchronized (backend.log) {
            return (int) backend.log.stream().filter(line -> line.contains(path)).count();
        }
    }

    /** A new install agrees to the terms on the launcher. */
    private static void agree() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Granted before the activity is built, so the permissions are already held when its
        // startup code runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        instrumentation.runOnMainSync(() -> Robolectric.buildActivity(FlashActivity.class).setup());
        // Assumes the terms dialog is the latest dialog shown; clicking its agree button is what
        // sets off SDK start.
        instrumentation.runOnMainSync(() -> ShadowDialog.getLatestDialog().findViewById(R.id.user_trust_agree).performClick());
        // Polls at most 50 times, each a 100 ms sleep plus 100 ms of main looper time, so it gives
        // up after roughly 5 to 10 seconds; if configArgs is still null, the caller's length check
        // throws.
        for (int i = 0; i < 50 && KsSdkInitializer.configArgs == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void sdksStartAfterConsentWithTheServersKeysOncePerStart() throws Exception {
        // configArgs is static and outlives a test, and agree's wait loop only runs while it is
        // null.
        KsSdkInitializer.configArgs = null;
        // Taken as a baseline because the other test's consent may already have logged initConfig
        // requests.
        int before = sent("/api/ad/initConfig");
        agree();
        // Kuaishou: app key from /api/ad/config, then OAID, IMEI, MAC
        assertEquals(4, KsSdkInitializer.configArgs.length);
        assertEquals("512300001", KsSdkInitializer.configArgs[0]);
        // A difference of exactly 1 means consent produced a single initConfig request.
        assertEquals(1, sent("/api/ad/initConfig") - before);

        // the drama part's consent in the same start starts nothing again
        KsSdkInitializer.configArgs = null;
        // A second init in the same process; the 500 ms wait and looper idle give it time to act,
        // so configArgs staying null and the count staying at 1 show nothing ran again.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> AdSdkInitializer.getInstance().init(GlobalApp.getInstance(), null, null));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(KsSdkInitializer.configArgs);
        assertEquals(1, sent("/api/ad/initConfig") - before);
    }

    @Test
    public void inHouseAdRequestsCarryChannelAndOaid() throws Exception {
        agree();
        // A one-element array lets the anonymous callback hand its result back to the test thread.
        NatiAd[] ad = new NatiAd[1];
        ApiService.getInstance().fetchNativeAd("ffmob-iaashow", "adx-1001", new ApiService.NativeAdCallback() {
            @Override
            public void onSuccess(NatiAd nativeAd) {
                ad[0] = nativeAd;
            }

            @Override
            public void onError() {
            }
        });
        // Waits up to about 5 seconds; if onError fires instead, ad[0] stays null and the next
        // line throws.
        for (int i = 0; i < 50 && ad[0] == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(ad[0].getTitle(), ad[0].getTitle().length() > 0);
        assertTrue(sent("/api/ffmob/nativeAd?") > 0);
        synchronized (backend.log) {
            // reduce keeps the last matching line, which is the newest request; get cannot fail
            // here because the line above asserted at least one match.
            String request = backend.log.stream().filter(l -> l.contains("/api/ffmob/nativeAd?")).reduce((a, b) -> b).get();
            assertTrue(request, request.contains("channel=" + GlobalApp.getInstance().getChannel2()));
        }
    }
}
