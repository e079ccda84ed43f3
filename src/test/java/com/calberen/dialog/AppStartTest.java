/*
 * Robolectric tests for the app start path: the loaded config and plugins, the crash handler, the
 * splash screen, the privacy terms, and the permission request that leads on to GameActivity.
 * next() reads the activities that were started, and Listener records the calls an application
 * listener receives by appending to the static calls string.
 */
package com.calberen.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberen.channel_mqaw.UsdkAgentApplication;
import com.calberen.game.GameActivity;
import com.ky.com.usdk.UsdkTestBase;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.model.UsdkApplctionListener;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.tool.Util;
import com.pelrevan.adsdk.adapter.tap.TapnAdManager;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class AppStartTest extends UsdkTestBase {

    /**
     * Class names to compare with what next() returns.
     */
    static final String GAME = GameActivity.class.getName(), PERMISSION = MainPermissionActivity.class.getName();
    /**
     * Static, so that whichever Listener instance gets created from its class name writes into a
     * string the test can read.
     */
    static String calls = "";

    public static class Listener implements UsdkApplctionListener {
        public Application getApplication() { return null; }
        public void setApplication(Application a) { calls += "set "; }
        public Context getApplicationContext() { return null; }
        public Context getBaseContext() { return null; }
        public ApplicationInfo getApplicationInfo() { return null; }
        public void onCreate() { calls += "onCreate"; }
        public void attachBaseContext(Context c) { calls += "attach "; }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity launch(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static String next() {
        Intent next;
        // Consumes started intents, skipping those with no component, and returns the class name
        // of the first explicit one, or null once the queue is empty.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null && next.getComponent() == null) { }
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Config, plugins, JSON plugin, application listeners, crash handler. */
    @Test
    public void appStartLoadsConfigAndPlugins() {
        Map<String, String> config = Util.channelConfigMap;
        // The three config values are joined into one string, so a single assertion checks all of
        // them.
        assertEquals("true 1000 2001", config.get("needpermission") + " " + config.get("tapad_appid") + " " + config.get("channel_id"));
        assertTrue(PluyInterface.pluyMap.get(PermissMain.class.getName()) instanceof PermissMain);
        assertTrue(PluyInterface.pluyMap.get(TapnAdManager.class.getName()) instanceof TapnAdManager);
        // Starting the app installed YFCrashHandler as the default handler.
        assertSame(YFCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // runMethod dispatches getContext to the default plugin, which must return the started
        // game activity.
        assertSame(startGame(), PluyManager.runMethod("getContext"));

        // Cleared here so that appends made during the app start do not count.
        calls = "";
        // Points application_class at Listener; a fresh UsdkAgentApplication must then call
        // setApplication, attachBaseContext and onCreate on it, in that order.
        new PermissMain().loadConfig(Collections.singletonMap("application_class", Listener.class.getName()));
        Application second = new UsdkAgentApplication();
        shadowOf(second).callAttach(app().getBaseContext());
        second.onCreate();
        assertEquals("set attach onCreate", calls);
    }

    /** The image fades in over splash_duration, then the permission screen opens. */
    @Test
    public void splashFadesInThenOpensPermissionScreen() {
        // With the choreographer paused, frames do not run on their own, so time moves only by the
        // idleFor steps below.
        ShadowChoreographer.setPaused(true);
        long start = SystemClock.uptimeMillis();
        Activity splash = launch(YFJHSplashActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The image is the first child of the first child of the content view.
        ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertNotNull(image.getDrawable());
        Animation fade = shadowOf(image).getAnimations().get(0);
        assertTrue(fade instanceof AlphaAnimation);
        assertEquals(1500, fade.getDuration());
        String next;
        // Steps one frame at a time until an activity starts or 3000 ms pass; the start must come
        // at 1500 ms, the fade duration, within 30 ms to allow for frame steps.
        while ((next = next()) == null && SystemClock.uptimeMillis() - start < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        assertEquals(1500, SystemClock.uptimeMillis() - start, 30);
        assertEquals(PERMISSION, next);
    }

    /** No splash, or a name with no drawable, goes straight on. */
    @Test
    public void splashSkippedWhenOffOrImageMissing() {
        // With need_splash_activity false the splash finishes at once; a splash_image_portrait
        // with no drawable also goes straight to the permission screen.
        Util.channelConfigMap.put("need_splash_activity", "false");
        assertTrue(launch(YFJHSplashActivity.class).isFinishing());
        assertEquals(PERMISSION, next());
        Util.channelConfigMap.put("need_splash_activity", "true");
        Util.channelConfigMap.put("splash_image_portrait", "no_such_image");
        launch(YFJHSplashActivity.class);
        assertEquals(PERMISSION, next());
    }

    /** Terms with placeholders filled; agree saves and goes on; the next launch skips them. */
    @Test
    public void privacyTermsAgreedOnce() {
        Activity first = launch(MainPermissionActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
        // The terms text has the app name and the channel and game ids filled into its
        // placeholders.
        assertTrue(text, text.contains("欢迎使用MQAW Game！") && text.contains("渠道：2001 游戏：1001"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing stores is_First_load as false and then asks for permissions.
        assertFalse(SharePreferenceUtils.getBoolean(first, "is_First_load", true));
        assertNotNull(shadowOf(first).getLastRequestedPermission());

        launch(MainPermissionActivity.class);
        // The second launch opens no new dialog, so the latest dialog is still the first one, and
        // it goes straight to the game.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(GAME, next());
    }

    /** The first launch asks for permission.txt, the answer opens the game; later launches, needpermission not "true" or all granted go straight on. */
    @Test
    public void permissionsAskedOnFirstLaunchOnlyWhenNeeded() {
        // Marks the terms as already agreed, so this launch goes directly to the permission step.
        SharePreferenceUtils.saveBoolean(app(), "is_First_load", false);
        Activity first = launch(MainPermissionActivity.class);
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        // The permissions listed in permission.txt, in file order.
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, asked);
        // Nothing starts until the answer comes, and one denied permission (-1) still opens the
        // game.
        assertNull(next());
        first.onRequestPermissionsResult(1, asked, new int[] {0, -1});
        assertEquals(GAME, next());

        // A second launch asks for nothing.
        assertNull(shadowOf(launch(MainPermissionActivity.class)).getLastRequestedPermission());
        assertEquals(GAME, next());
        PluyInterface permissMain = PluyInterface.pluyMap.get(PermissMain.class.getName());
        // TRUE fails the exact match with "true", so the first round skips the request; the second
        // round uses "true" but with every listed permission granted at the end of the first
        // round.
        for (String need : new String[] {"TRUE", "true"}) {
            permissMain.loadConfig(Collections.singletonMap("needpermission", need));
            // opencnt is reset to 0 each round, so the launches above cannot be the reason nothing
            // is asked.
            SharePreferenceUtils.saveInt(app(), "opencnt", 0);
            assertNull(shadowOf(launch(MainPermissionActivity.class)).getLastRequestedPermission());
            assertEquals(GAME, next());
            shadowOf(app()).grantPermissions(Tools.getPermissionList(app()));
        }
    }
}
