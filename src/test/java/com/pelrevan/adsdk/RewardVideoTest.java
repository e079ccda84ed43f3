/*
 * Tests the reward-video path. ADSDKManager.getInstance must hand out the TapnAdManager plugin
 * that was loaded at app start, and the game's init gives TapAd its media config. The cb records
 * each result into got as s, c or f followed by the extra string.
 */
package com.pelrevan.adsdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ky.com.usdk.UsdkTestBase;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.tool.Util;
import com.pelrevan.adsdk.adapter.tap.TapnAdManager;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RewardVideoTest extends UsdkTestBase {
    final List<String> got = new ArrayList<>();
    final RewardVideoCallBack cb = new RewardVideoCallBack() {
        public void onSuccess(String e) { got.add("s" + e); }
        public void onCancel(String e) { got.add("c" + e); }
        public void onFailure(String e) { got.add("f" + e); }
    };

    /** The plugin from app start inits TapAd once at the game's init; a show gives one result. */
    @Test
    public void rewardVideo() {
        ADSDKManager m = ADSDKManager.getInstance();
        // The manager is the loaded plugin itself, so the show below uses the config that plugin
        // set up.
        assertSame(PluyInterface.pluyMap.get(TapnAdManager.class.getName()), m);
        Activity game = startGame();
        TapAdConfig c = TapAdSdk.config;
        assertEquals(1000L, c.mediaId);
        assertEquals("MQAW Game", c.mediaName);
        assertEquals("mqaw_tapad_key", c.mediaKey);
        // A later init success must leave the same config object in place, so TapAd is set up only
        // once.
        PluyManagerFormPro.pluyManagerFormPro.UsdkInitSuccess(false, new JSONObject());
        assertSame(c, TapAdSdk.config);
        m.showRewardVideoAD(game, 1001, cb, "x");
        assertEquals(Arrays.asList("sx"), got);
    }

    /** A load error (TapAd not inited) toasts and fails the show. */
    @Test
    public void loadError() {
        // Without the game's init TapAd has no config, so the load fails with one toast and fx.
        ADSDKManager.getInstance().showRewardVideoAD(RuntimeEnvironment.getApplication(), 1001, cb, "x");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("fx"), got);
    }

    /** getInstance falls back to admainclass, then to the base class, which fails every show at once. */
    @Test
    public void fallbacks() {
        // With the manager cleared, getInstance builds it from admainclass. Once that key is
        // removed, getInstance gives a plain ADSDKManager, whose show fails at once even with a
        // null context.
        ADSDKManager.setManager(null);
        assertEquals(TapnAdManager.class, ADSDKManager.getInstance().getClass());
        ADSDKManager.setManager(null);
        Util.channelConfigMap.remove("admainclass");
        ADSDKManager b = ADSDKManager.getInstance();
        assertEquals(ADSDKManager.class, b.getClass());
        b.showRewardVideoAD(null, 0, cb, "x");
        assertEquals(Arrays.asList("fx"), got);
    }
}
