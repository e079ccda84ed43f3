/*
 * Tests the TapTap sign-in wrapper through the library classes' static fields, which the tests
 * read and set: TapLoginHelper's token, profile and next answer, TapMoment's client id and
 * orientation, and TapConnect's setup fields. setUp builds an activity and registers a listener
 * that appends each success's LoginResult or each failure's message to results, so tests read
 * outcomes by call order. restore resets the two SubConstant values the tests change, and the base
 * class logs TapLoginHelper out.
 */
package com.cyvalio.sdk.sub.tap.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.core.listener.LoginListener;
import com.cyvalio.sdk.core.model.LoginResult;
import com.cyvalio.sdk.core.type.LoginType;
import com.ky.com.usdk.UsdkTestBase;
import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.TapLoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TapImplTest extends UsdkTestBase {
    private final List<Object> results = new ArrayList<>();
    private Activity act;
    private TapImpl tap;

    @Before
    public void setUp() {
        // Created but not set up; init, login and isSupport only need it as a context.
        act = Robolectric.buildActivity(Activity.class).get();
        tap = TapImpl.getInstance();
        tap.setLoginListener(new LoginListener() {
            public void onSuccess(LoginResult result) { results.add(result); }
            public void onFailed(String msg) { results.add(msg); }
        });
    }

    @After
    public void restore() {
        // An empty id lets the meta-data tap_appid decide again, as the config test shows after
        // clearing it.
        SubConstant.TAP_APP_ID = "";
        SubConstant.TAP_APP_SWITCH = true;
    }

    /** Constants win over meta-data field by field; without a client id anywhere TapTap is not supported. */
    @Test
    public void config() {
        // Set before init, so the constant is taken over the meta-data tap_appid; the client token
        // still comes from meta-data.
        SubConstant.TAP_APP_ID = "const-id";
        tap.init(act, null);
        assertEquals("const-id", tap.clientId);
        assertEquals("mqaw_tap_client_token", tap.clientToken);
        assertEquals("const-id", TapMoment.clientId);
        SubConstant.TAP_APP_ID = "";
        // isSupport reads the configuration again, so with the constant cleared clientId switches
        // to the meta-data value.
        assertTrue(tap.isSupport(act));
        assertEquals("mqaw_tap_client", tap.clientId);
        // metaData returns the package's live bundle, so removing tap_appid here is seen by the
        // next isSupport.
        metaData().remove("tap_appid");
        assertFalse(tap.isSupport(act));
    }

    /** A new sign-in answers through the callback, a cached session at once; logout forgets it. */
    @Test
    public void login() throws Exception {
        tap.init(act, null);
        tap.login(act);
        LoginResult first = (LoginResult) results.get(0);
        assertEquals(LoginType.TAP_TAP, first.loginType);
        assertEquals("openid-mqaw_tap_client", first.openId);
        assertEquals("TapTap user", first.name);
        // The token is a JSON string that carries the current access token's mac_key.
        assertEquals(TapLoginHelper.currentAccessToken.mac_key, new JSONObject(first.token).getString("mac_key"));
        tap.login(act);
        // A second login reuses the cached session, so its token string is identical.
        assertEquals(first.token, ((LoginResult) results.get(1)).token);
        tap.logout(act);
        assertNull(TapLoginHelper.getCurrentAccessToken());
        tap.login(act);
        // After logout a new sign-in happens, giving a different token.
        assertNotEquals(first.token, ((LoginResult) results.get(2)).token);
    }

    /** A token without a profile, a cancel and an error each fail with their message. */
    @Test
    public void loginFailures() {
        tap.init(act, null);
        tap.login(act);
        // The token stays but the profile is gone, so the next login fails with the profile
        // message at results index 1.
        TapLoginHelper.currentProfile = null;
        tap.login(act);
        // Logging out makes the next two logins go through the sign-in path, where nextAnswer
        // picks cancel and then error.
        tap.logout(act);
        TapLoginHelper.nextAnswer = TapLoginHelper.Answer.CANCEL;
        tap.login(act);
        TapLoginHelper.nextAnswer = TapLoginHelper.Answer.ERROR;
        tap.login(act);
        // Index 0 is the first successful login, so the three failures are at indices 1 to 3 in
        // call order.
        assertEquals(List.of("profile is null。", "取消登录", "network error(500)"), results.subList(1, 4));
    }

    /** TapConnect is touched only for the flag 1 (numeric meta-data): set up when switched on, else hidden. */
    @Test
    public void momentAndConnect() {
        // Reset first, so the null check below can't pass on a value left over from another init.
        TapConnect.clientId = null;
        TapConnect.entryVisible = true;
        tap.init(act, null);
        assertNull(TapConnect.clientId);
        // Stored as an int, the type the doc comment says is required for the flag.
        metaData().putInt("tap_app_connect", 1);
        tap.init(act, null);
        assertEquals("mqaw_tap_client", TapConnect.clientId);
        assertEquals("mqaw_tap_client_token", TapConnect.clientToken);
        assertTrue(TapConnect.initFlag);
        assertTrue(TapConnect.entryVisible);
        SubConstant.TAP_APP_SWITCH = false;
        tap.init(act, null);
        assertFalse(TapConnect.entryVisible);
        // Set to -1 so the assertion proves openTapMoment wrote the orientation.
        TapMoment.openedOrientation = -1;
        tap.openTapMoment(act);
        assertEquals(TapMoment.ORIENTATION_PORTRAIT, TapMoment.openedOrientation);
    }

    private Bundle metaData() {
        return shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).applicationInfo.metaData;
    }
}
