/*
 * Covers the account's flows against the local backend, using the shared Screens and Accounts
 * helpers. meTab opens the frame at tab 4 and waits until the me tab shows the device account's
 * default name. settings scrolls the me list and taps the settings row until an activity starts.
 * signIn completes the web login page and waits for the me tab to show the phone account. On these
 * the tests build: the device account at start, the user-center link, sign-in, logout, deletion
 * with a code, unbinding, birthday saving and the night switch.
 */
package com.ixneren.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.UserCenterActivity;
import com.ixneren.reader.ui.dialog.BirthDaySeletedDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.cysanor.freebook.common.UserIdManager;
import com.ixneren.setting.writtenoff.WrittenOffActivity;
import com.ixneren.setting.writtenoff.WrittenOffEndActivity;
import com.ixneren.setting.writtenoff.WrittenOffTipActivity;
import com.sellaro.iaashow.R;
import com.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.Backend;
import testing.Screens;

import static testing.Accounts.bridge;
import static testing.Accounts.codeFor;
import static testing.Accounts.forgetCodes;
import static testing.Accounts.loginPage;
import static testing.Accounts.next;
import static testing.Accounts.post;
import static testing.Accounts.signInOnPage;
import static testing.Accounts.uuid;

/** The account: the device account, sign-in through the web login page, logout, deletion. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
// a phone tall enough for the me tab's whole list, so its rows show without scrolling back
@Config(qualifiers = "h1000dp")
public class AccountTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The frame at the me tab, once it shows the server's account. */
    private static View meTab() {
        // Index 4 opens the me tab, whose fragment is found under "tab" + TAB_ME.
        FrameActivity frame = Screens.start(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 4));
        Fragment me = frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_ME);
        // Waiting for the "书友" + user id row, not only for the account, makes sure the tab has
        // drawn the server's account.
        Screens.waitFor("the device account", () -> GlobalApp.getInstance().getAccount() != null
                && Screens.find(me.getView(), "书友" + GlobalApp.getInstance().getUserId()) != null);
        return me.getView();
    }

    /** The settings screen, opened from the me tab's list. */
    private static SettingActivity settings(View me) {
        RecyclerView list = me.findViewById(R.id.rv_my_center);
        // Scrolled to the last item so the settings row is laid out; the tall h1000dp config keeps
        // the other rows on screen too.
        Screens.onMain(() -> list.scrollToPosition(list.getAdapter().getItemCount() - 1));
        // a tap while the list lays out again (a reload) finds no row: tapped until the screen opens
        Screens.waitFor("the settings screen", () -> {
            if (Screens.find(me, "设置") != null) {
                Screens.tap(me, "设置");
            }
            // peek leaves the intent in place, so next() below can still take it.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return next(SettingActivity.class);
    }

    /** Signs in with the phone on the web login page (settings' change of account opens it). */
    private static void signIn(View me, String tel) throws Exception {
        StartNewWebActivity page = loginPage();
        signInOnPage(page, tel);
        // The bind-phone row "绑定手机" disappears once the account has a phone, so its absence shows
        // the me tab has refreshed.
        Screens.waitFor("the page to close and the me tab to show the signed-in account", () -> page.isFinishing()
                && tel.equals(GlobalApp.getInstance().getAccount().getTel()) && Screens.find(me, "绑定手机") == null);
    }

    @Test
    public void frameAtTheStoreInstallsTheServersDeviceAccount() {
        // The test expects no account before the first frame starts.
        assertNull(GlobalApp.getInstance().getAccount());
        Screens.start(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 1));
        Screens.waitFor("the device account", () -> GlobalApp.getInstance().getAccount() != null);
        // GlobalApp and UserIdManager must hold the same account id.
        assertEquals(GlobalApp.getInstance().getUserId(), UserIdManager.getInstance().getAccountData().getId());
    }

    @Test
    public void userCenterLinkShowsOnesOwnAccount() {
        meTab();
        String name = GlobalApp.getInstance().getDisplayName();
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("openusercenter://usercenter/" + GlobalApp.getInstance().getUserId() + "/1"));
        UserCenterActivity page = Screens.start(UserCenterActivity.class, link);
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the account's name and the profile button", () -> Screens.find(root, name) != null
                && Screens.find(root, "编辑资料") != null);
        // The page asked the server for the user's comments under topic "user_" + id.
        assertTrue(Backend.start().sent("/api/comment/user?topicId=user_" + GlobalApp.getInstance().getUserId()));
    }

    @Test
    public void signInThroughTheWebLoginPage() throws Exception {
        View me = meTab();
        SettingActivity settings = settings(me);
        // "切换账号" in settings opens the web login page.
        Screens.onMain(() -> Screens.tap(settings.getWindow().getDecorView(), "切换账号"));
        StartNewWebActivity page = next(StartNewWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").contains("/h5/loginByTel"));

        signInOnPage(page, "13800001111");

        Screens.waitFor("the page to close and the me tab to show the signed-in account", () -> page.isFinishing()
                && "13800001111".equals(GlobalApp.getInstance().getAccount().getTel()) && Screens.find(me, "绑定手机") == null);
        assertTrue(Screens.find(me, GlobalApp.getInstance().getAccount().getNickName()) != null);
        // A successful sign-in also closes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutInstallsTheServersNewDeviceAccount() throws Exception {
        View me = meTab();
        signIn(me, "13800002222");
        // Kept so the wait below can tell when a different account has replaced it.
        int signedIn = GlobalApp.getInstance().getUserId();
        SettingActivity settings = settings(me);
        // Waited for, because the logout row appears only after settings has drawn the signed-in
        // account.
        Screens.waitFor("the logout button", () -> Screens.find(settings.getWindow().getDecorView(), "退出登录") != null);
        Screens.onMain(() -> Screens.tap(settings.getWindow().getDecorView(), "退出登录"));
        Screens.waitFor("the logout popup", () -> settings.logoutPopup != null && settings.logoutPopup.isShown());
        // btn_bottom_right confirms the logout in the popup.
        Screens.onMain(() -> settings.logoutPopup.findViewById(R.id.btn_bottom_right).performClick());

        // Logout leaves a new id, its default name, and the bind-phone row back on the me tab.
        Screens.waitFor("a new device account on the me tab", () -> GlobalApp.getInstance().getUserId() != signedIn
                && Screens.find(me, "书友" + GlobalApp.getInstance().getUserId()) != null && Screens.find(me, "绑定手机") != null);
        assertTrue(settings.isFinishing());
        assertFalse(GlobalApp.getInstance().getAccount().isBind());
    }

    @Test
    public void deletionWithTheCodeInstallsTheServersNewAccount() throws Exception {
        View me = meTab();
        signIn(me, "13800003333");
        int deleted = GlobalApp.getInstance().getUserId();
        SettingActivity settings = settings(me);
        Screens.onMain(() -> Screens.tap(settings.getWindow().getDecorView(), "注销账号"));
        WrittenOffTipActivity tip = next(WrittenOffTipActivity.class);
        forgetCodes();
        Screens.onMain(() -> Screens.tap(tip.getWindow().getDecorView(), "继续注销"));
        WrittenOffActivity codeStep = next(WrittenOffActivity.class);
        String code = codeFor("13800003333");
        Screens.onMain(() -> {
            ((EditText) codeStep.findViewById(R.id.et_written_off_verify_num)).setText(code);
            Screens.tap(codeStep.getWindow().getDecorView(), "确认注销");
        });

        // The end screen comes first; the new account shows up on the me tab afterwards.
        next(WrittenOffEndActivity.class);
        Screens.waitFor("the new account on the me tab", () -> GlobalApp.getInstance().getUserId() != deleted
                && Screens.find(me, "书友" + GlobalApp.getInstance().getUserId()) != null);
        assertFalse(GlobalApp.getInstance().getAccount().isBind());
    }

    @Test
    public void unbindPageLeavesTheAccountWithoutPhone() throws Exception {
        View me = meTab();
        signIn(me, "13800004444");
        SettingActivity settings = settings(me);
        Screens.onMain(() -> Screens.tap(settings.getWindow().getDecorView(), "点击解绑 / 换绑"));
        Screens.waitFor("the unbind popup", () -> settings.unbindPopup != null && settings.unbindPopup.isShown());
        // btn_bottom_left in the unbind popup leads to the web unbind page.
        Screens.onMain(() -> settings.unbindPopup.findViewById(R.id.btn_bottom_left).performClick());
        StartNewWebActivity page = next(StartNewWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").contains("/h5/unbindPhone"));

        // the page's script: unbind on the server, then the result to the bridge
        JSONObject unbound = post("/api/user/unbindPhone", "uuid=" + uuid(page));
        // The bridge gets the server's own isBind value under type 9, as the page's script would
        // pass it.
        bridge(page).jsAccountAction(new JSONObject().put("type", 9).put("isBind", unbound.getJSONObject("data").getInt("isBind")).toString());

        Screens.waitFor("the phone row and the me tab to offer binding", () -> page.isFinishing()
                && Screens.find(settings.getWindow().getDecorView(), "点击解绑 / 换绑") == null && Screens.find(me, "绑定手机") != null);
        // After unbinding the account's phone is the empty string.
        assertEquals("", GlobalApp.getInstance().getAccount().getTel());
    }

    @Test
    public void birthdayPickedOnThePersonalPageIsSaved() throws Exception {
        View me = meTab();
        // The head row of the me tab opens the personal web page.
        Screens.onMain(() -> me.findViewById(R.id.ll_my_center_head).performClick());
        StartNewWebActivity page = next(StartNewWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").contains("/h5/myCenter"));

        // Called directly, as the page's script would call it, to open the date picker.
        bridge(page).jsSelectBirthday();
        Screens.waitFor("the date picker", () -> page.getSupportFragmentManager().findFragmentByTag("BirthDaySeletedDialog") != null);
        Screens.onMain(() -> ((BirthDaySeletedDialog) page.getSupportFragmentManager().findFragmentByTag("BirthDaySeletedDialog"))
                .onDateSet(null, 1990, 4, 20));

        Screens.waitFor("the saved birthday", () -> "修改成功".equals(Screens.toast()));
        assertTrue(Backend.start().sent("/api/user/birthday?userId=" + GlobalApp.getInstance().getUserId() + "&birthday=1990-05-20"));
    }

    @Test
    public void settingsOpenInDayModeAndTheSwitchTurnsTheNightOn() {
        SettingActivity settings = settings(meTab());
        // the switch shows the day (checked); opening the screen changes neither the reader nor the theme
        assertTrue(((SwitchButton) settings.findViewById(R.id.switch_night_mode)).isChecked());
        assertFalse(ReaderSettings.getInstance().isNightMode());
        assertFalse(ThemeManager.getInstance().isNightMode());

        // The switch turns both settings on at once during the click, so no waiting is needed.
        Screens.onMain(() -> settings.findViewById(R.id.switch_night_mode).performClick());
        assertTrue(ReaderSettings.getInstance().isNightMode());
        assertTrue(ThemeManager.getInstance().isNightMode());
    }
}
