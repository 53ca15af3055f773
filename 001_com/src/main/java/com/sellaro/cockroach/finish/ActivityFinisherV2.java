/*
 * Follows the same flow as the three-argument variant, but calls
 * ActivityManagerNative.getDefault().finishActivity with four arguments, the last a boolean passed
 * as false. Launch messages supply the token through a reflected token field on message.obj.
 * Resume, pause and stop messages are expected to carry the IBinder directly in message.obj.
 * Failures of lookup, cast or invocation are printed and not rethrown.
 */
package com.sellaro.cockroach.finish;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过 ActivityManagerNative 的 finishActivity(IBinder, int, Intent, boolean) 结束Activity
 */
public class ActivityFinisherV2 implements ActivityFinisher {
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
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishPausedActivity(Message message) {
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishStoppedActivity(Message message) {
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity(IBinder token) throws Exception {
        Class<?> activityManagerNativeClass = Class
                .forName("android.app.ActivityManagerNative");

        Method getDefaultMethod = activityManagerNativeClass.getDeclaredMethod("getDefault");
        Object am = getDefaultMethod.invoke(null);

        // Matches only a method declared on the returned class with exactly (IBinder, int, Intent,
        // boolean); otherwise the caller's catch handles the exception.
        Method finishMethod = am.getClass().getDeclaredMethod(
                "finishActivity", IBinder.class, int.class, Intent.class, boolean.class);
        finishMethod.invoke(am, token, 0, null, false);
    }
}
