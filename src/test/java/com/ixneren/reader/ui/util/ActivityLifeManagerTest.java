package com.ixneren.reader.ui.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The background check that recreates the screens of an app back after a long absence. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifeManagerTest {

    @Test
    public void anAppComingToFrontHasNoBackgroundCheckPending() {
        ActivityLifeManager manager = new ActivityLifeManager(count -> { });
        manager.onActivityStarted(null);

        assertFalse(manager.handler.hasMessages(1));
    }
}
