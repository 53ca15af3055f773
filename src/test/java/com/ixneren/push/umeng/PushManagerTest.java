/*
 * Starts the backend once and keeps it, so a test can ask which request paths the app sent. The
 * first test registers push, signs account 10001 in and waits for the device-token upload. It then
 * hands the push agent a message, taps the posted notification and follows FrameActivity on to
 * BookDetailActivity. The second test feeds MfrMessageActivity intents whose body holds
 * action_data links and checks where each link leads. started drains the main looper before
 * reading the application's next started activity, and open builds an activity on the main thread
 * through setup.
 */
package com.ixneren.push.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.msgcenter.MessageCenterActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.umeng.message.PushAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * Push: the registered device's token goes to the server for the account; a message the push SDK
 * is handed shows a notification whose tap opens the page it names; a vendor-channel tap
 * (MfrMessageActivity with its "body") opens the app's own links.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PushManagerTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    private static Intent started() {
        // Idling first lets activity starts posted to the main looper be recorded before the read.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The Object box gets the activity out of the lambda, and the cast checks that it is of the
     * requested type.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        Object[] activity = new Object[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity[0] = Robolectric.buildActivity(type, intent).setup().get());
        return type.cast(activity[0]);
    }

    @Test
    public void messageShowsANotificationWhoseTapOpensTheBookDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManager push = new PushManager();
        push.registerPush(app);
        ShadowLooper.idleMainLooper();
        // The registration id is expected to be 32 characters long.
        assertEquals(32, push.fetchRegistrationId(app).length());
        AccountData account = new AccountData();
        account.setId(10001);
        GlobalApp.getInstance().updateAccount(account);
        // Polls up to 50 times, 100 ms apart, for the token request.
        for (int i = 0; i < 50 && !backend.sent("/api/push/deviceToken"); i++) {
            Thread.sleep(100);
        }
        assertTrue(backend.sent("/api/push/deviceToken"));

        // The message opens with after_open go_custom, and the target link sits in
        // extra.action_data.
        PushAgent.getInstance(app).deliver("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"新书上架\","
                + "\"text\":\"青云剑录\",\"after_open\":\"go_custom\"},\"extra\":{\"notification_type\":\"1\","
                + "\"action_data\":\"cread://com.sellaro.iaashow/bookdetail?bookid=1001\"}}");
        ShadowLooper.idleMainLooper();
        StatusBarNotification[] posted = app.getSystemService(NotificationManager.class).getActiveNotifications();
        assertEquals(1, posted.length);
        Notification notification = posted[0].getNotification();
        assertEquals("新书上架", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sending the content PendingIntent stands in for the user's tap.
        notification.contentIntent.send();
        Intent frame = started();
        assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
        // FrameActivity, built from that intent, must forward to the book detail.
        FrameActivity opened = open(FrameActivity.class, frame);
        Intent detail = shadowOf(opened).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra key here is bookId, while the link's query parameter is bookid.
        assertEquals("1001", detail.getStringExtra("bookId"));
    }

    @Test
    public void vendorChannelTapOpensTheAppsOwnLinks() {
        Intent h5 = new Intent().putExtra("body", "{\"extra\":{\"notification_type\":\"1\","
                + "\"action_data\":\"androidfreebookh5://h5?bookid=1002&bookname=都市最强医仙&authorname=陈半夏\"}}");
        open(MfrMessageActivity.class, h5);
        Intent frame = started();
        // The h5 link reaches FrameActivity as a ShelfBook under h5_post_activity, and
        // FrameActivity then starts the reader.
        ShelfBook book = (ShelfBook) frame.getSerializableExtra("h5_post_activity");
        assertEquals("1002", book.getBookId());
        FrameActivity opened = open(FrameActivity.class, frame);
        Intent reader = shadowOf(opened).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());

        // This body has no notification_type, and its messagecenter link goes straight to
        // MessageCenterActivity, with tabs=2 arriving as INTENT_TABS.
        Intent messages = new Intent().putExtra("body", "{\"extra\":{\"action_data\":\"cread://com.sellaro.iaashow/messagecenter?tabs=2\"}}");
        open(MfrMessageActivity.class, messages);
        Intent center = started();
        assertEquals(MessageCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("2", center.getStringExtra("INTENT_TABS"));
    }
}
