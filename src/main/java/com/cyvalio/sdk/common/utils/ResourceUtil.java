/*
 * Looks up a string resource by its id through the context's resources.
 */
package com.cyvalio.sdk.common.utils;

import android.content.Context;

/**
 * Reads resource values.
 */
public class ResourceUtil {
    public static String getStringFromRes(Context context, int id) {
        return context.getResources().getString(id);
    }
}
