package com.cyvalio.sdk.core.listener;

/**
 * Hears the result of a channel's logout.
 */
public interface LogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
