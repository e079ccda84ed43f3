/*
 * Connects the host SDK's ChannelTapSdk calls to the TapTap login, moment and connect libraries
 * through one lazily created shared instance. init and isSupport resolve the same four settings.
 * They take SubConstant values first and use manifest meta-data for any left empty, and init sets
 * up the libraries only when the client id is non-empty. login turns the cached or newly
 * authorized TapTap access token and profile into a LoginResult. That result goes to the listener
 * given to setLoginListener, so that listener has to be set before login runs. Payment, role
 * submission, exit and the lifecycle hooks do nothing here.
 */
package com.cyvalio.sdk.sub.tap.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.sub.ChannelTapSdk;
import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.listener.InitListener;
import com.cyvalio.sdk.core.listener.LoginListener;
import com.cyvalio.sdk.core.listener.LogoutListener;
import com.cyvalio.sdk.core.listener.PayListener;
import com.cyvalio.sdk.core.model.LoginResult;
import com.cyvalio.sdk.core.type.ChannelSdkType;
import com.cyvalio.sdk.core.type.LoginType;
import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.Profile;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;

public class TapImpl implements ChannelTapSdk {
    /**
     * Copied into every LoginResult built by loginWithHelper.
     */
    public LoginType loginType = LoginType.TAP_TAP;
    public ChannelSdkType channelSdkType = ChannelSdkType.MQW_SDK;
    /**
     * These four settings start empty and are overwritten by every call to init or isSupport.
     */
    public String clientId = "";
    public String clientToken = "";
    public String serverUrl = "";
    public String tapConnect = "";
    private static final String TAG = "mqawsdk ===> ";
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static TapImpl instance;
    private InitListener initListener;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private boolean isRun = false;
    private boolean isBootstrap = false;

    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized TapImpl getInstance() {
        if (instance == null) {
            instance = new TapImpl();
        }

        return instance;
    }

    private TapImpl() {
    }

    /**
     * Reads a value from the application's manifest meta-data and returns an empty string when the
     * key is absent or the lookup fails. A non-string entry goes through toString, so
     * tap_app_connect declared as the integer 1 yields "1", which is what init compares against.
     * With no meta-data bundle at all, ai.metaData is null and the resulting exception is caught,
     * so the result is still empty.
     */
    private static String getStringFromMetaData(Context context, String key) {
        String value = "";
        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = ai.metaData.get(key);
            if (obj != null) {
                value = obj.toString();
            }
        } catch (Exception e) {
            // Only logged, so callers cannot tell a failed lookup from a missing key.
            Log.w("mqaw_sdk", "metadata exception");
        }

        return value;
    }

    @Override
    public void init(Activity act, InitListener initListener) {
        this.initListener = initListener;
        try {
            // Constants win, and the manifest is consulted only for values the constants leave
            // empty; a set TAP_APP_ID makes tap_appid in the manifest irrelevant.
            clientId = SubConstant.TAP_APP_ID;
            clientToken = SubConstant.TAP_APP_KEY;
            serverUrl = SubConstant.TAP_APP_URL;
            tapConnect = SubConstant.TAP_APP_CONNECT;
            if(StringUtils.isEmpty(clientId)) {
                clientId = getStringFromMetaData(act, "tap_appid");
            }
            if(StringUtils.isEmpty(clientToken)) {
                clientToken = getStringFromMetaData(act, "tap_appkey");
            }
            if(StringUtils.isEmpty(serverUrl)) {
                serverUrl = getStringFromMetaData(act, "tap_server_url");
            }
            if(StringUtils.isEmpty(tapConnect)) {
                tapConnect = getStringFromMetaData(act, "tap_app_connect");
            }

            // With no client id nothing is initialized and isRun stays false.
            if (clientId != null && !clientId.equals("")) {
                isRun = true;
                // Login is configured for the CN region, and TapMoment is then set up with the
                // same client id.
                LoginSdkConfig loginSdkConfig = new LoginSdkConfig(true, true, RegionType.CN);
                TapLoginHelper.init(act, clientId, loginSdkConfig);
                TapMoment.init(act, clientId);
                // TapConnect is touched only when tap_app_connect resolves to exactly "1";
                // TAP_APP_SWITCH then chooses between initializing it with the client id and token
                // or hiding its entry.
                if(tapConnect != null && tapConnect.equals("1")) {
                    if(SubConstant.TAP_APP_SWITCH) {
                        TapConnect.init(act, clientId, clientToken, true);
                    }else{
                        setTapConnectVisible(false);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from the steps above is printed and swallowed, so init returns
            // normally even when setup stopped partway.
            e.printStackTrace();
        }
    }

    @Override
    public void onApplicationCreate(Application application){

    }

    @Override
    public void login(Activity act) {
        // Login failures that throw are printed and reported to the login listener, if one is set.
        try {
            this.loginWithHelper(act);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.loginListener != null) {
                this.loginListener.onFailed(e.getMessage());
            }
        }
    }

    @Override
    public void logout(Activity act) {
        try {
            TapLoginHelper.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity activity, String productId, String productName, SubOrderInfo subOrderInfo, SubRoleInfo subRoleInfo, String cbInfoSign, String cbInfo, String subExtension, PayListener payListener) {
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * Opens the moment view in portrait; failures are logged rather than thrown, and the return
     * value is always null.
     */
    public String openTapMoment(Activity act) {
        try {
            TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Log.e("mqaw_sdk", "openTapMoment exception", e);
        }
        return null;
    }

    /**
     * Not wrapped in a try, so an exception from TapConnect reaches the caller; when init calls
     * it, init's own catch absorbs it. Always returns null.
     */
    public String setTapConnectVisible(boolean visible) {
        TapConnect.setEntryVisible(visible);
        return null;
    }

    /**
     * Resolves the settings exactly as init does but initializes nothing, and reports whether a
     * non-empty client id was found. As a side effect it overwrites the four public fields.
     */
    public boolean isSupport(Activity act) {
        clientId = SubConstant.TAP_APP_ID;
        clientToken = SubConstant.TAP_APP_KEY;
        serverUrl = SubConstant.TAP_APP_URL;
        tapConnect = SubConstant.TAP_APP_CONNECT;
        if(StringUtils.isEmpty(clientId)) {
            clientId = getStringFromMetaData(act, "tap_appid");
        }
        if(StringUtils.isEmpty(clientToken)) {
            clientToken = getStringFromMetaData(act, "tap_appkey");
        }
        if(StringUtils.isEmpty(serverUrl)) {
            serverUrl = getStringFromMetaData(act, "tap_server_url");
        }
        if(StringUtils.isEmpty(tapConnect)) {
            tapConnect = getStringFromMetaData(act, "tap_app_connect");
        }
        return clientId != null && !clientId.equals("");
    }

    @Override
    public void submitRoleInfo(Activity activity, SubRoleInfo roleInfo, String paramsJson) { }

    @Override
    public void exit(Activity activity) {}

    public String autoUpdate(Activity activity) { return null; }

    // Reuses the cached TapTap session if present, otherwise starts the TapTap authorization flow.
    public void loginWithHelper(final Activity act) {
        // A non-null current token means an earlier authorization is still cached; a cached token
        // without a profile is reported as a failure instead of starting a new authorization.
        if (TapLoginHelper.getCurrentAccessToken() != null) {
            Profile profile = TapLoginHelper.getCurrentProfile();
            if (profile != null) {
                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                // The token is sent as a JSON object string with the fields kid, access_token,
                // token_type, mac_key and mac_algorithm; if a put fails, the error is printed and
                // the partly filled object is still sent.
                JSONObject token = new JSONObject();

                try {
                    token.put("kid", accessToken.kid);
                    token.put("access_token", accessToken.access_token);
                    token.put("token_type", accessToken.token_type);
                    token.put("mac_key", accessToken.mac_key);
                    token.put("mac_algorithm", accessToken.mac_algorithm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LoginResult info = new LoginResult();
                info.loginType = this.loginType;
                info.token = token.toString();
                info.openId = profile.getOpenid();
                info.name = profile.getName();
                info.avatar = profile.getAvatar();
                info.unionId = profile.getUnionid();
                // On this path the listener is called synchronously, before login returns.
                this.loginListener.onSuccess(info);
            } else {
                this.loginListener.onFailed("profile is null。");
            }
        } else {
            // The callback is registered before startTapLogin so it is in place when the
            // authorization result arrives.
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken accessToken) {
                    Profile profile = TapLoginHelper.getCurrentProfile();
                    AccessToken currentAccessToken = TapLoginHelper.getCurrentAccessToken();
                    JSONObject token = new JSONObject();

                    try {
                        token.put("kid", currentAccessToken.kid);
                        token.put("access_token", currentAccessToken.access_token);
                        token.put("token_type", currentAccessToken.token_type);
                        token.put("mac_key", currentAccessToken.mac_key);
                        token.put("mac_algorithm", currentAccessToken.mac_algorithm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LoginResult info = new LoginResult();
                    // The listener field is read when the callback fires, so the listener set at
                    // that moment gets the result, not necessarily the one set when login was
                    // called.
                    info.loginType = TapImpl.this.loginType;
                    info.token = token.toString();
                    info.openId = profile.getOpenid();
                    info.name = profile.getName();
                    info.avatar = profile.getAvatar();
                    info.unionId = profile.getUnionid();
                    TapImpl.this.loginListener.onSuccess(info);
                }

                @Override
                public void onLoginCancel() {
                    Log.d(TAG, "TapTap authorization cancelled");
                    TapImpl.this.loginListener.onFailed("取消登录");
                }

                @Override
                public void onLoginError(AccountGlobalError error) {
                    Log.d(TAG, "TapTap authorization failed. cause: " + error.getMessage());
                    // The code is appended in parentheses, so a message "timeout" with code 500
                    // becomes "timeout(500)".
                    TapImpl.this.loginListener.onFailed(error.getMessage() + "(" + error.getCode() + ")");
                }
            });
            // Only the public_profile scope is requested.
            TapLoginHelper.startTapLogin(act, "public_profile");
        }

    }

    public void onPause(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onRestart(Activity activity) {}
}
