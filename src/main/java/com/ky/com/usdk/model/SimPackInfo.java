/*
 * Holds the simulator-check settings as a string flag and two JSON arrays, filled only through
 * setters; toString prints all three, with null for any that was never set.
 */
package com.ky.com.usdk.model;

import org.json.JSONArray;

/**
 * Simulator-check settings from the usdk server.
 */
public class SimPackInfo {
    private String is_check;
    private JSONArray pack_simulator;
    private JSONArray white;

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public void setPack_simulator(JSONArray pack_simulator) {
        this.pack_simulator = pack_simulator;
    }

    public void setWhite(JSONArray white) {
        this.white = white;
    }

    @Override
    public String toString() {
        return "SimPackInfo{is_check=" + is_check + ", pack_simulator=" + pack_simulator + ", white=" + white + "}";
    }
}
