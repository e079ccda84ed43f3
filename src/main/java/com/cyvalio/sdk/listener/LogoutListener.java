package com.cyvalio.sdk.listener;

/**
 * Hears the result of a channel logout.
 */
public interface LogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
