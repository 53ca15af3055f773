/*
 * Opens PlayerActivity with a listening link, then polls until AudioPlayer reports playing. It
 * checks the chapter, the started PlayerService and the single posted notification. Finally it
 * sends the notification's control broadcast and checks that playback paused and the button label
 * changed.
 */
package com.ixneren.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cysanor.player.player.AudioPlayer;
import com.ixneren.player.notification.PlayerNotification;
import com.ixneren.player.service.PlayerService;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Backend;

/** The listening link plays the book's first chapter with the player notification up; its button pauses. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PlayerActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listenLinkPlaysTheFirstChapterAndTheNotificationPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().setCodePath(app.getPackageCodePath());
        // The device's media framework: every stream is 20 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The intent carries the link but is pinned to PlayerActivity with bookid set, so
        // DeepLinkActivity is skipped.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("openlisten://app.example/1001/detail/1"))
                .setClass(app, PlayerActivity.class).putExtra("bookid", "1001");
        PlayerActivity[] player = new PlayerActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> player[0] = Robolectric.buildActivity(PlayerActivity.class, link).setup().get());
        // Polls up to 50 rounds of 100 ms, about 5 s in all; each round drains the main looper so
        // posted callbacks run.
        for (int i = 0; i < 50 && !AudioPlayer.getInstance(app).isPlaying(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AudioPlayer.getInstance(app).isPlaying());
        assertEquals("第一章 断剑", AudioPlayer.getInstance(app).getChapter().getName());
        // The service shows up in the application's record of started services.
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        StatusBarNotification[] posted = app.getSystemService(NotificationManager.class).getActiveNotifications();
        assertEquals(1, posted.length);
        // The notification's big RemoteViews are inflated into a throwaway FrameLayout to read the
        // title, which joins the book name and the chapter name.
        TextView name = posted[0].getNotification().bigContentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.tv_player_notification_name);
        assertEquals("青云剑录 第一章 断剑", name.getText().toString());

        // Idling the main looper delivers the broadcast before the checks run.
        app.sendBroadcast(new Intent(PlayerNotification.controlPlayerAction));
        ShadowLooper.idleMainLooper();
        assertFalse(AudioPlayer.getInstance(app).isPlaying());
        // The button text returns to the play label.
        assertEquals("播放", player[0].playButton.getText().toString());
    }
}
