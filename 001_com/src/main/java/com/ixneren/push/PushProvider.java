package com.ixneren.push;

import android.app.Activity;
import android.content.Context;

import com.ixneren.reader.ui.util.BaseApplication;

/**
 * A push service as the app uses it: registration, app start and stop, the launched activity,
 * the ACCS channel and the device's registration id.
 */
public interface PushProvider {

    void registerPush(Context context);

    void notifyAppStart(Context context);

    void onBindActivity(Context context, Activity activity);

    void initAccs(BaseApplication app);

    String fetchRegistrationId(Context context);

    void onAppStop(Context context);
}
