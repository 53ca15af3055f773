/*
 * Controls the task status strip on the reader page: a progress bar, a status label and an icon,
 * all found in the activity layout in the constructor. setStatus shows fixed labels for
 * non-running states, and updateProgress fills the bar from elapsed and total time while a task
 * runs. Both store the status string that the click listener reports. applyTheme rebuilds the
 * bar's drawables from StyleManager colors.
 */
package reader.overlay;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

public class TaskStatusView {
    private RelativeLayout container;
    private ProgressBar progressBar;
    private TextView statusText;
    private ImageView goldIcon;

    private ReaderActivity activity;

    String status;

    public TaskStatusView(ReaderActivity activity) {
        this.activity = activity;
        this.container = (RelativeLayout) activity.findViewById(R.id.page_book_task_status);
        this.container.setOnClickListener(new TaskClickListener(this));
        this.progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar_task);
        this.statusText = (TextView) activity.findViewById(R.id.tv_task_status);
        this.goldIcon = (ImageView) activity.findViewById(R.id.img_golde);

        // The cast requires the container's parent to be a ConstraintLayout; the margin places the
        // strip 2.5dp below the status bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(activity) + ViewUtils.dpToPx(2.5f);
    }

    public void applyTheme(String pageStyle) {
        int readerFontColor = StyleManager.instance().getReaderFontColor(activity);
        int noReaderFontColor = StyleManager.instance().getNOReaderFontColor(activity);

        // Tints the icon with the same getNOReaderFontColor color that ClockBatteryStatus uses for
        // its views.
        Drawable tintDrawable = ViewUtils.tintDrawable(goldIcon.getDrawable(), noReaderFontColor);
        goldIcon.setImageDrawable(tintDrawable);
        goldIcon.invalidate();

        // 创建一个圆角矩形背景
        GradientDrawable roundBackground = new GradientDrawable();
        roundBackground.setShape(GradientDrawable.RECTANGLE);
        roundBackground.setColor(StyleManager.instance().getProgressBgColor(activity)); // 设置背景颜色

        // 设置圆角
        float[] radii = new float[]{0, 0, ViewUtils.dpToPx(10.0f), ViewUtils.dpToPx(10.0f), ViewUtils.dpToPx(10.0f), ViewUtils.dpToPx(10.0f), 0, 0};
        roundBackground.setCornerRadii(radii); // 设置圆角半径

        int readerFont80Color = StyleManager.instance().getReaderFont80Color(activity);
        GradientDrawable roundProgressDrawable = new GradientDrawable();
        roundProgressDrawable.setShape(GradientDrawable.RECTANGLE);
        roundProgressDrawable.setCornerRadii(radii);
        roundProgressDrawable.setColor(readerFont80Color);

        // Clipping horizontally from the left makes the filled part widen with the level the bar
        // derives from its progress.
        ClipDrawable progress = new ClipDrawable(roundProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // 组合背景和进度条
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{roundBackground, progress});

        // 设置进度条的背景
        progressBar.setProgressDrawable(layerDrawable);
        progressBar.invalidate();

        statusText.setTextColor(readerFontColor);
    }

    public void setStatus(String status) {
        this.status = status;
        LogUtil.d("setTaskStatus", "task status is " + status);
        // Maps the status name to a code: NoBind 4, GetTask 0, GetReward 1, DoingTask 2, FinishAll
        // 3, anything else -1. The status must be non-null.
        int taskStatus = status.equals("NoBind") ? 4 : status.equals("GetTask") ? 0 : status.equals("GetReward") ? 1 : status.equals("DoingTask") ? 2 : status.equals("FinishAll") ? 3 : -1;
        // DoingTask and unknown names fall to default, leaving the bar and label unchanged; a
        // running task is shown by updateProgress.
        switch (taskStatus) {
            case 0:
                // 110 is also what updateProgress sets when currentTime equals totalTime.
                this.progressBar.setProgress(110);
                this.statusText.setText("领取任务");
                return;
            case 1:
                this.progressBar.setProgress(110);
                this.statusText.setText("领取奖励");
                return;
            case 3:
                this.progressBar.setProgress(110);
                this.statusText.setText("继续赚钱");
                return;
            case 4:
                this.progressBar.setProgress(110);
                this.statusText.setText("登录赚钱");
                return;
            default:
                return;
        }
    }

    public void updateProgress(String status, long currentTime, long totalTime, String text) {
        this.status = status;
        // Other statuses are only stored, leaving the bar and label as they are.
        if (status.equals("DoingTask")) {
            this.statusText.setText(text);
            // Truncated percentage of elapsed time: 30 of 120 gives 25, and the bar then receives
            // 35 after the added 10.
            int progress = (int) (currentTime * 1.0 / totalTime * 100.0);
            LogUtil.d("setTaskStatus", "currentTime is " + currentTime);
            LogUtil.d("setTaskStatus", "totalTime is " + totalTime);
            LogUtil.d("setTaskStatus", "task status is " + progress);
            this.progressBar.setProgress(progress + 10);
        }
    }

    public void setPageInfo(PagerInfo pagerInfo) {
        if (pagerInfo == null) return;
        if (pagerInfo.getPageShowType().equals("show_ad_insert")) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }
}
