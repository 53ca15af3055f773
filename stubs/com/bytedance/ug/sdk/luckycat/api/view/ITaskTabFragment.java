// Stand-in for the ByteDance LuckyCat SDK: the task page as a fragment (RewardSDK makes it).
package com.bytedance.ug.sdk.luckycat.api.view;

import androidx.fragment.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface ITaskTabFragment {
    void setTaskTabCallback(ITaskTabCallback callback);

    Fragment getFragment();

    void onTabVisible();

    void onTabInvisible();
}
