/*
 * Finishes a launching activity whose message carries a ClientTransaction: it takes the activity
 * token from the transaction and passes it to ActivityManager.getService().finishActivity by
 * reflection. finishLaunchedActivity tries three ways in order: the ClientTransaction API
 * directly, a reflected getActivityToken method, then the mActivityToken field. The first one that
 * completes ends the attempt, and each failure is printed before the next is tried. Resume, pause
 * and stop messages are ignored.
 */
package com.sellaro.cockroach.finish;

import android.app.ActivityManager;
import android.app.servertransaction.ClientTransaction;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 从 ClientTransaction 取得 Activity token 并结束Activity
 */
public class ClientTransactionFinisher implements ActivityFinisher {
    @Override
    public void finishLaunchedActivity(Message message) {
        try {
            // Returning on success means the later fallbacks never run a second finish for the
            // same token.
            finishFromClientTransaction(message);
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            finishFromActivityToken(message);
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            // Last resort; if it also fails, the activity keeps running and only the printed stack
            // traces remain.
            finishFromMActivityToken(message);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void finishResumedActivity(Message message) {

    }

    @Override
    public void finishPausedActivity(Message message) {

    }

    @Override
    public void finishStoppedActivity(Message message) {
    }

    private void finishFromClientTransaction(Message msg) throws Throwable {
        ClientTransaction transaction = (ClientTransaction) msg.obj;
        IBinder token = transaction.getActivityToken();

        finishActivity(token);
    }

    private void finishFromActivityToken(Message msg) throws Throwable {
        Object transaction = msg.obj;
        // Finds only methods declared on the exact runtime class, and setAccessible is not
        // applied, so a non-public getActivityToken makes invoke throw.
        Method method = transaction.getClass().getDeclaredMethod("getActivityToken");
        IBinder token = (IBinder) method.invoke(transaction);

        finishActivity(token);
    }

    private void finishFromMActivityToken(Message msg) throws Throwable {
        Object transaction = msg.obj;
        Field field = transaction.getClass().getDeclaredField("mActivityToken");
        // Needed because the field is read from outside its own class.
        field.setAccessible(true);
        IBinder token = (IBinder) field.get(transaction);

        finishActivity(token);
    }

    private void finishActivity(IBinder token) throws Exception {

        Method getDefaultMethod = ActivityManager.class.getDeclaredMethod("getService");
        Object am = getDefaultMethod.invoke(null);

        Method finishMethod = am.getClass().getDeclaredMethod(
                "finishActivity", IBinder.class, int.class, Intent.class, int.class);
        finishMethod.setAccessible(true);
        finishMethod.invoke(am, token, 0, null, 0);
    }

}
