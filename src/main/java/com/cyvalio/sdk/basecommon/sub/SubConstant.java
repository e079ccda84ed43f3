package com.cyvalio.sdk.basecommon.sub;

/**
 * TapTap config built into the SDK. The strings are empty, so TapImpl reads them from manifest
 * meta-data. When TapConnect is turned on, TAP_APP_SWITCH true initialises it and false hides
 * its entry.
 */
public class SubConstant {
    public static String TAP_APP_ID = "";
    public static String TAP_APP_KEY = "";
    public static String TAP_APP_URL = "";
    public static String TAP_APP_CONNECT = "";
    public static boolean TAP_APP_SWITCH = true;
}
