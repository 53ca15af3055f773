/*
 * Checks VerifyPayOrder's polling on the main looper. Each poll reaches the listener as
 * onVerifyPayOrder, and the test answers it by calling onVerifyResult itself, then advances the
 * looper's clock to release the next delayed poll. The listener appends every callback to one
 * events list, so the order of calls is checked as a whole.
 */
package com.ixneren.reader.thirdpay;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** Order verification after a payment: poll, retry every 3 s, give up after 20 retries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyPayOrderTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own list.
     */
    private final List<String> events = new ArrayList<>();

    private VerifyPayOrder.IVerifyPayOrder<String> listener() {
        return new VerifyPayOrder.IVerifyPayOrder<String>() {
            @Override public void onVerifyPayOrder() { events.add("poll"); }
            @Override public void onError() { events.add("error"); }
            @Override public void onSuccess(String info) { events.add("ok:" + info); }
        };
    }

    @Test
    public void pollsAtOnceAndReportsSuccess() {
        // Clears the singleton so that state from the other test does not carry over.
        VerifyPayOrder.instance = null;
        VerifyPayOrder verify = VerifyPayOrder.getInstance();
        verify.startVerify(listener());
        // Runs the poll that startVerify posts without delay.
        ShadowLooper.idleMainLooper();
        verify.onVerifyResult(false, null);
        // The failed answer schedules the retry 3 s later, so the clock moves exactly that far.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        verify.onVerifyResult(true, "order-1");
        assertEquals(List.of("poll", "poll", "ok:order-1"), events);
    }

    @Test
    public void givesUpAfterTwentyRetries() {
        VerifyPayOrder.instance = null;
        VerifyPayOrder verify = VerifyPayOrder.getInstance();
        verify.startVerify(listener());
        // 21 rounds: the first poll plus 20 retries, each answered with a failure.
        for (int i = 0; i < 21; i++) {
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            verify.onVerifyResult(false, null);
        }
        // One more period lets the give-up step run after the last failure; 1 + 20 = 21 polls are
        // expected, with error as the final event.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(21, events.stream().filter("poll"::equals).count());
        assertEquals("error", events.get(events.size() - 1));
    }
}
