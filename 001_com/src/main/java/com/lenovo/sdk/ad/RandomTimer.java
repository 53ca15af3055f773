/*
 * Supplies random integers and floats built on randomInRange, a percentage hit test, and a per-key
 * wall-clock timestamp kept in the "lx.sp.09" shared preferences.
 */
package com.lenovo.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class RandomTimer {

    /**
     * Draws from 0..99999 and hits when the draw is below percent times 1000; percent 5 hits for
     * draws 0..4999, about 5 in 100, while 100 or more always hits and 0 never does.
     */
    public static boolean isRandomHit(int percent) {
        if (randomInRange(0, 100000) < percent * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For positive max the result is nextInt(max) % (max - min + 1) + min, with nextInt giving
     * 0..max-1; min 0 and max 10 give 0..9. A max of 0 or less returns min.
     */
    public static int randomInRange(int min, int max) {
        if (max > 0) {
            int n = max - min + 1;
            if (n != 0) {
                Random random = new Random();
                return random.nextInt(max) % n + min;
            }
        }
        return min;
    }

    public static float randomWithOffset(int min, float max) {
        return randomInRange(0, (int) max) + min;
    }

    public static float randomUpTo(int min, int max) {
        return randomInRange(0, max);
    }

    /**
     * With max 100, divisor 4 and nth 2 the step is 25, giving 50 plus randomInRange(0, 25), so
     * 50..74; the offset variant below adds min on top.
     */
    public static float scaledRandom(int min, int nth, float divisor, float max) {
        return (max / divisor) * nth + randomInRange(0, (int) (max / divisor));
    }

    public static float scaledRandomWithOffset(int min, int nth, float divisor, float max) {
        return (max / divisor) * nth + min + randomInRange(0, (int) (max / divisor));
    }

    /**
     * Stores wall-clock millis under adt + "_device_timer"; getDeviceTimer reads that key and
     * returns 0 when nothing was saved.
     */
    public static void saveDeviceTimer(Context context, String adt) {
        long timer = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("lx.sp.09", getPrefsMode()).edit();
        editor.putLong(adt + "_device_timer", timer);
        editor.apply();
    }

    /**
     * 获取上次设备缓存时间
     */
    public static long getDeviceTimer(Context context, String adt) {
        return context.getApplicationContext().getSharedPreferences("lx.sp.09",
                getPrefsMode()).getLong(adt + "_device_timer", 0);
    }

    public static int getPrefsMode(){
        return Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE;
    }

}
