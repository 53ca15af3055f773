/*
 * Finishes activities through ActivityManagerNative.getDefault().finishActivity(IBinder, int,
 * Intent, int), passing 0, null and 0 after the token. Launch messages give the token from a token
 * field on message.obj. Resume, pause and stop messages hold an object whose arg1 field is the
 * IBinder, read by finishFromArg1. Errors are printed and swallowed.
 */
package com.sellaro.cockroach.finish;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过 ActivityManagerNative 的 finishActivity(IBinder, int, Intent, int) 结束Activity
 */
public class ActivityFinisherV3 implements ActivityFinisher {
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

    /**
     * Shared by the resume, pause and stop cases; it catches Throwable, so even a failed cast or
     * an Error from reflection does not reach the caller.
     */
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
        Class<?> activityManagerNativeClass = Class
                .forName("android.app.ActivityManagerNative");

        Method getDefaultMethod = activityManagerNativeClass.getDeclaredMethod("getDefault");
        Object am = getDefaultMethod.invoke(null);

        Method finishMethod = am.getClass().getDeclaredMethod(
                "finishActivity", IBinder.class, int.class, Intent.class, int.class);
        // Passes result code 0 and null data, and 0 for the final int.
        finishMethod.invoke(am, token, 0, null, 0);
    }

}
