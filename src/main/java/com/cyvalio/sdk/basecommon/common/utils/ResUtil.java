package com.cyvalio.sdk.basecommon.common.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package.
 */
public class ResUtil {
    /**
     * The id of the string resource with this name, or 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
