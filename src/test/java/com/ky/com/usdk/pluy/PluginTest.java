/*
 * Tests the two plugin loaders against the shipped config. PluyManagerFormPro keeps PluyInterface
 * plugins in pluyList and pluyMap and sends them account and pay events. PluyManager chains
 * JSON-described BasePluy plugins from defaultPlug through nextPlug and calls their methods by
 * name. Rec serves as the test plugin for both: it logs events into a shared static log, and it
 * keeps whatever a call by name gave it so that result() can return it.
 */
package com.ky.com.usdk.pluy;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.calberen.dialog.PermissMain;
import com.ky.com.usdk.UsdkActivity;
import com.ky.com.usdk.UsdkTestBase;
import com.ky.com.usdk.model.UsdkApplctionListener;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.pelrevan.adsdk.adapter.tap.TapnAdManager;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PluginTest extends UsdkTestBase {
    /**
     * Used wherever a config names a main, activity or application class, so those loaders create
     * Rec instances.
     */
    static final String REC = Rec.class.getName();

    /** loadPluy loads the shipped properties plugins; the game's init reaches each. */
    @Test
    public void propertiesPlugins() {
        // Both registries are emptied so that the count of 2 comes only from what loadPluy reads.
        PluyInterface.pluyList.clear();
        PluyInterface.pluyMap.clear();
        PluyManagerFormPro.loadPluy(RuntimeEnvironment.getApplication());
        assertEquals(2, PluyInterface.pluyList.size());
        PermissMain p = (PermissMain) PluyInterface.pluyMap.get(PermissMain.class.getName());
        assertEquals("com.calberen.game.GameActivity", p.getParam("game_activity"));
        // game_id and channel_id are checked only after the game's init has run and reached the
        // plugins.
        startGame();
        assertEquals("1001", p.getGame_id());
        assertEquals("2001", PluyInterface.pluyMap.get(TapnAdManager.class.getName()).getChannel_id());
    }

    /** Events in load order; registAccount only for is_reg "1"; paySuccess once per stored order. */
    @Test
    public void orderAndPay() throws Exception {
        // The log is static and shared by every Rec, so it is cleared before plugins a and b are
        // registered in that order.
        Rec.log.clear();
        PluyInterface.pluyList.clear();
        for (String n : new String[] {"a", "b"}) {
            Rec r = new Rec();
            r.loadConfig(Collections.singletonMap("n", n));
            PluyInterface.pluyList.add(r);
        }
        PluyManagerFormPro m = PluyManagerFormPro.pluyManagerFormPro;
        // The string "1" fires registAccount on a and then b, followed by loginGame on both; the
        // numeric 0 on the next line fires loginGame only.
        m.loginOrRegist(new JSONObject("{is_reg:'1'}"));
        m.loginOrRegist(new JSONObject("{is_reg:0}"));
        JSONObject o = new JSONObject("{order_id:'h7'}");
        // No order is stored yet, so this call logs nothing. callAgentPay then stores h7, the next
        // call logs apaid and bpaid, and the third logs nothing.
        m.paySuccess(o, o);
        m.callAgentPay(o, o);
        m.paySuccess(o, o);
        m.paySuccess(o, o);
        assertEquals(Arrays.asList("areg", "breg", "alogin", "blogin", "alogin", "blogin", "apaid", "bpaid"), Rec.log);
    }

    /** activity_class and application_class are created and registered; PermissMain reads its own file. */
    @Test
    public void pluginClasses() {
        Rec r = new Rec();
        Map<String, String> m = new HashMap<>();
        m.put("activity_class", UsdkActivity.class.getName());
        m.put("application_class", REC);
        // activity_class gives an activity that is added to PluyActivityManager's list.
        // application_class names Rec, which the test expects to end last in
        // UsdkApplicationManager.listeners, holding the running Application.
        r.loadConfig(m);
        assertTrue(r.pluyActivity instanceof UsdkActivity);
        assertTrue(PluyActivityManager.pluyList.contains(r.pluyActivity));
        List<UsdkApplctionListener> l = UsdkApplicationManager.listeners;
        assertSame(RuntimeEnvironment.getApplication(), l.get(l.size() - 1).getApplication());
        PermissMain p = new PermissMain();
        p.loadConfig(RuntimeEnvironment.getApplication());
        assertEquals("true", p.getParam("needpermission"));
    }

    /** App start loads the shipped JSON plugin once; the game's activity reaches it. */
    @Test
    public void jsonPlugins() {
        // defaultPlug is set at app start, and the second loadPluy must keep that same object
        // without chaining anything after it.
        BasePluy p = PluyManager.defaultPlug;
        assertEquals("com.calberen.channel_mqaw.MqawAgentActivity", p.mainClass);
        PluyManager.loadPluy(RuntimeEnvironment.getApplication());
        assertSame(p, PluyManager.defaultPlug);
        assertNull(p.nextPlug);
        Activity g = startGame();
        assertSame(g, PluyManager.runMethod("getContext"));
        assertEquals("0.0.0", p.getVersion());
        assertEquals("unknow", p.getPluyName());
    }

    /** Must keys and setContext; every chained plugin is reached; the last non-null result wins; null and one-argument calls. */
    @Test
    public void jsonChain() throws Exception {
        // pareJson refuses JSON without mainclass, JSON with version renamed to v, and a mainclass
        // of java.lang.Object.
        String j = "{mainclass:'" + REC + "',version:1";
        assertNull(BasePluy.pareJson("{version:1}"));
        assertNull(BasePluy.pareJson((j + "}").replace("version", "v")));
        assertNull(BasePluy.pareJson("{mainclass:'java.lang.Object',version:1}"));
        BasePluy a = BasePluy.pareJson(j + ",activityclass:'" + REC + "'}");
        BasePluy b = BasePluy.pareJson(j + ",activityclass:'" + REC + "'}");
        // The chain is built by hand as defaultPlug, then a, then b.
        PluyManager.defaultPlug.nextPlug = a;
        a.nextPlug = b;
        PluyManager.pluyList.add(a);
        PluyManager.pluyList.add(b);
        Activity h = Robolectric.buildActivity(Activity.class).get();
        PluyManager.runActivityMethod("setContext", h);
        assertSame(h, a.runMetod("result"));
        assertSame(h, b.runMetod("result"));
        // Through the manager each plugin gets 1001 and 2001 instead of the x and y given here, so
        // result() returns their concatenation.
        PluyManager.runMethod("initBefore", "x", "y");
        assertEquals("10012001", a.runMetod("result"));
        assertEquals("10012001", b.runMetod("result"));
        PluyManager.initPluy(true, new JSONObject());
        assertEquals("true{}", a.runMetod("result"));
        // With b cleared to null, the manager returns a's true{}, the last non-null result along
        // the chain. After b's direct call with 1 and 2, b's 12 comes last and wins.
        b.setContext(null);
        assertEquals("true{}", PluyManager.runMethod("result"));
        b.runMetod("initBefore", "1", "2");
        assertEquals("12", PluyManager.runMethod("result"));
        // A direct call passes its arguments unchanged, so concatenation turns null into null2;
        // echo shows that one-argument methods are matched too.
        b.runMetod("initBefore", null, "2");
        assertEquals("null2", b.runMetod("result"));
        assertEquals("v", b.runMetod("echo", "v"));
    }

    /**
     * Logs each event as its n param plus reg, login or paid. Its called-by-name methods store
     * their input in r. As an application listener it only keeps the Application.
     */
    public static class Rec extends PluyInterface implements UsdkApplctionListener {
        static List<String> log = new ArrayList<>();
        Object r;
        Application app;

        @Override public void setContext(Activity a) { r = a; }
        public Object result() { return r; }
        public Object echo(Object o) { return o; }
        public void initBefore(String g, String c) { r = g + c; }
        public void init(boolean t, JSONObject o) { r = t + "" + o; }
        @Override public void registAccount(JSONObject o) { log.add(getParam("n") + "reg"); }
        @Override public void loginGame(JSONObject o) { log.add(getParam("n") + "login"); }
        @Override public void paySuccess(JSONObject o, JSONObject u) { log.add(getParam("n") + "paid"); }
        public Application getApplication() { return app; }
        public void setApplication(Application a) { app = a; }
        public Context getApplicationContext() { return null; }
        public Context getBaseContext() { return null; }
        public ApplicationInfo getApplicationInfo() { return null; }
        public void onCreate() { }
        public void attachBaseContext(Context b) { }
    }
}
