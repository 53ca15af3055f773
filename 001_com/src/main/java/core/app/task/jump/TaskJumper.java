package core.app.task.jump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixneren.reader.ui.util.GlobalApp;

import deeplink.client.bridge.core.BoardItemHelper;

/**
 * Takes the user on to the page a finished task names (a "client://" page of the app or a web
 * address), from the screen on top.
 */
public class TaskJumper {

    private static TaskJumper instance;

    public static synchronized TaskJumper getInstance() {
        if (instance == null) {
            instance = new TaskJumper();
        }
        return instance;
    }

    /** Opens redirect; nothing happens for an empty one. */
    public void jump(String redirect) {
        if (TextUtils.isEmpty(redirect)) {
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        Context context = top != null ? top : GlobalApp.getInstance();
        BoardItemHelper.openUrl(context, redirect);
    }
}
