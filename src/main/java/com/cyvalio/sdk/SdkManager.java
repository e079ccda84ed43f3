/*
 * Fronts the game's calls to the TapTap channel. init installs a login bridge on TapImpl that
 * turns its LoginResult into a UserInfo, stores it in user and forwards it to the game's
 * LoginListener. realNameInfo reads user and logout clears it. Role reports and pay go straight to
 * ChannelServer, while exit and the lifecycle calls are passed on to TapImpl. The game's login and
 * logout listeners are called without a null check, so they must be set before a login result
 * arrives or logout is called.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.model.LoginResult;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RealNameInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.stub.ChannelServer;
import com.cyvalio.sdk.sub.tap.impl.TapImpl;

/**
 * The channel SDK the game's agent calls, kept as one shared instance. Login goes through the
 * TapTap channel; role reports and pay go to the channel server.
 */
public class SdkManager {
    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot
     * create two instances.
     */
    private static SdkManager instance;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    /**
     * The account from the last successful TapTap login; it is null before any login and after
     * logout.
     */
    private UserInfo user;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }

        return instance;
    }

    private SdkManager() {
    }

    /**
     * Sets up the TapTap channel. It fails when no TapTap client id resolves.
     */
    public void init(Activity activity, InitSdkListener listener) {
        TapImpl tap = TapImpl.getInstance();
        // This LoginListener is the core interface TapImpl reports to, not the game-facing
        // listener with the same simple name.
        tap.setLoginListener(new com.cyvalio.sdk.core.listener.LoginListener() {
            @Override
            public void onSuccess(LoginResult result) {
                UserInfo userInfo = new UserInfo();
                userInfo.userId = result.openId;
                userInfo.userName = result.name;
                userInfo.token = result.token;
                user = userInfo;
                loginListener.onSuccess(userInfo);
            }

            @Override
            public void onFailed(String msg) {
                loginListener.onFailed(msg);
            }
        });
        // No InitListener is passed; success is judged afterwards by whether tap.clientId was
        // filled in.
        tap.init(activity, null);
        if (StringUtils.isEmpty(tap.clientId)) {
            listener.onFailed("no TapTap client id");
        } else {
            listener.onSuccess();
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void login(Activity activity) {
        TapImpl.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        TapImpl.getInstance().logout(activity);
        // user is cleared before the listener is told, so a realNameInfo call made from onSuccess
        // already fails with not logged in.
        user = null;
        logoutListener.onSuccess();
    }

    public void realNameInfo(Activity activity, RealNameInfoListener listener) {
        // The info is built from the stored user rather than fetched from the channel, so without
        // a login there is nothing to report.
        if (user == null) {
            listener.onFailed("not logged in");
            return;
        }
        RealNameInfo info = new RealNameInfo();
        info.userId = user.userId;
        info.userName = user.userName;
        listener.onSuccess(info);
    }

    /**
     * type is RoleInfo.ENTER_SERVER, CREATE_ROLE or LEVEL_UP.
     */
    public void setGameRoleInfo(Activity activity, RoleInfo roleInfo, int type) {
        // activity is not used; the report goes straight to ChannelServer with the given type
        // code.
        ChannelServer.reportRole(roleInfo, type);
    }

    /**
     * Success carries the order's CP order id; an unpaid order fails.
     */
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener listener) {
        // ChannelServer.pay returns whether the order was paid. On success the listener gets the
        // order's own CP order id back, for example an order set with cpOrderID A1 reports A1.
        if (ChannelServer.pay(orderInfo, roleInfo)) {
            listener.onSuccess(orderInfo.getCpOrderID());
        } else {
            listener.onFailed("unpaid");
        }
    }

    public void exit(Activity activity) {
        TapImpl.getInstance().exit(activity);
        // The activity is finished right after exit is handed to TapImpl.
        activity.finish();
    }

    public void onStop(Context context) {
        // Each lifecycle forward casts context to Activity, so callers must pass an Activity.
        TapImpl.getInstance().onStop((Activity) context);
    }

    public void onDestroy(Context context) {
        TapImpl.getInstance().onDestroy((Activity) context);
    }

    public void onResume(Context context) {
        TapImpl.getInstance().onResume((Activity) context);
    }

    public void onPause(Context context) {
        TapImpl.getInstance().onPause((Activity) context);
    }

    public void onRestart(Context context) {
        TapImpl.getInstance().onRestart((Activity) context);
    }

    /**
     * The TapTap channel has nothing to do with a new intent.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * The TapTap channel has nothing to do with an activity result.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }
}
