package com.ixneren.reader.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellaro.iaashow.R;

import kr.co.namee.permissiongen.PermissionGen;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the reader's screens. It makes the status bar translucent, switches the swipe-back
 * gesture, shows one loading dialog at a time and routes permission results to the subclass's
 * PermissionGen-annotated methods. Subclasses name their page through getPageId and getPtf.
 */
public abstract class AnalyticsSupportedActivity extends SwipeBackActivity implements LoadingCapable {

    private Dialog loadingDialog;
    private TextView loadingText;
    private boolean statusBarTranslucent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks are asked once, before the subclass sets its content view.
        statusBarTranslucent = shouldStatusBarTranslucent();
        if (statusBarTranslucent) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getSwipeBackLayout().setEnableGesture(isCanSwipeBack());
    }

    /**
     * Called by subclasses right after setContentView. With a translucent status bar the content
     * would start under it, so it is moved down by the status bar height. Pages that lay out the
     * status bar area themselves return false from getIsSuspension and are left as they are.
     */
    protected void initSuspension() {
        if (!statusBarTranslucent || !getIsSuspension()) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), getStatusBarHeight(),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    protected boolean getIsSuspension() {
        return true;
    }

    protected boolean shouldStatusBarTranslucent() {
        return true;
    }

    protected boolean isCanSwipeBack() {
        return true;
    }

    /**
     * Page id for statistics and ad requests; null when the page has none.
     */
    public abstract String getPageId();

    /**
     * Page code sent with statistics events; empty when the page has none.
     */
    protected String getPtf() {
        return "";
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * Shows the loading dialog, or updates its text when it is already showing. A null or empty
     * message keeps the layout's default text. Nothing is shown once the activity is finishing.
     */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.loading_center_popup);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            loadingText = loadingDialog.findViewById(R.id.tv_title);
        }
        if (!TextUtils.isEmpty(message) && loadingText != null) {
            loadingText.setText(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The result is handed to the subclass method annotated with @PermissionSuccess or
     * @PermissionFail for the same request code.
     */
    public void requestPermission(int requestCode, String[] permissions) {
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(permissions)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Night mode darkens the navigation bar; day mode turns it back to white.
     */
    public void setNightNavBarColor(boolean isNight) {
        getWindow().setNavigationBarColor(isNight ? Color.BLACK : Color.WHITE);
    }

    /**
     * Exit animation played after finish.
     */
    protected void overridePendingTransition() {
        overridePendingTransition(R.anim.anim_myself, R.anim.back_exit);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        loadingDialog = null;
        super.onDestroy();
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }
}
