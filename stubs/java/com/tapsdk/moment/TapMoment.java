// Stand-in for the TapTap moment SDK: keeps the client id it was given and the orientation it
// was last opened in, for a test to read.
package com.tapsdk.moment;

import android.content.Context;

public class TapMoment {
    public static final int ORIENTATION_PORTRAIT = 1;
    public static String clientId;
    /**
     * -1 until open is called.
     */
    public static int openedOrientation = -1;

    public static void init(Context context, String clientId) {
        TapMoment.clientId = clientId;
    }

    public static void open(int orientation) {
        openedOrientation = orientation;
    }
}
