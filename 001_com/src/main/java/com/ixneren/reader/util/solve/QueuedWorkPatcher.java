package com.ixneren.reader.util.solve;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Replaces the finisher collections inside android.app.QueuedWork with the proxies, so code
 * draining them finds nothing to wait on. Missing fields are caught and printed.
 */
public class QueuedWorkPatcher {

    public static void patchPendingWorkFinishers() {
        try {
            Class qwClass = Class.forName("android.app.QueuedWork");
            Field field = qwClass.getDeclaredField("sPendingWorkFinishers");
            field.setAccessible(true);

            ConcurrentLinkedQueue sFinishers = (ConcurrentLinkedQueue) field.get(qwClass);
            ConcurrentLinkedQueue proxy = new ConcurrentLinkedQueueProxy(sFinishers);

            // The field is static, so the first argument to set is ignored.
            field.set(sFinishers, proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void patchFinishers() {
        try {
            Class qwClass = Class.forName("android.app.QueuedWork");
            Field field = qwClass.getDeclaredField("sFinishers");
            field.setAccessible(true);

            LinkedList sFinishers = (LinkedList) field.get(qwClass);
            LinkedList proxy = new LinkedListProxy(sFinishers);

            field.set(sFinishers, proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
