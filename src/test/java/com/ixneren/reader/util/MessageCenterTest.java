/*
 * Checks MessageCenter's delivery. A handler on the main looper is registered, and a message with
 * what 1554 is posted from another thread. Nothing arrives until the main looper is idled; after
 * that, exactly that message has been handled, on the main looper's thread. The handler is
 * unregistered in finally so it cannot receive messages meant for later tests.
 */
package com.ixneren.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A message sent to the bus reaches each registered handler, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterTest {

    @Test
    public void deliversToRegisteredHandlerOnMainThread() throws Exception {
        final List<Integer> received = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
                threads.add(Thread.currentThread());
            }
        };
        MessageCenter.register(handler);
        try {
            Thread sender = new Thread(() -> MessageCenter.postMessage(Message.obtain(null, 1554)));
            sender.start();
            sender.join();
            // After join the post is complete, yet the list is empty, so postMessage queues the
            // message rather than calling the handler on the sender's thread.
            assertTrue(received.isEmpty());

            // Runs the queued message on the main looper.
            ShadowLooper.idleMainLooper();
            assertEquals(List.of(1554), received);
            assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        } finally {
            MessageCenter.unregister(handler);
        }
    }
}
