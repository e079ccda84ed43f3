/*
 * Loads plugin classes named in asset property files and passes each SDK lifecycle event on to
 * them. loadPluy must run first to fill the inherited pluyList and pluyMap. Each overridden
 * callback then loops over pluyList in load order, and some also pass the event to
 * PluyManager.runMethod by name. Pay calls share payingOrderMap: callAgentPay records an order
 * under its key, and paySuccess forwards success only for a recorded key.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.app.Application;

import com.ky.com.usdk.tool.SDKTools;
import com.ky.com.usdk.tool.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PluyManagerFormPro extends PluyInterface {
    /**
     * Eagerly created shared instance. Its payingOrderMap belongs to the instance, so pay tracking
     * only matches when callAgentPay and paySuccess go through the same object.
     */
    public static PluyManagerFormPro pluyManagerFormPro = new PluyManagerFormPro();

    /**
     * Orders handed to callAgentPay and not yet reported paid, keyed by getOrderKey of the USDK
     * order JSON; a later put with the same key replaces the earlier entry.
     */
    Map<String, JSONObject> payingOrderMap = new HashMap<>();

    public static void loadPluy(Application application) {
        try {
            // Lists with a trailing slash first and retries without it when the result is empty;
            // files are then always read from the usdk/ folder.
            String[] lists = application.getAssets().list("usdk/");
            if (lists.length == 0) {
                lists = application.getAssets().list("usdk");
            }
            for (String str : lists) {
                if (str.endsWith("usdk-pluy.properties")) {
                    // The template file is skipped; any other match, such as
                    // pay-usdk-pluy.properties, is read from usdk/pay-usdk-pluy.properties.
                    if (!str.equals("model-usdk-pluy.properties")) {
                        Map<String, String> call = SDKTools.getAssetPropConfig(application, "usdk/" + str);
                        if (call.containsKey("mainclass")) {
                            try {
                                // The mainclass value is trimmed so stray spaces in the properties
                                // file do not break the class lookup; the class needs a public
                                // no-argument constructor and must extend PluyInterface.
                                String classStr = call.get("mainclass").trim();
                                Class<?> aClass = Class.forName(classStr);
                                PluyInterface newInstance = (PluyInterface) aClass.newInstance();
                                // Config is loaded before registration, and any failure in lookup,
                                // construction, cast or loadConfig is printed and skips only this
                                // plugin.
                                newInstance.loadConfig(call);
                                pluyList.add(newInstance);
                                pluyMap.put(classStr, newInstance);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed asset listing aborts loading entirely as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setContext(Activity context) {
        super.setContext(context);
        for (PluyInterface pluy : pluyList) {
            pluy.setContext(context);
        }
        // Passes the inherited activity field rather than the argument to the PluyManager side.
        PluyManager.runMethod("setContext", activity);
    }

    @Override
    public void setUrls(JSONObject urls) {
        super.setUrls(urls);
        for (PluyInterface pluy : pluyList) {
            pluy.setUrls(urls);
        }
        // The PluyManager side receives Util.urlsJson, not the urls argument.
        PluyManager.runMethod("setUrls", Util.urlsJson);
    }

    @Override
    public void UsdkInitBefore(String game_id, String channel_id) {
        for (PluyInterface pluy : pluyList) {
            pluy.UsdkInitBefore(game_id, channel_id);
        }

    }

    @Override
    public void UsdkInitSuccess(boolean isDebug, JSONObject mp) {
        for (PluyInterface pluy : pluyList) {
            pluy.UsdkInitSuccess(isDebug, mp);
        }
    }

    @Override
    public void AgentInitSuccess() {
        for (PluyInterface pluy : pluyList) {
            pluy.AgentInitSuccess();
        }
    }

    @Override
    public void sdkExitGame() {
        for (PluyInterface pluy : pluyList) {
            pluy.sdkExitGame();
        }
    }

    @Override
    public void gameLogoutSdkSuccess() {
        for (PluyInterface pluy : pluyList) {
            pluy.gameLogoutSdkSuccess();
        }
    }

    @Override
    public void logout() {
        for (PluyInterface pluy : pluyList) {
            pluy.logout();
        }
    }

    @Override
    public void selectServie(JSONObject roleInfoJson) {
        for (PluyInterface pluy : pluyList) {
            pluy.selectServie(roleInfoJson);
        }
    }

    @Override
    public void createRole(JSONObject roleInfoJson) {
        for (PluyInterface pluy : pluyList) {
            pluy.createRole(roleInfoJson);
        }
    }

    @Override
    public void intoGame(JSONObject roleInfoJson) {
        for (PluyInterface pluy : pluyList) {
            pluy.intoGame(roleInfoJson);
        }
    }

    @Override
    public void uploadRoleleve(JSONObject roleInfoJson) {
        for (PluyInterface pluy : pluyList) {
            pluy.uploadRoleleve(roleInfoJson);
        }
    }

    @Override
    public void agentLoginSuccess(JSONObject userLoginJson) {
        for (PluyInterface pluy : pluyList) {
            pluy.agentLoginSuccess(userLoginJson);
        }
    }

    public void loginOrRegist(JSONObject userJsonData) {
        // Registration is sent to every plugin before login, and only when is_reg is the string
        // "1"; with is_reg "0" or absent, plugins see loginGame alone.
        if ("1".equals(userJsonData.optString("is_reg"))) {
            for (PluyInterface pluy : pluyList) {
                pluy.registAccount(userJsonData);
            }
        }
        for (PluyInterface pluy : pluyList) {
            pluy.loginGame(userJsonData);
        }
    }

    @Override
    public void createOrder(JSONObject orderJson) {
        for (PluyInterface pluy : pluyList) {
            pluy.createOrder(orderJson);
        }
        PluyManager.runMethod("createOrder", orderJson);
    }

    @Override
    public boolean callAgentPay(JSONObject orderJson, JSONObject usdkOrderJson) {
        // Recorded before any plugin runs, so paySuccess can match the order later even if no
        // plugin handles it.
        payingOrderMap.put(getOrderKey(usdkOrderJson), usdkOrderJson);
        boolean b = false;
        for (PluyInterface pluy : pluyList) {
            // Every plugin is called; a true result does not stop the loop.
            boolean callAgentPay = pluy.callAgentPay(orderJson, usdkOrderJson);
            if (callAgentPay) b = true;
        }
        Object runMethod = PluyManager.runMethod("callAgentPay", orderJson, usdkOrderJson);
        // A non-Boolean or null result from runMethod leaves b unchanged; for example, plugins
        // returning false then true with runMethod returning null still gives true.
        if (runMethod instanceof Boolean) {
            if ((boolean) runMethod) {
                b = true;
            }
            return b;
        }
        return b;
    }

    @Override
    public void paySuccess(JSONObject orderJson, JSONObject usdkOrderJson) {
        String orderKey = getOrderKey(usdkOrderJson);
        // Only orders recorded by callAgentPay are forwarded, and the entry is removed first, so a
        // second success report for the same key is ignored.
        if (payingOrderMap.containsKey(orderKey)) {
            payingOrderMap.remove(orderKey);

            for (PluyInterface pluy : pluyList) {
                pluy.paySuccess(orderJson, usdkOrderJson);
            }
            PluyManager.runMethod("paySuccess", activity, orderJson, usdkOrderJson);
        }
    }

    @Override
    public String getPluyName() {
        // Returns the runtime class name, so a subclass reports its own name.
        return getClass().getName();
    }

    @Override
    public String getVersion() {
        return "1.0.2";
    }
}
