/*
 * Reads and writes strings in one private SharedPreferences file named usdk_preferences.
 */
package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the usdk's one SharedPreferences file.
 */
public class PreferencesUtils {
    private static final String NAME = "usdk_preferences";

    public static void saveString(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // commit writes to disk before it returns, unlike apply; YFCrashHandler saves the crash
        // trace through here just before it hands the crash on.
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
