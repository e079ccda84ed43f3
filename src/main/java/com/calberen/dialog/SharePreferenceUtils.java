/*
 * Static helpers that read and write int and boolean values in one app-private SharedPreferences
 * file, calberen_dialog, which is fetched again on each call.
 */
package com.calberen.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

	private static final String FILE_NAME = "calberen_dialog";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		// apply() writes to disk in the background, but a getInt right after already sees the new
		// value in memory.
		getSp(context).edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).apply();
	}
}
