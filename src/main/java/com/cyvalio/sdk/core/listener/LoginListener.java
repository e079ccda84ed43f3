package com.cyvalio.sdk.core.listener;

import com.cyvalio.sdk.core.model.LoginResult;

/**
 * Hears the result of a channel's login.
 */
public interface LoginListener {
    void onSuccess(LoginResult result);

    void onFailed(String msg);
}
