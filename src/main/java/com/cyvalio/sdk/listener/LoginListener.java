package com.cyvalio.sdk.listener;

import com.cyvalio.sdk.entity.UserInfo;

/**
 * Hears the result of a channel login.
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
