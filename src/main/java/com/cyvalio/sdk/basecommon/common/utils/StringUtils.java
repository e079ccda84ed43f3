package com.cyvalio.sdk.basecommon.common.utils;

/**
 * String checks shared by the SDK.
 */
public class StringUtils {
    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
