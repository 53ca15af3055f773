/*
 * A centred popup whose switch starts from UserPrefs.isUmPushEnabled. Switch changes go to a
 * ShelfPushSwitchListener and the OK click goes to a ShelfPushClickListener, and both are given
 * this popup. onButtonClicked is the package-private hook that dismisses it.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.UserPrefs;
import com.sellaro.iaashow.R;
import com.widget.SwitchButton;

/**
 * Shelf "update push" popup: a switch for notifications about updated shelf books (stored in
 * UserPrefs, reported to the callback) and a button that closes it.
 */
public class ShelfBookPushDialog extends CenterPopupView {

    /**
     * Taken once in the constructor and read when the popup is built.
     */
    UserPrefs userPrefs;
    /**
     * Null until setOnUpdateBookCallBack is called; it is package-private, so classes in this
     * package can read it.
     */
    onUpdateBookCallBack pushSwitchCallback;

    public ShelfBookPushDialog(@NonNull Context context) {
        super(context);
        userPrefs = UserPrefs.getInstance();
    }

    public void setOnUpdateBookCallBack(onUpdateBookCallBack callBack) {
        this.pushSwitchCallback = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shelf_book_push;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SwitchButton pushSwitch = (SwitchButton) findViewById(R.id.shelf_push_switch);
        // The switch is set from the stored setting each time onCreate runs.
        pushSwitch.setChecked(userPrefs.isUmPushEnabled());
        pushSwitch.setOnCheckedChangeListener(new ShelfPushSwitchListener(this));
        findViewById(R.id.shelf_push_ok).setOnClickListener(new ShelfPushClickListener(this));
    }

    /**
     * Package-private, so classes in this package such as the click listener can call it.
     */
    void onButtonClicked() {
        dismiss();
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }

    public interface onUpdateBookCallBack {
        void isOpenOrClose(boolean isBoolean);
    }
}
