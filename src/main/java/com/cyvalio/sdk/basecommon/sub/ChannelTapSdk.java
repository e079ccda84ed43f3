/*
 * The operations a channel implementation offers: application and activity hooks, login, logout,
 * pay, role reports and exit. Results come back through the listeners given to setLoginListener
 * and setLogoutListener and through the PayListener passed to pay.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.app.Application;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.listener.InitListener;
import com.cyvalio.sdk.core.listener.LoginListener;
import com.cyvalio.sdk.core.listener.LogoutListener;
import com.cyvalio.sdk.core.listener.PayListener;

/**
 * What a third-party channel (TapImpl) offers the SDK.
 */
public interface ChannelTapSdk {
    void init(Activity act, InitListener initListener);

    void onApplicationCreate(Application application);

    void login(Activity act);

    void logout(Activity act);

    /**
     * Takes the product id and name, the channel-side order and role, callback info with its sign,
     * and an extension string.
     */
    void pay(Activity activity, String productId, String productName, SubOrderInfo subOrderInfo, SubRoleInfo subRoleInfo, String cbInfoSign, String cbInfo, String subExtension, PayListener payListener);

    void setLoginListener(LoginListener loginListener);

    void setLogoutListener(LogoutListener logoutListener);

    void submitRoleInfo(Activity activity, SubRoleInfo roleInfo, String paramsJson);

    void exit(Activity activity);
}
