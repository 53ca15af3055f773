package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.login.MobLogin;
import com.sellaro.iaashow.R;

/**
 * Asks an account without a bound phone number to bind one before writing a comment. "Bind" runs
 * the one-key phone binding with the caller's event and page ids; the source names the screen
 * that asked.
 */
public class BindMobileNumber extends BaseDialog implements View.OnClickListener {

    private static final String KEY_BOOK_ID = "bookId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_SOURCE = "source";

    public static BindMobileNumber newInstance(String bookId, String source) {
        return newInstance(bookId, "5001", "1-1", source);
    }

    public static BindMobileNumber newInstance(String bookId, String eventId, String pageId, String source) {
        BindMobileNumber dialog = new BindMobileNumber();
        Bundle args = new Bundle();
        args.putString(KEY_BOOK_ID, bookId);
        args.putString(KEY_EVENT_ID, eventId);
        args.putString(KEY_PAGE_ID, pageId);
        args.putString(KEY_SOURCE, source);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Shows the dialog over a support FragmentActivity; any other activity gets the binding page
     * at once.
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "BindMobileNumber");
        } else {
            startBind(activity);
        }
    }

    private String arg(String key) {
        Bundle args = getArguments();
        return args == null ? "" : args.getString(key, "");
    }

    private void startBind(Activity activity) {
        MobLogin.startOneKeyLogin(activity, arg(KEY_SOURCE), arg(KEY_EVENT_ID), arg(KEY_PAGE_ID));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind_mobile_number;
    }

    @Override
    protected int getGravity() {
        return android.view.Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.bind_mobile_cancel).setOnClickListener(this);
        findViewById(R.id.bind_mobile_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_mobile_sure) {
            logEvent(arg(KEY_EVENT_ID), arg(KEY_PAGE_ID), arg(KEY_BOOK_ID));
            if (getActivity() != null) {
                startBind(getActivity());
            }
        }
        dismiss();
    }
}
