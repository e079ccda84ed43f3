package com.ky.com.usdk.tool;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * True for null or an object with no keys.
     */
    public static boolean isNull(JSONObject json) {
        return json == null || json.length() == 0;
    }
}
