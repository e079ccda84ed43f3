package com.cyvalio.sdk.listener;

/**
 * Hears the result of a channel pay; success carries the CP order id.
 */
public interface PayResultListener {
    void onSuccess(String orderId);

    void onFailed(String msg);
}
