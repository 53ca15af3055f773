package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.EventTracker;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.cysanor.library.dialog.util.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Popup offering a video in exchange for a download. The click only records which button was
 * pressed; the listener call and tracking happen later in doAfterDismiss().
 */
public class DownloadBookTipsPopup extends CenterPopupView implements View.OnClickListener {

    /**
     * Holds the id of the button last pressed, or -1 once handled. A value of 0 or -1 matches
     * neither case in doAfterDismiss().
     */
    private int clickedId;
    private Button leftButton;
    private Button rightButton;
    private View buttonBar;

    private Context context;
    private String trackId;
    private String trackSource;
    private DownloadTipsCallback listener;

    public DownloadBookTipsPopup(@NonNull Context context, String trackId, String trackSource) {
        super(context);
        this.context = context;
        this.trackId = trackId;
        this.trackSource = trackSource;
    }

    public void setmListener(DownloadTipsCallback callback) {
        this.listener = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_download_book_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        leftButton = (Button) findViewById(R.id.btn_bottom_left);
        rightButton = (Button) findViewById(R.id.btn_bottom_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 60% of ScreenUtil.getScreenHeight(getContext()); for example, 2000 gives 1200.
        return (int) (ScreenUtil.getScreenHeight(getContext()) * .6f);
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected void doAfterDismiss() {
        // Acts on the stored click only after super.doAfterDismiss() has run. The tracking event
        // "download_motivate_video_show" carries "放弃" or "观看" with trackId and trackSource.
        super.doAfterDismiss();
        switch (clickedId) {
            case R.id.btn_bottom_left:
                if (listener != null) {
                    listener.onClose();
                }
                EventTracker.getInstance().track("download_motivate_video_show", "放弃", new String[]{trackId, trackSource});
                break;
            case R.id.btn_bottom_right:
                if (listener != null) {
                    listener.onWatch();
                }
                EventTracker.getInstance().track("download_motivate_video_show", "观看", new String[]{trackId, trackSource});
                break;
        }
        // Reset so that a later doAfterDismiss() not caused by a button press fires no callback and no second
        // tracking event.
        clickedId = -1;
    }

    @Override
    public void init() {
        super.init();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The id must be stored before dismiss() is called, because doAfterDismiss() reads it.
        clickedId = v.getId();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDismiss() {}

    @Override
    protected void onShow() {
        super.onShow();
    }

    public interface DownloadTipsCallback {

        void onClose();

        void onWatch();
    }
}
