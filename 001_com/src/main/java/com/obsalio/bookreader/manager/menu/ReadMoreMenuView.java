/*
 * Builds the more-settings panel in code: a back row, four radio choices for how long the screen
 * stays on, and a switch for volume-key page turning. onShow copies both stored values from
 * ReaderController into the controls while their listeners are detached, then attaches fresh
 * LockScreenTimeListener and VoiceSwitchListener instances. Until onShow has run, touching the
 * controls reaches no listener.
 */
package com.obsalio.bookreader.manager.menu;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;
import com.widget.SwitchButton;

/**
 * 更多设置菜单：屏幕常亮时间与音量键翻页。
 * The choices are stored through ReaderController (FB options) by LockScreenTimeListener and
 * VoiceSwitchListener; the back row closes the panel through the menu manager's callback.
 */
public class ReadMoreMenuView extends LinearLayout {

    /** Told when the panel wants to close. */
    public interface SettingMenuCallBack {
        void onClose();
    }

    final RadioGroup lockScreenGroup;
    /**
     * VoiceSwitchDelayTask reads this switch and sets it back with its listener detached, so that
     * reset does not reach VoiceSwitchListener.
     */
    final SwitchButton voiceSwitch;
    private final TextView backView;
    private final TextView lockScreenTitle;
    private final TextView voiceTitle;
    private SettingMenuCallBack settingMenuCallBack;

    public ReadMoreMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Being clickable, the panel takes taps on its blank space, so they do not reach views
        // behind it.
        setClickable(true);
        int padding = ReadApplication.dpToPx(16);
        setPadding(padding, padding / 2, padding, padding);

        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextSize(15);
        backView.setPadding(0, padding / 2, 0, padding / 2);
        backView.setOnClickListener(v -> {
            if (settingMenuCallBack != null) {
                settingMenuCallBack.onClose();
            }
        });
        addView(backView);

        lockScreenTitle = new TextView(context);
        lockScreenTitle.setText("屏幕常亮");
        lockScreenTitle.setTextSize(14);
        addView(lockScreenTitle);

        lockScreenGroup = new RadioGroup(context);
        lockScreenGroup.setOrientation(HORIZONTAL);
        // Each choice gets a fixed resource id because RadioGroup.check and onShow's mapping
        // select buttons by id, not by position.
        addChoice(context, R.id.reader_setting_lock_screen_system, "跟随系统");
        addChoice(context, R.id.reader_setting_lock_screen_5, "5分钟");
        addChoice(context, R.id.reader_setting_lock_screen_10, "10分钟");
        addChoice(context, R.id.reader_setting_lock_screen_always, "常亮");
        addView(lockScreenGroup);

        LinearLayout voiceRow = new LinearLayout(context);
        voiceRow.setOrientation(HORIZONTAL);
        voiceRow.setGravity(Gravity.CENTER_VERTICAL);
        voiceRow.setPadding(0, padding, 0, 0);
        voiceTitle = new TextView(context);
        voiceTitle.setText("音量键翻页");
        voiceTitle.setTextSize(14);
        // Width 0 with weight 1 gives the title all the row width the 48 dp switch leaves.
        voiceRow.addView(voiceTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceSwitch = new SwitchButton(context);
        voiceRow.addView(voiceSwitch, new LayoutParams(ReadApplication.dpToPx(48), ReadApplication.dpToPx(28)));
        addView(voiceRow);
    }

    private void addChoice(Context context, int id, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        lockScreenGroup.addView(button);
    }

    public void setReadMoreSettingMenuCallBack(SettingMenuCallBack callBack) {
        settingMenuCallBack = callBack;
    }

    /** Shows the stored choices; the listeners are set afterwards so this fires no change. */
    public void onShow() {
        // The listeners come off first because check and setChecked would otherwise report the
        // stored values to them as if the user had changed them.
        lockScreenGroup.setOnCheckedChangeListener(null);
        voiceSwitch.setOnCheckedChangeListener(null);
        String lumin = ReaderController.getInstance().getStyleLuminTag();
        // Any tag other than the three known ones, null included, falls through to always-on; for
        // example "10_min_l_length" selects the 10-minute button, and an unknown tag the always-on
        // one.
        int checked = R.id.reader_setting_lock_screen_always;
        if ("system_l_length".equals(lumin)) {
            checked = R.id.reader_setting_lock_screen_system;
        } else if ("5_min_l_length".equals(lumin)) {
            checked = R.id.reader_setting_lock_screen_5;
        } else if ("10_min_l_length".equals(lumin)) {
            checked = R.id.reader_setting_lock_screen_10;
        }
        lockScreenGroup.check(checked);
        voiceSwitch.setChecked(ReaderController.getInstance().isVolumeTagEnabled());
        // Each show attaches new listener instances built from this panel.
        lockScreenGroup.setOnCheckedChangeListener(new LockScreenTimeListener(this));
        voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));
    }

    /**
     * The argument is not read; every colour comes from StyleManager.
     */
    public void setStyle(String style) {
        int fontColor = StyleManager.instance().getReaderFontColor(getContext());
        setBackgroundColor(StyleManager.instance().getReaderBgColor(getContext()));
        backView.setTextColor(fontColor);
        lockScreenTitle.setTextColor(fontColor);
        voiceTitle.setTextColor(fontColor);
        // Every child is a RadioButton added by addChoice, and RadioButton is a TextView, so the
        // cast holds.
        for (int i = 0; i < lockScreenGroup.getChildCount(); i++) {
            ((TextView) lockScreenGroup.getChildAt(i)).setTextColor(fontColor);
        }
        // The switch takes the menu progress colour, while all the text takes the font colour.
        voiceSwitch.setButtonColor(StyleManager.instance().getMenuProgressColor(getContext()));
    }
}
