/*
 * Handles messages like the arg1-based variant, but gets the activity manager from
 * ActivityManager.getService() by reflection instead of from ActivityManagerNative. The launch
 * case reads a token field from message.obj, and resume, pause and stop read an arg1 field. The
 * four-argument finishActivity is made accessible, then invoked with code 0, no data and 0.
 */
package com.sellaro.cockroach.finish;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过 ActivityManager.getService() 的 finishActivity 结束Activity
 */
public class ActivityFinisherV4 implements ActivityFinisher {
    @Override
    public void finishLaunchedActivity(Message message) {
        try {
            Object activityRecord = message.obj;

            Field field = activityRecord.getClass().getDeclaredField("token");
            field.setAccessible(true);

            IBinder token = (IBinder) field.get(activityRecord);
            finishActivity(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishResumedActivity(Message message) {
        finishFromArg1(message);
    }

    @Override
    public void finishPausedActivity(Message message) {
        finishFromArg1(message);
    }

    @Override
    public void finishStoppedActivity(Message message) {
        finishFromArg1(message);
    }

    private void finishFromArg1(Message msg) {
        try {
            Object holder = msg.obj;
            Field field = holder.getClass().getDeclaredField("arg1");
            field.setAccessible(true);

            IBinder token = (IBinder) field.get(holder);
            finishActivity(token);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void finishActivity(IBinder token) throws Exception {

        // getDeclaredMethod needs getService to be declared on ActivityManager itself; if it is
        // absent, the exception is printed by the calling method.
        Method getDefaultMethod = ActivityManager.class.getDeclaredMethod("getService");
        Object am = getDefaultMethod.invoke(null);

        Method finishMethod = am.getClass().getDeclaredMethod(
                "finishActivity", IBinder.class, int.class, Intent.class, int.class);
        // setAccessible lets invoke succeed even when the looked-up method is not public on that
        // class.
        finishMethod.setAccessible(true);
        finishMethod.invoke(am, token, 0, null, 0);
    }

}
