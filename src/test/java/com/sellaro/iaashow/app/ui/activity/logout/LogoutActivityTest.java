/*
 * Robolectric test of logout. In one main-thread block it saves a user to UserStore, marks the
 * session logged in, and sets the user on the app view model. It then builds LogoutActivity and
 * clicks its logout item. Afterwards it checks that the screen is finishing, the "user" key in the
 * "app" MMKV store is empty, the login flag is false, and the view model holds null.
 */
package com.sellaro.iaashow.app.ui.activity.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.AppKt;
import com.sellaro.iaashow.data.model.bean.UserInfo;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.Backend;
import shared.app.module.base.user.UserStore;

/** Logout: the signed-in user is cleared from the store and from the screens' view model. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LogoutActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void logoutClearsTheUser() {
        LogoutActivity[] logout = new LogoutActivity[1];
        // Setup and click share one main-thread block, so the click sees the stored user.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            UserInfo user = new UserInfo(10001L, "2024-01-01 00:00:00");
            UserStore.INSTANCE.saveUser(user);
            UserStore.INSTANCE.setLoggedIn(true);
            AppKt.getAppViewModel().getUserInfo().setValue(user);
            logout[0] = Robolectric.buildActivity(LogoutActivity.class).setup().get();
            logout[0].findViewById(R.id.logout_item).performClick();
        });

        assertTrue(logout[0].isFinishing());
        assertEquals("", MMKV.mmkvWithID("app").decodeString("user"));
        // The default passed is true, so this only passes if logout actually wrote false under
        // "login".
        assertFalse(MMKV.mmkvWithID("app").decodeBool("login", true));
        assertNull(AppKt.getAppViewModel().getUserInfo().getValue());
    }
}
