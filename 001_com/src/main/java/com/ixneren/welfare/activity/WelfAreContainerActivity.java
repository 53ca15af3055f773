/*
 * Hosts the welfare fragment in a plain container screen. onCreate loads the shared container
 * layout and hides its title bar. It then creates the fragment by reflection from its class name,
 * with arguments marking it as attached to an activity and opened from "我的". Finally, it forwards
 * the fragment's sign-in results to MessageCenter and commits the fragment into the frame
 * container.
 */
package com.ixneren.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.util.MessageCenter;
import com.sellaro.iaashow.R;

/***
 * 内容为福利中心页面.
 */
public class WelfAreContainerActivity extends AnalyticsSupportedActivity {
    private static final String FRAGMENT_CLASS_NAME = "com.ixneren.welfare.activity.WelfAreFragment";
    private static final String EXTRA_FLAG = "flag";

    /**
     * Builds the launch intent and stores the caller's flag under the "flag" extra.
     */
    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, WelfAreContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

    /**
     * Looks up the class by name and calls its public no-argument constructor. A missing class, an
     * inaccessible constructor or a failed instantiation is printed, and null is returned in each
     * of those cases.
     */
    private Fragment instantiateFragment(String name) {
        Fragment fragment = null;
        try {
            Class<?> clazz = null;
            clazz = Class.forName(name);
            fragment = (Fragment) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public String getPageId() {
        // Appending hashCode gives each open instance of this screen its own page id, so separate
        // instances are usually told apart.
        return "WelfAreContainerActivity." + hashCode();
    }


    public Fragment createDefaultFragment() {
        Bundle args = new Bundle();
        // These argument keys tell the fragment that it sits inside an activity and which entry
        // point opened it.
        args.putBoolean("isAttchAct", true);
        args.putString("from", "我的");        //表示从哪里跳转过来的
        Fragment fr = instantiateFragment(FRAGMENT_CLASS_NAME);
        fr.setArguments(args);
        return fr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_second_container_layout);
        findViewById(R.id.title_bar_view).setVisibility(View.GONE);

        initSuspension();
        Fragment fragment = createDefaultFragment();
        if (fragment == null) {
            finish();
            return;
        }
        // 签到回调结果通过 MessageCenter 转发
        if (fragment instanceof WelfAreFragment) {
            WelfAreFragment wa = (WelfAreFragment) fragment;
            if (wa != null) {
                // Each sign-in value the fragment reports is wrapped in a Message with what 4133
                // and sent through MessageCenter, so any handler registered for that code receives
                // it.
                wa.setSignBack(value -> {
                    Message message = Message.obtain();
                    message.what = 4133;
                    message.obj = value;
                    MessageCenter.sendMessage(message);
                });
            }
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A freshly created fragment is not yet added, so the add branch is the normal path here.
        if (!fragment.isAdded()) {
            ft.add(R.id.frame_container, fragment, "");
        } else {
            ft.show(fragment);
        }

        // Nothing is committed if the activity is already finishing.
        if (!isFinishing()) {
            // commitAllowingStateLoss avoids the exception a plain commit throws after state has
            // been saved.
            ft.commitAllowingStateLoss();
            // Running the pending transaction at once means the fragment is attached before
            // onCreate returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    protected String getPtf(){
        return "2515";
    }

    @Override
    protected boolean isCanSwipeBack(){
        // The swipe-back gesture is turned off for this screen.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
