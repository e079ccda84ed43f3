/*
 * Builder that keeps a code and a message and copies both into a new NetResultCode on each create
 * call.
 */
package com.ky.com.usdk.net;

public class NetResultBuild {
    private int code;
    private String msg;

    public NetResultBuild(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public NetResultCode create() {
        NetResultCode result = new NetResultCode();
        result.code = code;
        result.msg = msg;
        return result;
    }
}
