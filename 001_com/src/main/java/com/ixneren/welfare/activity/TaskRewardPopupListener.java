/*
 * Builds and shows the fragment's task reward popup when an ad action starts or ends. Each
 * callback creates a new SignInGivingInfo that carries the task's base award as the coin amount
 * and its video award as the second amount. It hands this info to the popup and shows the popup
 * over the fragment's activity.
 */
package com.ixneren.welfare.activity;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.cysanor.library.dialog.XPopup;

import ad.loader.gdt.GdtAdActionListener;

class TaskRewardPopupListener implements GdtAdActionListener {
    final TaskInfoBean.DataBean bean;
    final String title;
    final WelfAreFragment fragment;

    TaskRewardPopupListener(WelfAreFragment fragment, String title, TaskInfoBean.DataBean bean) {
        this.fragment = fragment;
        this.title = title;
        this.bean = bean;
    }


    @Override
    public void onActionStart(Object... obj) {
        // A new info object on every call means the shared popup never shows amounts left over
        // from an earlier task.
        SignInGivingInfo tempInfo = new SignInGivingInfo();
        tempInfo.setAgainGetCoin(bean.getVideoAward());
        tempInfo.setGetCoin(bean.getTaskAward());
        fragment.taskRewardPopup.setSignInInfo(tempInfo);
        // Only the start path turns on the popup's ad view.
        fragment.taskRewardPopup.showAdView();
        new XPopup.Builder(fragment.getActivity())
                .asCustom(fragment.taskRewardPopup)
                .show();
    }

    @Override
    public void onActionEnd(Object... obj) {
        // Only the end path installs a TaskRewardListener wrapping this object. Through it,
        // TaskIdVideoRewardListener later reaches this task bean and fragment once a video
        // completes.
        fragment.taskRewardPopup.setOnSignInListener(new TaskRewardListener(this));
        SignInGivingInfo tempInfo = new SignInGivingInfo();
        tempInfo.setAgainGetCoin(bean.getVideoAward());
        tempInfo.setGetCoin(bean.getTaskAward());
        fragment.taskRewardPopup.setSignInInfo(tempInfo);
        new XPopup.Builder(fragment.getActivity())
                .asCustom(fragment.taskRewardPopup)
                .show();
    }
}
