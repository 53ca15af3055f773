/*
 * Handles the two actions of the my-center bind-account dialog, and both log a statistics event
 * first. Binding a phone starts the one-key login flow with fixed analytics codes. Opening the
 * account either refreshes the slider or opens the account web page.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.BindAccountDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.login.MobLogin;
import com.ixneren.readerapi.network.UrlManager;
import com.sellaro.iaashow.R;

class MyCenterBindAccountListener implements BindAccountDialog.OnBindActionListener {
    final MyCenterFragment myCenterFragment;

    MyCenterBindAccountListener(MyCenterFragment myCenterFragment) {
        this.myCenterFragment = myCenterFragment;
    }

    @Override
    public void onBindPhone() {
        StatisticsManager.getInstance().logEvent("2523", "1-3");
        MobLogin.startOneKeyLogin(this.myCenterFragment.getActivity(), "个人中心", "2523", "1-3");
    }

    @Override
    public void onOpenAccount() {
        StatisticsManager.getInstance().logEvent("2523", "1-2");
        String url = UrlManager.getNewMyCenterUrl();
        // not logged in yet: refresh the slider instead of opening the account page
        if (this.myCenterFragment.mSliderHeadViewNameView.getText().equals(GlobalApp.getInstance().getString(R.string.txt_login))) {
            this.myCenterFragment.updateSlider();
            return;
        }
        // The url fetched above is used only on this path, passed as the url extra to the web
        // activity.
        Intent intent = new Intent(this.myCenterFragment.getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", url);
        if (this.myCenterFragment.getActivity() != null) {
            this.myCenterFragment.getActivity().startActivity(intent);
        }
    }
}
