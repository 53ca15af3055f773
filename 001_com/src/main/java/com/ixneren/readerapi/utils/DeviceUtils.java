/*
 * Answers device questions from the application context that GlobalConstants holds: network state,
 * density and screen size, installation and system ids, and the process name. Every context-free
 * method checks for a missing context and returns a neutral value instead. The installation id is
 * made once, kept in a private preferences file, and cached in a static field. buildEncryptedInfo
 * gathers the ids, build facts and network type into one Base64 JSON parameter.
 */
package com.ixneren.readerapi.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixneren.readerapi.common.GlobalConstants;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Device facts the app asks for: network state, screen size and density, ids, process name.
 * Methods without a Context use the application context given to GlobalConstants.init; before
 * that they answer as if there were no network and a zero-sized screen.
 */
public class DeviceUtils {

    /**
     * Preferences file that holds the installation id and the OAID.
     */
    private static final String PREFS = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String KEY_OAID = "oaid";

    /**
     * Set on the first getUniqueId call, after which preferences are no longer read.
     */
    private static String uniqueId;

    private static Context context() {
        return GlobalConstants.getAppContext();
    }

    /**
     * All the network checks share this, and it is null both before init and when no network is
     * active.
     */
    private static NetworkInfo activeNetwork() {
        Context context = context();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isOnline() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * Unlike isOnline, this needs only availability, so it can be true while a connection is still
     * being set up.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        return isOnline();
    }

    /**
     * True when no network is active at all.
     */
    public static boolean isNetworkTypeEmpty() {
        return activeNetwork() == null;
    }

    /**
     * "WIFI", "MOBILE" and so on, or "" without a network.
     */
    public static String getNetworkTypeName() {
        NetworkInfo info = activeNetwork();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * With no context the density falls back to 1, so dp values pass through unchanged, for
     * example 24dp gives 24px.
     */
    private static float density() {
        Context context = context();
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(float dip) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, which gives 28px.
        return (int) (dip * density() + 0.5f);
    }

    public static int dip2px(float dip) {
        return dipToPx(dip);
    }

    public static int dpToPx(float dp) {
        return dipToPx(dp);
    }

    /**
     * The screen width (first) and height (second) in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        Context context = context();
        if (context == null) {
            return new Pair<>(0, 0);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        // The system dimension is looked up by name, and when it is missing, 24dp is used as an
        // estimate.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dipToPx(24);
    }

    public static String getCurrentProcessName(Context context) {
        // From Android P the name is read directly. Before that, the running processes are scanned
        // for this pid, with the package name as the fallback when none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isAndroidNOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the device brand is one of the comma-separated brands given (case ignored).
     */
    public static boolean isBrandMatch(String brands) {
        if (TextUtils.isEmpty(brands)) {
            return false;
        }
        // Entries are trimmed, so "huawei, honor" matches either brand.
        for (String brand : brands.split(",")) {
            if (brand.trim().equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this installation.
     */
    public static synchronized String getUniqueId() {
        if (uniqueId != null) {
            return uniqueId;
        }
        SharedPreferences prefs = prefs();
        // Without a context, a new id is still made and cached but not stored, so it lasts only
        // until the process ends. Once cached it is also not replaced by the stored id after init.
        String id = prefs == null ? null : prefs.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // The dashes are removed, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
            }
        }
        uniqueId = id;
        return id;
    }

    public static String getDeviceUniqueId() {
        return getUniqueId();
    }

    /**
     * The system's ANDROID_ID, or the installation id when there is none.
     */
    public static String getDeviceId() {
        Context context = context();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty ANDROID_ID falls back to the installation id.
        return TextUtils.isEmpty(id) ? getUniqueId() : id;
    }

    public static void saveOaid(String oaid) {
        SharedPreferences prefs = prefs();
        // A null oaid is ignored, and any stored value stays in place.
        if (prefs != null && oaid != null) {
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
    }

    public static String getOaid() {
        SharedPreferences prefs = prefs();
        // With no context or nothing stored, this answers "" and not null.
        return prefs == null ? "" : prefs.getString(KEY_OAID, "");
    }

    /**
     * The device facts as JSON, Base64-encoded for a request parameter. type says which request
     * it is for and is sent along.
     */
    public static String buildEncryptedInfo(int type) {
        JSONObject json = new JSONObject();
        // A failed put is only logged, and the fields added before it are still sent.
        try {
            json.put("type", type);
            json.put("uuid", getUniqueId());
            json.put("deviceId", getDeviceId());
            json.put("oaid", getOaid());
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("network", getNetworkTypeName());
            json.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 text on one line so it fits a single parameter, and getBytes
        // uses the platform's default charset.
        return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
    }
}
