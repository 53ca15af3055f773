/*
 * Handles clicks on the task status area. When SafeClickListener's checks let a click through, it
 * reports the view's last stored status to statistics, skipping a null or empty one.
 */
package reader.overlay;

import android.text.TextUtils;
import android.view.View;

import com.obsalio.bookreader.application.ReadApplication;

import reader.callback.SafeClickListener;

class TaskClickListener extends SafeClickListener {
    final TaskStatusView taskView;

    TaskClickListener(TaskStatusView taskStatusView) {
        this.taskView = taskStatusView;
    }

    @Override
    public void onSafeClick(View v) {
        if (!TextUtils.isEmpty(this.taskView.status)) {
            ReadApplication.getStatistics().onTaskStatusClick(this.taskView.status);
        }
    }
}
