package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.reader.ui.util.GlobalApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The program's start, not a test (run by name, see the README): the backend stand-in on loopback,
 * GlobalApp created from the manifest, then the launcher, or the screen named by -Dscreen (an
 * Activity class or a link), with -Dextras (name=value or name:int=number, ...) on a screen of
 * -Dqualifiers (Robolectric's device qualifiers, e.g. w360dp-h780dp; -Dreturning: a returning
 * user's install), then the user's -Dsteps, separated by ';': tap:TEXT-OR-ID, tapAt:X,Y (px),
 * hold:TEXT-OR-ID, type:ID-OR-HINT=TEXT, scroll:TEXT-OR-ID, back, home, reopen, wait:SECONDS. After
 * the start and after each step it prints the texts of every window on screen and writes a PNG of
 * the screen to target/start/.
 *
 * Robolectric is the host. This class plays the system's and the user's part: it starts the
 * activities the app starts, finishes those the app finishes (with their results), answers a
 * permission request as a user tapping allow, and delivers taps, typing, the back and home keys.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStart.StartApp.class)
public class AppStart {
    private static final long START_MILLIS = 5000;
    private static final long STEP_MILLIS = 3000;

    private final List<Screen> stack = new ArrayList<>();
    private final Map<Object, Boolean> answeredPermissions = new IdentityHashMap<>();
    private Instrumentation instrumentation;
    private Application app;
    private int shots;
    /** The user has left the app with the home key. */
    private boolean background;
    private int toasts;

    /**
     * The manifest's GlobalApp; with -Dreturning the install is one whose user agreed to the terms
     * and picked a hobby on an earlier start (a trusted start: ad SDKs at start, the splash ad).
     */
    public static class StartApp extends GlobalApp {
        @Override
        public void onCreate() {
            if (System.getProperty("returning") != null) {
                getSharedPreferences("17kAppPrefs", MODE_PRIVATE).edit().putString("UserTrust", "191").commit();
                getSharedPreferences("userAttr", MODE_PRIVATE).edit().putString("user_hobby", "男生").commit();
            }
            super.onCreate();
        }
    }

    /** One activity the host started: its controller, and who waits for its result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        instrumentation = InstrumentationRegistry.getInstrumentation();
        app = RuntimeEnvironment.getApplication();
        // The shared storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (!System.getProperty("qualifiers", "").trim().isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers").trim());
        }
        launch(firstIntent(), null, -1);
        settle(START_MILLIS);
        show("start");
        String steps = System.getProperty("steps", "").trim();
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step = step.trim();
            long wait = STEP_MILLIS;
            if (step.equals("back")) {
                back();
            } else if (step.equals("home") || step.equals("reopen")) {
                home(step.equals("home"));
            } else if (step.startsWith("tapAt:") && step.contains(",")) {
                tapAt(Float.parseFloat(step.substring(6, step.indexOf(','))), Float.parseFloat(step.substring(step.indexOf(',') + 1)));
            } else if (step.startsWith("tap:")) {
                tap(step.substring(4));
            } else if (step.startsWith("scroll:")) {
                scroll(step.substring(7));
            } else if (step.startsWith("hold:")) {
                hold(step.substring(5));
            } else if (step.startsWith("type:") && step.contains("=")) {
                type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else if (step.startsWith("wait:")) {
                wait = (long) (Double.parseDouble(step.substring(5)) * 1000);
            } else {
                System.out.println("[host] unknown step: " + step);
                continue;
            }
            settle(wait);
            show(step);
        }
    }

    private Intent firstIntent() {
        String screen = System.getProperty("screen", "").trim();
        Intent intent;
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (screen.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(screen));
        } else {
            intent = new Intent().setClassName(app, screen);
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            String name = eq > 0 ? pair.substring(0, eq).trim() : "";
            if (name.endsWith(":int")) {
                intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(pair.substring(eq + 1).trim()));
            } else if (eq > 0) {
                intent.putExtra(name, pair.substring(eq + 1));
            }
        }
        return intent;
    }

    // ---- the system's part ----------------------------------------------------------------------

    /** Starts an activity of the app as the system would: the one in front pauses, then stops. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Screen caller, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("[host] no screen of the app opens " + intent + " (left to other apps)");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        System.out.println("[host] start " + type.getSimpleName() + " " + intent);
        onMain(() -> {
            Screen top = top();
            if (top != null) {
                top.controller.pause();
            }
            Screen next = new Screen(Robolectric.buildActivity(type, intent).setup(), caller, requestCode);
            stack.add(next);
            if (top != null) {
                top.controller.stop();
                top.stopped = true;
            }
        });
    }

    /**
     * Lets the app run for the given time, doing the system's part as it goes. The app's clock moves
     * with the wall clock (which the app reads too), and the main looper runs what is due on its
     * own thread, as on a device.
     */
    private void settle(long millis) throws Exception {
        for (long done = 0; done < millis; done += 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(100);
            CountDownLatch ran = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(ran::countDown);
            ran.await(10, TimeUnit.SECONDS);
            system();
        }
    }

    private void system() throws Exception {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                launch(started.intent, top(), started.requestCode);
            }
        }
        for (Screen screen : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.activity()).getLastRequestedPermission();
            if (request != null && answeredPermissions.put(request, true) == null) {
                System.out.println("[host] permission request answered: allow " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                onMain(() -> screen.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted));
            }
        }
        onMain(() -> {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.activity().isFinishing()) {
                    System.out.println("[host] finished " + screen.activity().getClass().getSimpleName());
                    stack.remove(i);
                    if (!screen.stopped) {
                        screen.controller.pause().stop();
                    }
                    screen.controller.destroy();
                    if (screen.caller != null && screen.requestCode >= 0 && stack.contains(screen.caller)) {
                        ShadowActivity finished = shadowOf(screen.activity());
                        shadowOf(screen.caller.activity()).receiveResult(screen.activity().getIntent(),
                                finished.getResultCode(), finished.getResultIntent());
                    }
                }
            }
            Screen top = top();
            if (top != null && top.stopped && !background) {
                top.controller.restart().resume();
                top.stopped = false;
            }
        });
    }

    // ---- the user's part ------------------------------------------------------------------------

    private void tap(String target) throws Exception {
        View view = find(target, false);
        if (view == null) {
            System.out.println("[host] nothing on screen to tap for \"" + target + "\"");
            return;
        }
        onMain(() -> {
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                View clickable = view;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                return;
            }
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        });
    }

    /** A tap at a point of the screen (px), delivered to the top window, as a finger on a page's side. */
    private void tapAt(float x, float y) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View root = windows.get(windows.size() - 1);
        onMain(() -> {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        });
    }

    /** A long press: the view showing the text, or its nearest ancestor that takes one. */
    private void hold(String target) throws Exception {
        View view = find(target, false);
        if (view == null) {
            System.out.println("[host] nothing on screen to hold for \"" + target + "\"");
            return;
        }
        onMain(() -> {
            View pressed = view;
            while (!pressed.isLongClickable() && pressed.getParent() instanceof View) {
                pressed = (View) pressed.getParent();
            }
            pressed.performLongClick();
        });
    }

    /** Swipes up, by two thirds of its height, the list that shows target. */
    private void scroll(String target) throws Exception {
        View view = find(target, false);
        while (view != null && !view.canScrollVertically(1)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            System.out.println("[host] nothing on screen to scroll for \"" + target + "\"");
            return;
        }
        View list = view;
        onMain(() -> {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f;
            float y = at[1] + list.getHeight() * 5 / 6f;
            long now = SystemClock.uptimeMillis();
            View root = list.getRootView();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * i / 15f, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y - list.getHeight() * 2 / 3f, 0));
        });
    }

    private void type(String target, String text) throws Exception {
        View view = find(target, true);
        if (!(view instanceof EditText)) {
            System.out.println("[host] no text field for \"" + target + "\"");
            return;
        }
        onMain(() -> {
            view.requestFocus();
            ((EditText) view).setText(text);
        });
    }

    /** The home key sends the app to the background (its activity stops); reopen brings it back. */
    private void home(boolean leave) {
        background = leave;
        onMain(() -> {
            Screen top = top();
            if (top != null && leave && !top.stopped) {
                top.controller.pause().stop();
                top.stopped = true;
            }
        });
    }

    private void back() throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View root = windows.get(windows.size() - 1);
        onMain(() -> {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
    }

    /** The shown view for a target, top window first: its text, then its start, then a part of it, then its id or hint. */
    private View find(String target, boolean field) throws Exception {
        List<View> windows = windows();
        Collections.reverse(windows);
        for (int pass = 0; pass < 4; pass++) {
            for (View root : windows) {
                View found = find(root, target, pass, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(View view, String target, int pass, boolean field) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target, pass, field);
                if (found != null) {
                    return found;
                }
            }
        }
        if (field && !(view instanceof EditText)) {
            return null;
        }
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? ((TextView) view).getHint().toString() : "";
        String description = view.getContentDescription() == null ? "" : view.getContentDescription().toString();
        switch (pass) {
            case 0:
                return text.equals(target) || description.equals(target) ? view : null;
            case 1:
                return !text.isEmpty() && text.startsWith(target) ? view : null;
            case 2:
                return !text.isEmpty() && text.contains(target) ? view : null;
            default:
                return target.equals(idName(view)) || (!hint.isEmpty() && hint.contains(target)) ? view : null;
        }
    }

    // ---- what is on screen ----------------------------------------------------------------------

    /** The root views of every window on screen, bottom first (by window type, as the window manager stacks them). */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        onMain(() -> {
            try {
                for (View root : new ArrayList<>((List<View>) views.get(instance))) {
                    if (root.getVisibility() == View.VISIBLE) {
                        shown.add(root);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        shown.sort(Comparator.comparingInt(root -> root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0));
        return shown;
    }

    private void show(String after) throws Exception {
        List<View> windows = windows();
        StringBuilder out = new StringBuilder();
        Screen top = top();
        out.append("\n==== after ").append(after).append(": in front ")
                .append(background ? "the home screen (the app is in the background)" : top == null ? "nothing"
                        : top.activity().getClass().getName()).append('\n');
        onMain(() -> {
            if (background) {
                windows.clear();
            }
            for (View root : windows) {
                WindowManager.LayoutParams params = root.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
                out.append("-- ").append(params == null ? "window" : params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                        ? "activity" : params.type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "window " + params.type)
                        .append(' ').append(params == null ? root.getClass().getSimpleName() : params.getTitle()).append('\n');
                texts(root, out);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                View toastView = ShadowToast.getLatestToast().getView();
                out.append("-- toast: ").append(toastView instanceof TextView ? ((TextView) toastView).getText()
                        : ShadowToast.getTextOfLatestToast()).append('\n');
            }
        });
        System.out.print(out);
        File png = new File("target/start/" + String.format("%02d", ++shots) + ".png");
        png.getParentFile().mkdirs();
        onMain(() -> picture(windows, png));
        System.out.println("-- picture: " + png.getPath());
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = String.valueOf(text.getText()).trim().replace('\n', ' ');
            if (!shown.isEmpty()) {
                out.append("   ").append(view instanceof EditText ? "[field] " : "").append(shown).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append("   [field: ").append(text.getHint()).append("]\n");
            }
        } else if (view.isClickable() && idName(view) != null && !(view instanceof ViewGroup)) {
            out.append("   (").append(idName(view)).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Every window drawn where it stands, dimmed below a window that dims what is behind it. */
    private void picture(List<View> windows, File png) {
        if (windows.isEmpty()) {
            return;
        }
        int width = 1;
        int height = 1;
        for (View root : windows) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows) {
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(120, 0, 0, 0));
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("[host] no picture: " + e);
        }
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private interface MainTask {
        void run() throws Exception;
    }

    /** Runs on the main thread, as the system delivers input and lifecycle calls. */
    private void onMain(MainTask task) {
        instrumentation.runOnMainSync(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
