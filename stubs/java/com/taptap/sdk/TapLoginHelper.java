// Stand-in for the TapTap sign-in SDK: signs in an account for the client id given to init,
// in-process, and keeps it as the current account until logout. A test sets nextAnswer to make
// the user cancel or the sign-in fail, and may set currentProfile to null to leave a token
// without a profile.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class TapLoginHelper {
    /**
     * How the user answers a sign-in.
     */
    public enum Answer {
        SIGN_IN, CANCEL, ERROR
    }

    /**
     * The answer to the next sign-in; it goes back to SIGN_IN once used.
     */
    public static Answer nextAnswer = Answer.SIGN_IN;
    public static AccessToken currentAccessToken;
    public static Profile currentProfile;
    private static String clientId;
    private static TapLoginResultCallback callback;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Context context, String clientId, LoginSdkConfig config) {
        TapLoginHelper.clientId = clientId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        TapLoginHelper.callback = callback;
    }

    /**
     * Answers on the caller's thread. The account's openid comes from the client id; each sign-in
     * gets a fresh access token.
     */
    public static void startTapLogin(Activity activity, String... permissions) {
        Answer answer = nextAnswer;
        nextAnswer = Answer.SIGN_IN;
        if (clientId == null) {
            callback.onLoginError(new AccountGlobalError("TapLoginHelper is not initialized", -1));
        } else if (answer == Answer.CANCEL) {
            callback.onLoginCancel();
        } else if (answer == Answer.ERROR) {
            callback.onLoginError(new AccountGlobalError("network error", 500));
        } else {
            AccessToken token = new AccessToken();
            token.kid = UUID.randomUUID().toString();
            token.access_token = UUID.randomUUID().toString();
            token.token_type = "mac";
            token.mac_key = UUID.randomUUID().toString();
            token.mac_algorithm = "hmac-sha-1";
            currentAccessToken = token;
            currentProfile = new Profile("openid-" + clientId, "TapTap user", "", "unionid-" + clientId);
            callback.onLoginSuccess(token);
        }
    }

    public static void logout() {
        currentAccessToken = null;
        currentProfile = null;
    }
}
