package com.cyvalio.sdk.listener;

import com.cyvalio.sdk.entity.RealNameInfo;

/**
 * Hears the real-name info of the signed-in account.
 */
public interface RealNameInfoListener {
    void onSuccess(RealNameInfo realNameInfo);

    void onFailed(String msg);
}
