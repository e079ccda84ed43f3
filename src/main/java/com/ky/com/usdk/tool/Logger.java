package com.ky.com.usdk.tool;

import android.util.Log;

/**
 * usdk log; writes to android.util.Log only when switched on.
 */
public class Logger {
    private static final String TAG = "USDK";
    private static boolean isLog = false;

    public static void setLog(boolean log) {
        isLog = log;
    }

    public static void msg(String msg) {
        if (isLog) {
            Log.d(TAG, msg);
        }
    }
}
