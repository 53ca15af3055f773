/*
 * Singleton wrapper around the "userAttr" SharedPreferences file for user attributes such as the
 * chosen hobby and whether it was saved. Each call reopens the file through GlobalApp and writes
 * with apply, so the new value is readable at once while the disk write happens later.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;

public class UserAttrPreferences {
    private final String PREF_NAME = "userAttr";
    /**
     * Asks getSharedPreferences to check the file again for changes made by other processes.
     */
    private static final int MODE = Context.MODE_MULTI_PROCESS;
    public static final String HOBBY_KEY = "user_hobby"; //用户选择的爱好
    public static final String RECOMMEND = "\u63a8\u8350";
    public static final String MALE = "\u7537\u751f";
    public static final String FEMALE = "\u5973\u751f";

    public static final String IS_SAVE_HOBBY_KEY = "is_save_hobby"; //是否保存过用户的爱好
    private static volatile UserAttrPreferences instance;

    private UserAttrPreferences() {
    }

    public static UserAttrPreferences getInstance() {
        // Double-checked locking; volatile makes sure other threads see a fully built instance.
        if (instance == null) {
            synchronized (UserAttrPreferences.class) {
                if (instance == null) {
                    instance = new UserAttrPreferences();
                }
            }
        }
        return instance;
    }

    public String getString2(String key) {
        // A missing key reads as ""; getBoolean2 reads a missing key as false.
        return GlobalApp.getInstance().getSharedPreferences(PREF_NAME, MODE).getString(key, "");
    }

    public void putString2(String key, String value) {
        GlobalApp.getInstance().getSharedPreferences(PREF_NAME, MODE).edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        GlobalApp.getInstance().getSharedPreferences(PREF_NAME, MODE).edit().putBoolean(key, value).apply();
    }


    public boolean getBoolean2(String key) {
        return GlobalApp.getInstance().getSharedPreferences(PREF_NAME, MODE).getBoolean(key, false);
    }
}
