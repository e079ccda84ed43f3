package com.ky.com.usdk.tool;

import android.content.Context;

public class MResource {

    /**
     * Resource id by type and name in the app's package; 0 when there is none.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
