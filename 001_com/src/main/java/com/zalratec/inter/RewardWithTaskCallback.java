/*
 * Callback for the reward request made by claimReward, bound to the manager and to the claimed
 * task. Only a non-empty token has an effect: it clears rewarding, restores taskRunning, stamps
 * the read-sync time and resets the reader's timed task. An empty token leaves rewarding set, so
 * later claims stay blocked.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.common.util.LogUtil;
import com.obsalio.bookreader.manager.external.ReaderController;

import org.json.JSONException;
import org.json.JSONObject;

class RewardWithTaskCallback implements EarnMoneyUtil.Reward.Callback {
    final ReadTimeTaskManager manager;
    final TaskInfoBean.DataBean task;
    RewardWithTaskCallback(ReadTimeTaskManager manager, TaskInfoBean.DataBean task) {

        this.manager = manager;
        this.task = task;

    }

    @Override
    public void onResult(int code, String token) {
        if (!TextUtils.isEmpty(token)) {
            manager.rewarding = false;

            manager.taskRunning = true;
            JSONObject object = new JSONObject();
            try {
                object.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d("ReadTimeTaskManager", " unCompeleteTask.getId()" + task.getId());

            if (manager.readTimeStore == null) {
                manager.readTimeStore = UserPrefs.getInstance();
            }
            // Stamping the sync time here means the next onReadPause reports only time read after
            // the claim.
            manager.readTimeStore.setEarnTaskDateReadSignSyncNative(System.currentTimeMillis());
            ReaderController.getInstance().resetTimeTask2();
        }
    }
}
