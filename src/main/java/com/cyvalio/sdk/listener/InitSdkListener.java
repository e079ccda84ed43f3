package com.cyvalio.sdk.listener;

/**
 * Hears the result of SdkManager.init.
 */
public interface InitSdkListener {
    void onSuccess();

    void onFailed(String msg);
}
