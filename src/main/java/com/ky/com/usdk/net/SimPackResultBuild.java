/*
 * Builder for SimPackResultCode that keeps a message and the two simulator-check arrays, and puts
 * the same references into a new result on each create call, so results built from one builder
 * share their arrays.
 */
package com.ky.com.usdk.net;

import org.json.JSONArray;

public class SimPackResultBuild {
    private String msg;
    private JSONArray pack_simulator;
    private JSONArray white;

    public SimPackResultBuild(String msg, JSONArray pack_simulator, JSONArray white) {
        this.msg = msg;
        this.pack_simulator = pack_simulator;
        this.white = white;
    }

    public SimPackResultCode create() {
        SimPackResultCode result = new SimPackResultCode();
        result.msg = msg;
        result.pack_simulator = pack_simulator;
        result.white = white;
        return result;
    }
}
