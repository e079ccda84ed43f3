package com.cyvalio.sdk.core.log;

import android.util.Log;

/**
 * Debug log of the channel SDK.
 */
public class LogUtil {
    private static final String TAG = "mqawsdk";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
