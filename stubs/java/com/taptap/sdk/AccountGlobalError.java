// Stand-in for the TapTap sign-in SDK: the error a failed sign-in reports.
package com.taptap.sdk;

public class AccountGlobalError {
    private final String message;
    private final int code;

    public AccountGlobalError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
