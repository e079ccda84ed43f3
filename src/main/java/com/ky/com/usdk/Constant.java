package com.ky.com.usdk;

/**
 * Endpoint keys of the usdk server. A key is looked up in Util.urlsJson first and otherwise
 * appended to the config's usdk_server_url.
 */
public class Constant {
    public static final String URL_CRASH = "crash";
    /**
     * Empty, so the crash endpoint falls back to the usdk server base URL.
     */
    public static final String DEFAULT_URL_CRASH = "";
    public static final String URL_SIMPACK = "simpack";
}
