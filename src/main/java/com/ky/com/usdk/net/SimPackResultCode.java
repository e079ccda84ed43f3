package com.ky.com.usdk.net;

import org.json.JSONArray;

/**
 * A failed simulator-check request: msg, and the arrays when there are any.
 */
public class SimPackResultCode {
    public String msg;
    public JSONArray pack_simulator;
    public JSONArray white;
}
