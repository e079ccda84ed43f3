package com.ky.com.usdk.net;

/**
 * A usdk server result: its code and msg.
 */
public class NetResultCode {
    public int code;
    public String msg;
}
