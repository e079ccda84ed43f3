/*
 * Tests the NetModel request classes against UsdkServer, which is started before each test with
 * its URL put in the channel config before the game starts, so SDK init sees it. run calls dowork
 * with a Res and, up to 250 times, sleeps 20 ms and idles the main looper until onSuccess or
 * onFail has stored a value, about 5 seconds at most. On timeout both fields stay null. Tests then
 * read the last body the server received on a named endpoint through lastRequest, and check code
 * and msg on the NetResultCode.
 */
package com.ky.com.usdk.netmodel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebSettings;

import com.ky.com.usdk.UsdkTestBase;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.SimPackResultCode;
import com.ky.com.usdk.stub.UsdkServer;
import com.ky.com.usdk.tool.DataReportUtil;
import com.ky.com.usdk.tool.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NetTest extends UsdkTestBase {
    UsdkServer server;
    Activity game;

    static class Res<S, F> implements NetCallBack<S, F> {
        /**
         * Object lets one class hold any result type; null means no callback yet, so a callback
         * that delivers null looks like a timeout.
         */
        Object ok, fail;
        public void onSuccess(S s) { ok = s; }
        public void onFail(F f) { fail = f; }
    }

    @Before
    public void up() {
        server = UsdkServer.start();
        Util.channelConfigMap.put("usdk_server_url", server.baseUrl());
        game = startGame();
    }

    @After
    public void down() {
        // Runs before the base class reset, since a subclass @After comes first.
        server.stop();
    }

    <S, F> Res<S, F> run(NetModel<?, S, F> m) throws Exception {
        Res<S, F> r = new Res<>();
        m.dowork(game, r);
        for (int i = 0; i < 250 && r.ok == null && r.fail == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    static void code(Object r, int code, String msg) {
        assertEquals(code, ((NetResultCode) r).code);
        assertEquals(msg, ((NetResultCode) r).msg);
    }

    QueryPayNetUtils query(String order) throws Exception {
        // setModle returns the base type, so the result is cast back.
        return (QueryPayNetUtils) new QueryPayNetUtils().setModle(new JSONObject().put("order_id", order));
    }

    static void member() {
        MemInfo.info = new MemInfo();
        MemInfo.info.setPlayer_id("42");
        MemInfo.info.setPlayer_token("tk");
    }

    @Test
    public void queryPay() throws Exception {
        member();
        // Unpaid, the server answers 201 through onFail; after markPaid the same order gets 200
        // through onSuccess.
        code(run(query("o1")).fail, 201, "unpaid");
        JSONObject sent = server.lastRequest("checkorder");
        assertEquals("42", sent.getString("player_id"));
        assertEquals("tk", sent.getString("player_token"));
        server.markPaid("o1");
        code(run(query("o1")).ok, 200, "paid");
    }

    @Test
    public void queryPayOfflineAndNoMember() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // With no active network, dowork fails with code -1 before returning; the assert right
        // after, with no polling, relies on that, and the server never sees the request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Res<NetResultCode, NetResultCode> r = new Res<>();
        query("o2").dowork(game, r);
        assertEquals(-1, ((NetResultCode) r.fail).code);
        assertNull(server.lastRequest("checkorder"));
        // The original network info is restored so the request below goes out.
        shadowOf(cm).setActiveNetworkInfo(on);
        run(query("o2"));
        JSONObject sent = server.lastRequest("checkorder");
        // With no MemInfo.info set, the player fields are sent as empty strings.
        assertEquals("", sent.getString("player_id"));
        assertEquals("", sent.getString("player_token"));
    }

    @Test
    public void roleReport() throws Exception {
        member();
        RoleParams role = new RoleParams();
        role.setRoleid("r1");
        RoleNetUtils net = new RoleNetUtils();
        // setChargeMoney adds a money field to the role request.
        net.setChargeMoney(6.5);
        role.setDataType(5);
        code(run(net.setModle(role)).ok, 200, "ok");
        JSONObject sent = server.lastRequest("role");
        assertEquals("r1", sent.getJSONObject("role").getString("roleId"));
        assertEquals("42", sent.getString("player_id"));
        assertEquals("tk", sent.getString("player_token"));
        assertEquals(6.5, sent.getDouble("money"), 0);

        role.setCall(false);
        // report returns no callback, so the query run below serves as the wait; with
        // setCall(false) nothing is sent and the last role request still has type 5.
        DataReportUtil.report(game, role, 2);
        run(query("o3"));
        assertEquals(5, server.lastRequest("role").getJSONObject("role").getInt("type"));
        role.setCall(true);
        DataReportUtil.report(game, role, 2);
        run(query("o3"));
        sent = server.lastRequest("role");
        assertEquals(2, sent.getJSONObject("role").getInt("type"));
        // A role sent through report carries the type passed to it, 2, and no money field.
        assertFalse(sent.has("money"));

        // Pointing the role URL at the checkorder endpoint makes the server's 400 for a missing
        // order_id come back through onFail.
        Util.urlsJson.put("role", server.baseUrl() + "checkorder");
        code(run(net).fail, 400, "order_id missing");
    }

    @Test
    public void simPack() throws Exception {
        Res<?, ?> r = run(new SimPackNetUtils());
        assertEquals("SimPackInfo{is_check=yes, pack_simulator=[], white=[]}", r.ok.toString());
        // The request carries channel_id "2001" from the channel config.
        assertEquals("2001", server.lastRequest("simpack").getString("channel_id"));
        server.setSimCheck(false);
        assertEquals("未开启模拟器检测", ((SimPackResultCode) run(new SimPackNetUtils()).fail).msg);
        // With channel_id removed from the config, the server rejects the request with the message
        // checked below.
        Util.channelConfigMap.remove("channel_id");
        assertEquals("channel_id missing", ((SimPackResultCode) run(new SimPackNetUtils()).fail).msg);
        // With the server stopped the request fails on the network; down stops it again at
        // teardown.
        server.stop();
        assertEquals("网络异常", ((SimPackResultCode) run(new SimPackNetUtils()).fail).msg);
    }

    @Test
    public void deviceOnEveryRequest() throws Exception {
        // The first request creates DeviceModel.deviceModel, and the next one reuses the same
        // object.
        run(new SimPackNetUtils());
        DeviceModel device = DeviceModel.deviceModel;
        run(query("o4"));
        assertSame(device, DeviceModel.deviceModel);
        Point size = new Point();
        game.getWindowManager().getDefaultDisplay().getSize(size);
        // The device id sent is the one cached in the game_pay_sdk preferences.
        String id = game.getSharedPreferences("game_pay_sdk", 0).getString("jhsdk_oaid_id_cache", null);
        assertNotNull(id);
        for (String e : new String[] {"simpack", "checkorder"}) {
            JSONObject sent = server.lastRequest(e);
            assertEquals("1001", sent.getString("game_id"));
            // deviceinfo joins "android:", the release, "|" and the display width and height with
            // "x", for example "android:10|1080x1920".
            assertEquals("android:" + Build.VERSION.RELEASE + "|" + size.x + "x" + size.y, sent.getString("deviceinfo"));
            assertEquals(WebSettings.getDefaultUserAgent(game), sent.getString("userua"));
            assertEquals(id, sent.getString("device_id"));
        }
    }
}
