/*
 * start() drives the run: it prepares the device (storage, qualifiers, a photo, media lengths),
 * launches the first intent, then for each step calls one user action, lets the app run with
 * settle() and prints with show(). settle() gives the main looper 100 ms slices and after each
 * calls system(), which turns what the app asked for into lifecycle changes on the stack of Screen
 * records and the services map. The user actions locate views through find(), which searches the
 * window roots that windows() reads, and every call that touches views or lifecycles goes through
 * onMain().
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
 * hold:TEXT-OR-ID, type:ID-OR-HINT=TEXT, scroll:TEXT-OR-ID, back, home, reopen, wait:SECONDS,
 * push:MESSAGE-JSON (the push server sends a message), notification:TEXT (a tap on the notification
 * showing the text, or on its button), widget (the user places the app's home-screen widget; at the
 * home screen tap reaches it). After the start and after each step it prints the texts of every
 * window on screen and the notifications, and writes a PNG of the screen to target/start/.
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
    /**
     * Time the app gets after the first screen opens, before the first printout; every step but
     * wait: gets STEP_MILLIS instead.
     */
    private static final long START_MILLIS = 5000;
    private static final long STEP_MILLIS = 3000;

    /**
     * Activities in start order, the front one last; entries leave only in system(), once their
     * activity is finishing.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Keyed by object identity, so each permission request object is answered once even though
     * getLastRequestedPermission keeps returning it on every pass.
     */
    private final Map<Object, Boolean> answeredPermissions = new IdentityHashMap<>();
    /**
     * Running services by class name; a second start of the same class reuses its controller.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Counts every start handed to any service, giving each startCommand a new start id: 1, 2, 3
     * and so on.
     */
    private int serviceStarts;
    private Instrumentation instrumentation;
    private Application app;
    /**
     * Numbers the pictures: the first show writes 01.png, the second 02.png.
     */
    private int shots;
    /** The user has left the app with the home key. */
    private boolean background;
    /**
     * How many toasts had been shown at the last printout, so each toast is printed once.
     */
    private int toasts;
    /**
     * The notification lines printed last; show prints the shade again only when it differs.
     */
    private String shade = "";
    /** The app's home-screen widget, once placed. */
    private int widgetId = -1;

    /**
     * The manifest's GlobalApp; with -Dreturning the install is one whose user agreed to the terms
     * and picked a hobby on an earlier start (a trusted start: ad SDKs at start, the splash ad).
     */
    public static class StartApp extends GlobalApp {
        @Override
        public void onCreate() {
            // Both values are committed synchronously before super.onCreate, so GlobalApp's own
            // start already finds them stored.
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
        /**
         * The screen that was in front when this one was started; it gets the result when this one
         * finishes, if it is still on the stack.
         */
        final Screen caller;
        /**
         * -1 for a plain start, which sends no result back.
         */
        final int requestCode;
        /**
         * Set once the host has stopped this activity, so finishing or going home does not pause
         * and stop it a second time, and system() knows to restart it when it is in front again.
         */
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
        // Runs once in the static setup, before start() launches any screen.
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        instrumentation = InstrumentationRegistry.getInstrumentation();
        app = RuntimeEnvironment.getApplication();
        // The shared storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Qualifiers are applied after the application exists but before any activity, so every
        // screen is built with that device configuration.
        if (!System.getProperty("qualifiers", "").trim().isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers").trim());
        }
        // Runs before the first launch so the picture and the media provider are there for the
        // app's first query.
        gallery();
        // The installed app's code path, which the system reads when it draws the app's notification and widget layouts.
        app.getApplicationInfo().setCodePath(app.getPackageCodePath());
        // The phone's media framework: the length of a stream the app plays, from its WAV header.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The stream's URL is read from the data source's private dataSource field; only the
            // first 44 bytes, the canonical WAV header, are fetched.
            try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
                ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
                // Bytes 40 to 43 hold the data size and 28 to 31 the byte rate, so the length in
                // ms is size * 1000 / rate: 88200 bytes at 44100 bytes per second give 2000 ms;
                // the long keeps size * 1000 from overflowing an int for data above about 2 MB.
                // The 100 is the prepare delay in ms.
                return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 100);
            } catch (Exception e) {
                System.out.println("[host] no media at " + source + ": " + e);
                // Any failure to open or read the stream is logged, and null is returned in place
                // of an info.
                return null;
            }
        });
        // No caller and request code -1: the first screen never delivers a result.
        launch(firstIntent(), null, -1);
        settle(START_MILLIS);
        show("start");
        String steps = System.getProperty("steps", "").trim();
        // An empty property is checked first because splitting "" gives one empty step, not none.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step = step.trim();
            long wait = STEP_MILLIS;
            // Each branch runs one action; control then falls through to settle and show below,
            // except for an unknown step.
            if (step.equals("back")) {
                back();
            } else if (step.equals("home") || step.equals("reopen")) {
                home(step.equals("home"));
            } else if (step.startsWith("tapAt:") && step.contains(",")) {
                // tapAt:540,1200 taps at x 540, y 1200: the text between the prefix and the first
                // comma is x, the rest is y.
                tapAt(Float.parseFloat(step.substring(6, step.indexOf(','))), Float.parseFloat(step.substring(step.indexOf(',') + 1)));
            } else if (step.matches("tap:.*\\*\\d+")) {
                // tap:TEXT*N taps it N times in quick succession (as five taps on a name).
                for (int n = Integer.parseInt(step.substring(step.lastIndexOf('*') + 1)); n > 0; n--) {
                    // Only the last '*' splits text from count, so tap:a*b*3 taps "a*b" three
                    // times; this branch must come before the plain tap: branch, which would take
                    // "a*b*3" as the text.
                    tap(step.substring(4, step.lastIndexOf('*')));
                    // 200 ms between taps keeps them a quick series while letting each one's
                    // handlers run.
                    settle(200);
                }
            } else if (step.startsWith("tap:")) {
                tap(step.substring(4));
            } else if (step.startsWith("scroll:")) {
                scroll(step.substring(7));
            } else if (step.startsWith("hold:")) {
                hold(step.substring(5));
            } else if (step.startsWith("type:") && step.contains("=")) {
                // Split at the first '=', so type:name=a=b types "a=b" into the field matching
                // name.
                type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else if (step.startsWith("push:")) {
                // The push server's part: the message reaches the push SDK on the phone.
                com.umeng.message.PushAgent.getInstance(app).deliver(step.substring(5));
            } else if (step.startsWith("notification:")) {
                notification(step.substring(13));
            } else if (step.equals("widget")) {
                widget();
            } else if (step.startsWith("wait:")) {
                // wait:1.5 gives 1500 ms in place of the default, and the step itself does nothing
                // else.
                wait = (long) (Double.parseDouble(step.substring(5)) * 1000);
            } else {
                System.out.println("[host] unknown step: " + step);
                // Skips settle and show, so an unknown step adds no time and no printout.
                continue;
            }
            settle(wait);
            show(step);
        }
    }

    private Intent firstIntent() {
        String screen = System.getProperty("screen", "").trim();
        Intent intent;
        // With no -Dscreen the manifest's launcher activity is used, as a tap on the app icon
        // would open.
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (screen.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(screen));
        } else {
            // Anything else is taken as the name of an activity class in the app's own package.
            intent = new Intent().setClassName(app, screen);
        }
        // -Dextras=id=7,page:int=3 puts id as the string "7" and page as the int 3; a pair with no
        // '=' or with '=' first is skipped, and values cannot contain a comma.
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
            // An implicit intent is resolved as the package manager would; a match in another
            // package is not opened, since only the app's own activities are hosted.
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
        // Any launch, even one the app makes from the background, brings the app to the front
        // again.
        background = false;
        // Only singleTask is honoured here; every other launch mode adds a new screen.
        if (app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Screen screen : stack) {
                // Matched by class, so the lowest instance of that class on the stack is the one
                // reused.
                if (screen.activity().getClass() == type) {
                    // A single-task activity already running comes to the front with the new intent;
                    // those above it finish.
                    onMain(() -> {
                        for (Screen above : stack.subList(stack.indexOf(screen) + 1, stack.size())) {
                            // Finishing only marks these; system() removes and destroys them on
                            // its next pass.
                            above.activity().finish();
                        }
                        screen.controller.newIntent(intent);
                    });
                    return;
                }
            }
        }
        // The order follows the platform: the front activity pauses, the new one is created,
        // started and resumed by setup(), and only then is the old one stopped.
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
        // The time is cut into 100 ms rounds, so wait:0.05 still runs one round and 5000 ms runs
        // fifty.
        for (long done = 0; done < millis; done += 100) {
            // The shadow clock and the real sleep move together, so code reading either clock sees
            // the same time pass.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(100);
            CountDownLatch ran = new CountDownLatch(1);
            // The marker goes to the back of the main queue; once it has run, everything posted
            // before it has run too. If the main thread is stuck past 10 s the round goes on
            // regardless.
            new Handler(Looper.getMainLooper()).post(ran::countDown);
            ran.await(10, TimeUnit.SECONDS);
            // The system answers after the app has had its turn, so starts and finishes from this
            // round are handled in the same round.
            system();
        }
    }

    private void system() throws Exception {
        Intent service;
        // Drained until empty; each intent is a service start the app made since the last pass.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
        }
        ShadowActivity.IntentForResult started;
        // Every activity start, plain or for a result, is taken from the for-result queue; the
        // next line takes the same start off the plain queue so it is not left there.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            // Permission prompts are not opened as screens; they are answered by the loop below.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                // The screen in front at this moment is taken as the caller that waits for the
                // result.
                launch(started.intent, top(), started.requestCode);
            }
        }
        for (Screen screen : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.activity()).getLastRequestedPermission();
            // put returns null only the first time a request object is seen.
            if (request != null && answeredPermissions.put(request, true) == null) {
                System.out.println("[host] permission request answered: allow " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which is PERMISSION_GRANTED for every permission
                // asked.
                int[] granted = new int[request.requestedPermissions.length];
                // The result goes to the activity that asked, on the main thread, as the system
                // calls back once its dialog closes.
                onMain(() -> screen.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted));
            }
        }
        onMain(() -> {
            // Iterates a copy because stopped services are removed from the map inside the loop.
            for (ServiceController<? extends Service> running : new ArrayList<>(services.values())) {
                if (shadowOf(running.get()).isStoppedBySelf()) {
                    System.out.println("[host] stopped " + running.get().getClass().getSimpleName());
                    services.values().remove(running);
                    running.destroy();
                }
            }
            // From the top down, so removing an entry does not shift the ones still to be visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.activity().isFinishing()) {
                    System.out.println("[host] finished " + screen.activity().getClass().getSimpleName());
                    stack.remove(i);
                    // A screen still running is paused and stopped before being destroyed; one
                    // already stopped goes straight to destroy.
                    if (!screen.stopped) {
                        screen.controller.pause().stop();
                    }
                    screen.controller.destroy();
                    // A plain start (-1) sends nothing back, and a caller already removed from the
                    // stack gets nothing.
                    if (screen.caller != null && screen.requestCode >= 0 && stack.contains(screen.caller)) {
                        ShadowActivity finished = shadowOf(screen.activity());
                        // The finished activity's own intent is passed so the caller's shadow can
                        // match it to the request it made, along with the code and data the
                        // finished activity set.
                        shadowOf(screen.caller.activity()).receiveResult(screen.activity().getIntent(),
                                finished.getResultCode(), finished.getResultIntent());
                    }
                }
            }
            Screen top = top();
            // After the finishes, the new front screen is restarted if it had been stopped, unless
            // the user is at the home screen; reopen works through this same check.
            if (top != null && top.stopped && !background) {
                top.controller.restart().resume();
                top.stopped = false;
            }
        });
    }

    /**
     * The phone's photos: one picture in the shared storage's DCIM folder, listed by the media
     * provider (content://media) as the gallery's image files.
     */
    private void gallery() throws Exception {
        // The public DCIM folder of the mounted shared storage, created if missing.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // A gradient so the picture is not blank: pixel (10, 20) gets rgb(40, 80, 200),
                // and x, y up to 63 keep each channel within 0 to 255.
                photo.setPixel(x, y, Color.rgb(x * 4, y * 4, (x * y) & 255));
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "IMG_0001.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
    }

    /** The media provider's image files: every file in DCIM (all of them pictures), newest first. */
    public static final class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The columns the caller asked for, in its order; the URI, selection and sort order
            // are ignored.
            MatrixCursor rows = new MatrixCursor(columns);
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles(File::isFile);
            // Newest first by modification time; the null check covers a missing folder, for which
            // listFiles returns null.
            Arrays.sort(files == null ? new File[0] : files, Comparator.comparingLong(File::lastModified).reversed());
            // The _ID is the position after sorting, so ids shift when a newer file is added.
            for (int id = 0; files != null && id < files.length; id++) {
                File file = files[id];
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                try (InputStream in = new java.io.FileInputStream(file)) {
                    // With inJustDecodeBounds only the header is read, filling size and MIME type
                    // without decoding pixels; a file that cannot be opened is left out.
                    BitmapFactory.decodeStream(in, null, size);
                } catch (java.io.IOException e) {
                    continue;
                }
                // DATE_MODIFIED is in seconds, as MediaStore keeps it, while lastModified is in
                // ms.
                Map<String, Object> row = Map.of(MediaStore.Files.FileColumns._ID, id, MediaStore.Files.FileColumns.DATA, file.getPath(),
                        MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName(), MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000,
                        MediaStore.Files.FileColumns.MIME_TYPE, size.outMimeType == null ? "" : size.outMimeType,
                        MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        MediaStore.Files.FileColumns.WIDTH, size.outWidth, MediaStore.Files.FileColumns.HEIGHT, size.outHeight,
                        MediaStore.Files.FileColumns.SIZE, file.length());
                MatrixCursor.RowBuilder builder = rows.newRow();
                // A requested column missing from the map gets null.
                for (String column : columns) {
                    builder.add(row.get(column));
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider only lists: inserts return no URI, and deletes and updates change no row.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts a service of the app as the system would: created once, then each start handed to it. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        // The intent must name its component; services are keyed by class name, so one instance
        // serves every start of that class.
        String name = intent.getComponent().getClassName();
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
        onMain(() -> {
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                System.out.println("[host] start service " + type.getSimpleName());
                // create() runs only for the first start, as the system creates a service once
                // until it is destroyed.
                running = Robolectric.buildService(type, intent).create();
                services.put(name, running);
            }
            // Start flags are 0, and the start id grows with every start across all services.
            running.withIntent(intent).startCommand(0, ++serviceStarts);
        });
    }

    /** The system's notification shade: the user taps the notification showing target, or that button of its own layout. */
    private void notification(String target) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        onMain(() -> {
            for (StatusBarNotification posted : manager.getActiveNotifications()) {
                Notification notification = posted.getNotification();
                // A notification with its own layout is searched with the same four passes as the
                // screen; a match is climbed to its nearest clickable ancestor and clicked, as a
                // press on a RemoteViews button.
                List<View> custom = customViews(notification);
                View button = find(custom, target, false);
                if (button != null) {
                    while (!button.isClickable() && button.getParent() instanceof View) {
                        button = (View) button.getParent();
                    }
                    button.performClick();
                    return;
                }
                // A standard notification is matched on title and text joined by a space, so the
                // target may run from the end of one into the other.
                String shown = notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                // Only notifications without their own layout and with a content intent are tapped
                // here; the first match in the shade's order wins.
                if (custom.isEmpty() && shown.contains(target) && notification.contentIntent != null) {
                    notification.contentIntent.send();
                    // Auto-cancel removes the notification after the tap, as the shade does.
                    if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        manager.cancel(posted.getTag(), posted.getId());
                    }
                    return;
                }
            }
            System.out.println("[host] no notification to tap for \"" + target + "\"");
        });
    }

    /** A notification's own layouts, as the shade shows them: the expanded one first, then the collapsed one. */
    private List<View> customViews(Notification notification) {
        List<View> views = new ArrayList<>();
        // The expanded layout first means a button present in both is found in the expanded one.
        for (RemoteViews layout : new RemoteViews[] {notification.bigContentView, notification.contentView}) {
            if (layout != null) {
                // apply inflates the RemoteViews into real views in the app's context, with a
                // throwaway parent for layout params.
                views.add(layout.apply(app, new FrameLayout(app)));
            }
        }
        return views;
    }

    /**
     * The user places the app's home-screen widget: the widget host binds the provider the manifest
     * names with the layout its provider info gives, and asks it for its views.
     */
    private void widget() throws Exception {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        // The first receiver of the app that takes APPWIDGET_UPDATE is taken as the widget
        // provider; its meta-data names the provider XML.
        ActivityInfo provider = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        int layout = 0;
        try (XmlResourceParser xml = app.getResources().getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))) {
            // next() is called until the first start tag, the provider's root element.
            while (xml.next() != XmlPullParser.START_TAG) {
                // the provider element comes first
            }
            // initialLayout in the android namespace gives the layout resource, or 0 if the
            // attribute is missing.
            layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        }
        Class<? extends AppWidgetProvider> type = Class.forName(provider.name).asSubclass(AppWidgetProvider.class);
        // A final copy, since layout is reassigned above and the lambda can only capture an
        // effectively final local.
        int initial = layout;
        // The returned id is what find and show use for the widget's views while the app is in the
        // background.
        onMain(() -> widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(type, initial));
    }

    // ---- the user's part ------------------------------------------------------------------------

    private void tap(String target) throws Exception {
        // The view is found off the main thread; the tap itself runs on it.
        View view = find(target, false);
        if (view == null) {
            System.out.println("[host] nothing on screen to tap for \"" + target + "\"");
            return;
        }
        onMain(() -> {
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // A view with no size cannot be hit by coordinates, so its nearest clickable ancestor,
            // or the root, is clicked directly.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                View clickable = view;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                return;
            }
            // The centre in window coordinates, which the root view takes as event coordinates: a
            // 200 by 80 view at (100, 500) is tapped at (200, 540).
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            // The up follows the down by 50 ms, well short of a long press, and both go to the
            // root so normal touch dispatch picks the target.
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
        // The last root is the top window, since windows() sorts by window type; x and y are in
        // that window's coordinates.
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
            // Climbs to the first long-clickable view, or to the root, which gets the long click
            // either way.
            while (!pressed.isLongClickable() && pressed.getParent() instanceof View) {
                pressed = (View) pressed.getParent();
            }
            // The long click is performed at once; no time passes and no touch events are sent.
            pressed.performLongClick();
        });
    }

    /** Swipes up, by two thirds of its height, the list that shows target. */
    private void scroll(String target) throws Exception {
        View view = find(target, false);
        // From the found view up to the first one that can still scroll down; a list already at
        // its end is passed over, and if none is left nothing scrolls.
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
            // The finger starts at 5/6 of the list's height and moves up by height/15 every 30 ms
            // for ten moves, reaching 2/3 of the height: for a 1500 px list, from 1250 to 250
            // below the list's top.
            float y = at[1] + list.getHeight() * 5 / 6f;
            long now = SystemClock.uptimeMillis();
            View root = list.getRootView();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * i / 15f, 0));
            }
            // The finger lifts at the last move's point 300 ms after it, at 600 ms.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y - list.getHeight() * 2 / 3f, 0));
        });
    }

    private void type(String target, String text) throws Exception {
        // Field mode lets only an EditText match, so a label showing the same text is passed over.
        View view = find(target, true);
        if (!(view instanceof EditText)) {
            System.out.println("[host] no text field for \"" + target + "\"");
            return;
        }
        onMain(() -> {
            // Focus first, as a user's tap would give it, then the whole text is replaced at once
            // rather than typed key by key.
            view.requestFocus();
            ((EditText) view).setText(text);
        });
    }

    /** The home key sends the app to the background (its activity stops); reopen brings it back. */
    private void home(boolean leave) {
        // reopen only clears the flag; the next system() pass restarts and resumes the stopped
        // front screen.
        background = leave;
        onMain(() -> {
            Screen top = top();
            // An already stopped front screen is left as it is, and the stack is unchanged either
            // way.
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
        // Keys go to the top window's root, so an open dialog gets back before the activity below
        // it.
        View root = windows.get(windows.size() - 1);
        onMain(() -> {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
    }

    /** The shown view for a target, top window first: its text, then its start, then a part of it, then its id or hint. */
    private View find(String target, boolean field) throws Exception {
        List<View> windows = windows();
        // windows() gives bottom first; reversed, the top window is searched first.
        Collections.reverse(windows);
        // At the home screen only the placed widget can be found; with none placed nothing
        // matches.
        if (background) {
            windows.clear();
            if (widgetId >= 0) {
                windows.add(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId));
            }
        }
        return find(windows, target, field);
    }

    private View find(List<View> windows, String target, boolean field) {
        // The pass loop is outside the window loop, so an exact match in any window wins over a
        // prefix match in the top one: target "Log" finds a lower window's "Log" before a top
        // window's "Login".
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
        // A GONE or INVISIBLE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children from last to first, the order in which they are drawn on top, and before
            // the view itself, so the deepest match wins over its container.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target, pass, field);
                if (found != null) {
                    return found;
                }
            }
        }
        // In field mode other views never match, but their children were still searched above.
        if (field && !(view instanceof EditText)) {
            return null;
        }
        // Text is trimmed, so a target need not carry a label's surrounding spaces.
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? ((TextView) view).getHint().toString() : "";
        String description = view.getContentDescription() == null ? "" : view.getContentDescription().toString();
        switch (pass) {
            case 0:
                // Pass 0 takes the whole text or the content description; passes 1 and 2 skip
                // views without text.
                return text.equals(target) || description.equals(target) ? view : null;
            case 1:
                return !text.isEmpty() && text.startsWith(target) ? view : null;
            case 2:
                return !text.isEmpty() && text.contains(target) ? view : null;
            default:
                // Last pass: the id's resource entry name, or any part of the hint.
                return target.equals(idName(view)) || (!hint.isEmpty() && hint.contains(target)) ? view : null;
        }
    }

    // ---- what is on screen ----------------------------------------------------------------------

    /** The root views of every window on screen, bottom first (by window type, as the window manager stacks them). */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // WindowManagerGlobal holds the root of every added window; its mViews field is read by
        // reflection, as it has no public getter.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        onMain(() -> {
            try {
                // Copied on the main thread, where windows are added and removed, keeping only
                // visible roots.
                for (View root : new ArrayList<>((List<View>) views.get(instance))) {
                    if (root.getVisibility() == View.VISIBLE) {
                        shown.add(root);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // List.sort is stable, so windows of one type keep the order they were added in; roots
        // without window layout params count as type 0, below an activity's TYPE_BASE_APPLICATION
        // (1) and a dialog's TYPE_APPLICATION (2).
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
                // At the home screen no window is listed or drawn, and picture then writes no
                // file.
                windows.clear();
            }
            for (View root : windows) {
                WindowManager.LayoutParams params = root.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
                // An activity's window is labelled activity, a TYPE_APPLICATION window dialog, and
                // any other by its type number, each followed by its window title.
                out.append("-- ").append(params == null ? "window" : params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                        ? "activity" : params.type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "window " + params.type)
                        .append(' ').append(params == null ? root.getClass().getSimpleName() : params.getTitle()).append('\n');
                texts(root, out);
            }
            if (background && widgetId >= 0) {
                out.append("-- home-screen widget\n");
                texts(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId), out);
            }
            // The count is compared with the last one seen, so only a toast shown since the
            // previous printout is printed, and only the latest of them.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                View toastView = ShadowToast.getLatestToast().getView();
                out.append("-- toast: ").append(toastView instanceof TextView ? ((TextView) toastView).getText()
                        : ShadowToast.getTextOfLatestToast()).append('\n');
            }
            StringBuilder notifications = new StringBuilder();
            for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                Notification notification = posted.getNotification();
                List<View> custom = customViews(notification);
                if (custom.isEmpty()) {
                    notifications.append("-- notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                            .append(" | ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
                } else {
                    notifications.append("-- notification\n");
                    // Only the first layout, the expanded one when there is one, is listed.
                    texts(custom.get(0), notifications);
                }
            }
            // Unchanged notifications are not printed again; a shade that has emptied prints
            // "none" once.
            if (!notifications.toString().equals(shade)) {
                shade = notifications.toString();
                out.append(shade.isEmpty() ? "-- notifications: none\n" : shade);
            }
        });
        System.out.print(out);
        // %02d gives 01.png up to 99.png, the counter growing by one on each show.
        File png = new File("target/start/" + String.format("%02d", ++shots) + ".png");
        png.getParentFile().mkdirs();
        // Drawn on the main thread from the same window list that was printed.
        onMain(() -> picture(windows, png));
        System.out.println("-- picture: " + png.getPath());
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Line breaks become spaces so each text takes one line of output.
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
            // Children first to last, the reverse of find's search order.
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
            // Ids not defined in resources, such as generated ones, throw here and count as no
            // name.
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
        // Starting at 1 keeps the bitmap valid when every root has zero size.
        int width = 1;
        int height = 1;
        for (View root : windows) {
            // The canvas is as large as the largest window in each direction.
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows) {
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Before a dimming window is drawn, everything drawn so far is covered in black at
                // alpha 120 of 255, about 47%.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
            }
            int[] at = new int[2];
            // Each window is drawn at its screen position, so a centred dialog lands over the
            // middle of the activity behind it.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write is only logged; the step's printout stands.
            System.out.println("[host] no picture: " + e);
        }
    }

    private Screen top() {
        // null when no screen is open.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, which onMain wraps.
     */
    private interface MainTask {
        void run() throws Exception;
    }

    /** Runs on the main thread, as the system delivers input and lifecycle calls. */
    private void onMain(MainTask task) {
        // runOnMainSync blocks the driving thread until the task has run on the main looper's
        // thread.
        instrumentation.runOnMainSync(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                // Unchecked exceptions pass through unchanged; checked ones are wrapped in
                // IllegalStateException.
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
