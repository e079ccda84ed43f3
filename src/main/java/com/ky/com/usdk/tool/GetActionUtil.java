package com.ky.com.usdk.tool;

import android.content.Context;

public class GetActionUtil {

    /**
     * The app-specific broadcast action: package name + "." + action.
     */
    public static String getBroadcastAction(Context context, String action) {
        return context.getPackageName() + "." + action;
    }
}
