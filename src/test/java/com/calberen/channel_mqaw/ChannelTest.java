/*
 * Robolectric tests for the MQAW channel path. Each test starts the game through UsdkTestBase's
 * startGame, drives AgentAdapter, and then reads the broadcasts it sent, the AgentMQAW log, and
 * the ChannelServer stub's last recorded role and payment. The lifecycle test runs GameActivity
 * itself and checks that its callbacks reach both a registered PluyActivity and the JSON plugin's
 * MqawAgentActivity, whose output is caught from System.out. Two private helpers use reflection to
 * reach the plugin's internal class map.
 */
package com.calberen.channel_mqaw;

import static com.ky.com.usdk.model.SendBroadcastTool.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calberen.game.GameActivity;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.stub.ChannelServer;
import com.ky.com.usdk.UsdkTestBase;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.pluy.*;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CommonTipsDialog;
import com.taptap.sdk.TapLoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class ChannelTest extends UsdkTestBase {

    /** Plugins and the channel's activity delegate get the game; the init broadcast goes out. */
    @Test
    public void init() throws Exception {
        // Anonymous subclass that exposes the inherited activity and isTest values, so the test
        // can read what the game's start handed to the plugin.
        var probe = new PluyInterface() { Activity act() { return activity; } boolean test() { return isTest; } };
        // Added before startGame, so it is already listed when the game starts.
        PluyInterface.pluyList.add(probe);
        Activity game = startGame();
        assertSame(game, probe.act());
        // 1001 and 2001 are the game_id and channel_id that UsdkManager.init reads from the
        // config, and isTest must have parsed to true.
        assertEquals("1001", probe.getGame_id());
        assertEquals("2001", probe.getChannel_id());
        assertTrue(probe.test());
        // The channel's activity delegate, fetched by reflection, received the same activity
        // through setContext.
        assertSame(game, mqawActivity().getContext());
        // getIntExtra falls back to 0 when the extra is absent, so a missing code fails as well as
        // a wrong one.
        assertEquals(200, broadcasts(ACTION_INIT).get(0).getIntExtra("code", 0));
    }

    /** Login broadcast, to this app alone, carries the TapTap account; real-name info is asked for after. */
    @Test
    public void login() throws Exception {
        Activity game = startGame();
        AgentAdapter.manager().loginAgentSdk();
        // The intent's package is the app's own, which addresses the broadcast to this app only.
        assertEquals(game.getPackageName(), broadcasts(ACTION_LOGIN).get(0).getPackage());
        // The data extra is the user as JSON text, and its token field is itself JSON text holding
        // the TapTap access token, hence the nested parse.
        JSONObject user = new JSONObject(broadcasts(ACTION_LOGIN).get(0).getStringExtra("data"));
        assertEquals("openid-mqaw_tap_client", user.getString("userId"));
        assertEquals("TapTap user", user.getString("userName"));
        assertEquals(TapLoginHelper.currentAccessToken.access_token, new JSONObject(user.getString("token")).getString("access_token"));
        // lastLog returns the newest AgentMQAW message, so the real-name query must be the last
        // thing logged after login.
        assertTrue(lastLog().contains("RealNameInfo{userId=openid-mqaw_tap_client, userName=TapTap user}"));
    }

    /** A login when the TapTap channel was never set up fails and sends nothing. */
    @Test
    public void loginWithoutTapSetUp() {
        // Resets TapLoginHelper with nulls and drops tap_appid from the app's manifest meta-data,
        // so the TapTap login has nothing to be set up with.
        TapLoginHelper.init(null, null, null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.remove("tap_appid");
        startGame();
        AgentAdapter.manager().loginAgentSdk();
        // No login broadcast goes out; the failure shows only as the log message.
        assertTrue(broadcasts(ACTION_LOGIN).isEmpty());
        assertTrue(lastLog().contains("登录失败TapLoginHelper is not initialized"));
    }

    /** Channel logout signs out and sends the switch-account broadcast. */
    @Test
    public void logout() {
        startGame();
        AgentAdapter.manager().loginAgentSdk();
        AgentAdapter.manager().logout();
        // Logout must clear the current TapTap token and send exactly one switch-account
        // broadcast.
        assertNull(TapLoginHelper.currentAccessToken);
        assertEquals(1, broadcasts(ACTION_SDK_SWITCH_ACCOUNT).size());
    }

    /** Data types 1-3 reach the channel with their type, others report nothing; pay carries the latest role. */
    @Test
    public void role() throws Exception {
        startGame();
        AgentAdapter adapter = AgentAdapter.manager();
        RoleParams role = new RoleParams();
        // RoleInfo types expected for data types 1, 2 and 3, in that order; index t - 1 maps the
        // loop value to its type.
        int[] types = {RoleInfo.ENTER_SERVER, RoleInfo.CREATE_ROLE, RoleInfo.LEVEL_UP};
        for (int t = 1; t <= 3; t++) {
            // Cleared each round so that a role left over from the previous round cannot pass the
            // assertNotNull.
            ChannelServer.lastRole = null;
            role.setDataType(t);
            adapter.uploadRoleInfo(role);
            assertNotNull(ChannelServer.lastRole);
            assertEquals(types[t - 1], ChannelServer.lastRoleType);
        }
        // A pay after the uploads must hand the channel the very role object it last received.
        adapter.pay(new PayParams(), new JSONObject().put("order_id", "role-1"));
        assertSame(ChannelServer.lastRole, ChannelServer.lastPayRole);
        // Type 4 is outside 1 to 3, so lastRole must still be null after the upload.
        ChannelServer.lastRole = null;
        role.setDataType(4);
        adapter.uploadRoleInfo(role);
        assertNull(ChannelServer.lastRole);
    }

    /** An unpaid order sends a failure; a paid one sends success with both orders. */
    @Test
    public void pay() throws Exception {
        startGame();
        PayParams params = new PayParams();
        params.setProductId("gem");
        JSONObject order = new JSONObject().put("order_id", "pay-1");
        // The first pay is on an order that ChannelServer has not marked paid, so the first
        // broadcast reports failure with msg unpaid.
        AgentAdapter.manager().pay(params, order);
        Bundle unpaid = broadcasts(ACTION_PAY).get(0).getBundleExtra("data");
        assertFalse(unpaid.getBoolean("success"));
        assertEquals("unpaid", unpaid.getString("msg"));
        // After markPaid the same order id succeeds, and the second broadcast, at index 1, carries
        // the result.
        ChannelServer.markPaid("pay-1");
        AgentAdapter.manager().pay(params, order);
        Bundle data = broadcasts(ACTION_PAY).get(1).getBundleExtra("data");
        assertTrue(data.getBoolean("success"));
        // game_order holds the PayParams itself, serialised into the Bundle, and usdk_order holds
        // the order JSON as a string.
        assertEquals("gem", ((PayParams) data.getSerializable("game_order")).getProductId());
        assertEquals(order.toString(), data.getString("usdk_order"));
    }

    /** The channel's exit finishes the game. */
    @Test
    public void exit() {
        Activity game = startGame();
        AgentAdapter.manager().exitGame();
        // isFinishing is true once finish has been called on the game activity.
        assertTrue(game.isFinishing());
    }

    /** An adapter_class that does not load gives the base adapter's logout, pay and exit. */
    @Test
    public void baseAdapter() throws Exception {
        // A class name that does not exist makes the adapter fall back to the base one.
        Util.channelConfigMap.put("adapter_class", "com.calberen.channel_mqaw.MissingAdapter");
        Activity game = startGame();
        AgentAdapter adapter = AgentAdapter.manager();
        // The base logout sends the game-logout broadcast, the base switchAccount sends the
        // switch-account one, and the base pay reports failure.
        adapter.logout();
        assertEquals(1, broadcasts(ACTION_GAME_LOGOUT_SDK).size());
        adapter.switchAccount();
        assertEquals(1, broadcasts(ACTION_SDK_SWITCH_ACCOUNT).size());
        adapter.pay(new PayParams(), new JSONObject());
        assertFalse(broadcasts(ACTION_PAY).get(0).getBundleExtra("data").getBoolean("success"));
        // The base exit shows a CommonTipsDialog instead of finishing; cancel closes it and leaves
        // the game running.
        adapter.exitGame();
        CommonTipsDialog dialog = (CommonTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.btnCancel.performClick();
        // idle runs the main-looper work posted by the click before the dialog state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    /** The game's callbacks reach a registered PluyActivity and the JSON plugin's MqawAgentActivity. */
    @Test
    public void lifecycle() {
        StringBuilder seen = new StringBuilder();
        // Records each overridden callback in call order; onStart and onCreate are not overridden,
        // so they never appear in the string.
        PluyActivityManager.pluyList.add(new PluyActivity() {
            public void onResume() { seen.append("resume,"); }
            public void onPause() { seen.append("pause,"); }
            public void onStop() { seen.append("stop,"); }
            public void onRestart() { seen.append("restart,"); }
            public void onDestroy() { seen.append("destroy,"); }
            public void onNewIntent(Intent i) { seen.append("intent,"); }
            public void onActivityResult(int q, int r, Intent d) { seen.append("result,"); }
        });
        // System.out and System.err are swapped for buffers to catch MqawAgentActivity's prints
        // and any run method error, and the finally restores them even when an activity step
        // throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        System.setErr(new PrintStream(errors, true));
        try {
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            // setup has already run create, start and resume, so resume is the first recorded
            // call; the expected string below follows these controller steps one by one.
            game.pause().stop().restart().start().resume().newIntent(new Intent());
            shadowOf(game.get()).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
            game.pause().stop().destroy();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("resume,pause,stop,restart,resume,intent,result,pause,stop,destroy,", seen.toString());
        // Each MqawAgentActivity print starts with its class name, methodName: and the method; the
        // callbacks without arguments add no params.
        String mqaw = MqawAgentActivity.class.getName() + " methodName:";
        for (String m : new String[] {"onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(m, log.toString().contains(mqaw + m + " no params"));
        }
        assertTrue(log.toString().contains(mqaw + "onNewIntent"));
        assertTrue(log.toString().contains(mqaw + "onActivityResult params 2"));
        // The plugin's dispatch must have printed no run method error while the callbacks were
        // forwarded.
        assertFalse(errors.toString().contains("run method error"));
    }

    private static String lastLog() {
        // Throws IndexOutOfBoundsException when nothing has been logged under AgentMQAW.
        var logs = ShadowLog.getLogsForTag("AgentMQAW");
        return logs.get(logs.size() - 1).msg;
    }

    private static MqawAgentActivity mqawActivity() throws Exception {
        // defaultPlug is a static field, so the owner passed is null; its classInterface field
        // holds classMap, which is keyed by class name.
        Object plug = field(PluyManager.class, null, "defaultPlug");
        Object classes = field(AbClassInterface.class, field(BasePluy.class, plug, "classInterface"), "classMap");
        return (MqawAgentActivity) ((Map<?, ?>) classes).get(MqawAgentActivity.class.getName());
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the given type itself, not inherited
        // ones, hence the explicit declaring class in each call; setAccessible opens private
        // fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
