package testing;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Screens under the instrumentation looper (the main looper on its own thread, as GlobalApp's crash
 * guard needs): start one, let app time pass until the screen shows what is expected, read and tap
 * what it shows.
 */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        List<T> started = new ArrayList<>();
        onMain(() -> started.add(Robolectric.buildActivity(type, intent).setup().get()));
        return started.get(0);
    }

    public static void onMain(Runnable runnable) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(runnable);
    }

    public static <T> T get(Supplier<T> supplier) {
        List<T> result = new ArrayList<>();
        onMain(() -> result.add(supplier.get()));
        return result.get(0);
    }

    /** Lets app time pass (the backend answers meanwhile) until condition holds, 20 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (get(condition::getAsBoolean)) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("waited in vain for " + what);
    }

    /** The texts shown under root, in drawing order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null, null);
        return texts;
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, new ArrayList<>(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the shown text as a finger would: the nearest clickable view holding it hears the tap. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("nothing shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text of the latest toast, whether a plain one or one with its own text view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? String.valueOf(((TextView) toast.getView()).getText())
                : ShadowToast.getTextOfLatestToast();
    }

    private static void collect(View view, List<String> texts, String wanted, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            texts.add(text);
            if (found != null && text.equals(wanted)) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, wanted, found);
            }
        }
    }
}
