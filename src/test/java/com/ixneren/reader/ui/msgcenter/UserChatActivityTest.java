/*
 * Exercises the feedback chat and its image picker under Robolectric against a backend started
 * once per class. The chat test opens feedback "1" and waits for its two first messages. It sends
 * a text, then feeds a picked file back as the picker's result. Finally it reloads the list from
 * the server to check that both entries were stored in order. The picker test grants storage
 * permissions, hands the permission result to the activity by hand and waits for the gallery
 * adapter to get data. Both tests poll while idling the main looper, so callbacks posted from
 * background work can run.
 */
package com.ixneren.reader.ui.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.reader.ui.msgcenter.adapter.ImageSelectAdapter;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The feedback chat lists the feedback record and its reply, sends a text and a picked image that
 * the server then lists; the image picker loads the gallery once its permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UserChatActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 50 rounds of 100 ms, about 5 s; idling the main looper each round lets posted
        // callbacks run, and the assert below fails the test if the condition never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void onMain(Runnable action) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(action);
    }

    @Test
    public void chatSendsATextAndAnImageThatTheServerLists() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserChatActivity.class).putExtra("feedbackId", "1");
        UserChatActivity[] chat = new UserChatActivity[1];
        onMain(() -> chat[0] = Robolectric.buildActivity(UserChatActivity.class, intent).setup().get());
        // firstMessages holds the feedback record and its reply, so two entries mean both arrived;
        // the record's text comes first.
        await(() -> chat[0].firstMessages.size() == 2);
        assertEquals("阅读时切换章节偶尔会卡顿", chat[0].firstMessages.get(0).content);

        onMain(() -> {
            ((EditText) chat[0].findViewById(R.id.et_chat_input)).setText("还是会卡顿");
            // Text and click share one main-thread block, so the send button reads the text just
            // set.
            chat[0].findViewById(R.id.tv_chat_send).performClick();
        });
        await(() -> chat[0].messages.size() == 1);

        onMain(() -> chat[0].findViewById(R.id.tv_chat_pick_image).performClick());
        // The captured intent is reused in receiveResult below, so the result carries the request
        // code the chat asked with.
        ShadowActivity.IntentForResult picker = shadowOf(chat[0]).getNextStartedActivityForResult();
        assertEquals(ChatImageSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 2048 zero bytes give a non-empty file to upload; the test never checks its content.
            out.write(new byte[2048]);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picked paths come back under "imageList" in an OK result, the same shape the
        // picker's own result uses.
        onMain(() -> shadowOf(chat[0]).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imageList", chosen)));
        await(() -> chat[0].messages.size() == 2);

        // Clearing the local list first means the two entries after getMsgList can only come from
        // the server's reply.
        chat[0].messages.clear();
        onMain(() -> chat[0].getMsgList());
        await(() -> chat[0].messages.size() == 2);
        assertEquals("还是会卡顿", chat[0].messages.get(0).content);
        // The stored image URL keeps the uploaded file's name.
        assertTrue(chat[0].messages.get(1).imageUrl.endsWith("/photo.png"));
    }

    @Test
    public void pickerLoadsTheGalleryOnceItsPermissionIsGranted() throws Exception {
        ChatImageSelectActivity[] picker = new ChatImageSelectActivity[1];
        onMain(() -> picker[0] = Robolectric.buildActivity(ChatImageSelectActivity.class).setup().get());
        // The picker asks for its permissions while it is being created, so a request exists to
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(picker[0]).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // new int[2] holds two zeros, which is PERMISSION_GRANTED for both requested permissions.
        onMain(() -> picker[0].onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]));
        RecyclerView grid = picker[0].findViewById(R.id.rv_image_select_list);
        // Up to 50 rounds, each sleeping 100 ms and advancing the main looper 100 ms, until the
        // adapter has data.
        for (int i = 0; i < 50 && ((ImageSelectAdapter) grid.getAdapter()).getData() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(((ImageSelectAdapter) grid.getAdapter()).getData());
    }
}
