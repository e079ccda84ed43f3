// Stand-in for the TapTap connect SDK: keeps what init and setEntryVisible were told, for a test
// to read.
package com.tapsdk.tapconnect;

import android.app.Activity;

public class TapConnect {
    public static String clientId;
    public static String clientToken;
    public static boolean initFlag;
    public static boolean entryVisible = true;

    public static void init(Activity activity, String clientId, String clientToken, boolean initFlag) {
        TapConnect.clientId = clientId;
        TapConnect.clientToken = clientToken;
        TapConnect.initFlag = initFlag;
    }

    public static void setEntryVisible(boolean visible) {
        entryVisible = visible;
    }
}
