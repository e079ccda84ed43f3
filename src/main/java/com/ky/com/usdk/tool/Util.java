package com.ky.com.usdk.tool;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared usdk state: the loaded config and the endpoint URL table.
 */
public class Util {
    /** The usdk config from assets/usdk; empty until UsdkApplicationManager loads it. */
    public static Map<String, String> channelConfigMap = new HashMap<String, String>();
    /** Endpoint URLs by key; an empty URL falls back to the usdk server base URL. */
    public static JSONObject urlsJson;

    /**
     * Drops spaces, tabs and line breaks. null stays null.
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[ \t\r\n]", "");
    }
}
