/*
 * Drives the whole launch in one Robolectric test and prints each step instead of asserting, so it
 * fails only when a step throws, such as a missing intent, dialog or permission request. An HTTP
 * server is started and its URL put into the channel config. The splash activity is built, and the
 * main looper is advanced past the configured splash duration. The intent the splash then started
 * builds the permission activity, whose dialog is accepted and whose permission request is
 * answered as granted. The activity that screen starts next is built by class name.
 */
package com.calberen.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.calberen.dialog.MainPermissionActivity;
import com.calberen.dialog.YFJHSplashActivity;
import com.ky.com.usdk.stub.UsdkServer;
import com.ky.com.usdk.tool.Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): Android starts the manifest's application, then the launcher;
 * a user agrees to the terms and answers the permission prompt; the game stand-in opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        UsdkServer server = UsdkServer.start();
        // Set before any activity is built, so SDK code that reads usdk_server_url from the map
        // during setup reaches this server.
        Util.channelConfigMap.put("usdk_server_url", server.baseUrl());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("usdk server stand-in: " + server.baseUrl());

        Activity splash = Robolectric.buildActivity(YFJHSplashActivity.class).setup().get();
        System.out.println("splash: " + splash.getClass().getSimpleName() + " shows "
                + Util.channelConfigMap.get("splash_image_portrait") + " for "
                + Util.channelConfigMap.get("splash_duration") + " ms");
        // Idles 100 ms past the configured duration so that a task posted with exactly that delay
        // has run; a value of "3000" advances the clock 3100 ms. parseLong throws if the key is
        // absent or not numeric.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(Util.channelConfigMap.get("splash_duration")) + 100));

        // The intent the splash started is passed to buildActivity below, so the permission screen
        // gets its extras as well as its class.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity permission = Robolectric.buildActivity(MainPermissionActivity.class, next).setup().get();
        // Takes the last dialog shown, which the cast requires to be an AlertDialog opened during
        // the permission activity's setup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("privacy dialog: " + shadowOf(dialog).getTitle());
        System.out.println(findText(dialog));
        System.out.println("buttons: [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "]");
        System.out.println("user taps: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted, so the permission request made after acceptance is
        // recorded before it is read below.
        shadowOf(Looper.getMainLooper()).idle();

        // getLastRequestedPermission holds the last requestPermissions call; if none was made it
        // is null and this line throws.
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(permission).getLastRequestedPermission().requestCode;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            System.out.println("permission prompt: " + asked[i] + " -> allow");
            // Granting in the shadow application too keeps later permission checks consistent with
            // the results handed to the activity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        // Robolectric does not deliver this callback on its own, so it is called with the recorded
        // request code and one PERMISSION_GRANTED per requested permission.
        permission.onRequestPermissionsResult(requestCode, asked, results);

        next = shadowOf(permission).getNextStartedActivity();
        // The class is loaded by name from the intent's component and checked to be an Activity,
        // so the test doesn't depend on which screen the permission activity opens.
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("game: " + game.getClass().getName());
        server.stop();
    }

    private static String findText(AlertDialog dialog) {
        // The dialog's custom view is expected to be a TextView; any other view fails the cast.
        TextView text = (TextView) shadowOf(dialog).getView();
        return "text: " + text.getText();
    }
}
