/*
 * Base channel adapter that the SDK calls for init, login, pay, account, role and exit actions.
 * The class can be replaced by a subclass named in config. manager() builds a single shared
 * instance: it loads the class named by "adapter_class" in Util.channelConfigMap, falls back to
 * this base class if that fails, and binds it to UsdkManager's activity. The base methods either
 * do nothing or answer right away through SendBroadcastTool, so the game still gets init success,
 * pay failure, switch-account and logout broadcasts.
 */
package com.ky.com.usdk.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.MResource;
import com.ky.com.usdk.tool.Util;
import com.ky.com.usdk.view.CommonTipsDialog;

import java.util.Map;

import org.json.JSONObject;

public class AgentAdapter {
    /**
     * Built on the first manager() call and reused after that, so later config changes do not swap
     * the adapter.
     */
    private static AgentAdapter adapter = null;
    public static Map<String, String> game_params = null;
    public static Map<String, String> agent_params = null;

    /**
     * Casts the stored context, so it needs manager() to have bound an Activity.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    protected Context context;

    public Context getContext(){
        return context;
    }

    public static AgentAdapter manager() {
        synchronized (new Object()) {
            if (adapter == null) {
                // The key must be present: a missing value makes toString throw here, outside the
                // try, so the base-class fallback below does not run.
                String adapter_class = Util.channelConfigMap.get("adapter_class").toString();
                try {
                    Class<AgentAdapter> clazz = (Class<AgentAdapter>) Class.forName(adapter_class);
                    // Needs a public no-arg constructor; if the named class is not an
                    // AgentAdapter, the assignment throws ClassCastException, which is caught
                    // below.
                    adapter = clazz.newInstance();
                    adapter.context = UsdkManager.manager().getActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("创建UsdkAdapter失败");
                    adapter = new AgentAdapter();
                    adapter.context = UsdkManager.manager().getActivity();
                }
            }
        }

        return adapter;
    }

    protected String agentName() {
        // Returns "base" while game_params is unset, otherwise the "agent" entry, which is null if
        // that key is absent.
        return game_params == null ? "base" : game_params.get("agent");
    }


    public void initAgentSdk() {
        SendBroadcastTool.sendAgentInitSuccessBroadcast();
    }

    /**
     * Only logs params and delegates, so overriding initAgentSdk changes both init paths.
     */
    public void initAgentSdkWithData(JSONObject params) {
        System.out.println("[USDKKK]"+params);
        initAgentSdk();
    }

    public void loginAgentSdk() {
    }

    public void reLoginAgentSdk() {
        loginAgentSdk();
    }


    public void pay(PayParams game_orderInfo) {
    }


    /**
     * The base class always reports failure; usdk_orderInfo must be non-null because the broadcast
     * calls toString on it.
     */
    public void pay(PayParams game_orderInfo, JSONObject usdk_orderInfo) {
        SendBroadcastTool.sendAgentPayBroadcast(false, game_orderInfo, usdk_orderInfo, "此渠道不支持支付功能");
    }

    public String getConfigParam(String key) {
        return Util.channelConfigMap.get(key);
    }

    /**
     * Same lookup as getConfigParam; returns null for an absent key.
     */
    public String getAgentParam(String key) {
        return getConfigParam(key);
    }

    public void showFloatView() {

    }
    public void loginResult(String is_reg) {

    }

    /**
     * Returns false whatever showFloatView does.
     */
    public boolean showFloatBall() {
        showFloatView();
        return false;
    }

    public void hideFloatView() {

    }

    /**
     * Confirm dismisses the dialog, finishes UsdkManager's activity and ends the process with
     * System.exit(0); cancel only dismisses. The text comes from the "ky_confirm_quit" string
     * resource.
     */
    public void exitGame() {
        final CommonTipsDialog exitDialog = new CommonTipsDialog(getContext());
        System.out.println("llllll:"+getContext().toString());
        String tips = getActivity().getString(MResource.getIdByName(getActivity(), "string", "ky_confirm_quit"));
        exitDialog.show(tips);
        exitDialog.btnGoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                UsdkManager.manager().getActivity().finish();
                System.exit(0);
            }
        });
        exitDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }


    public void switchAccount() {
        SendBroadcastTool.sendAccountFromSdkBroadcast();
    }

    public void logout() {
        SendBroadcastTool.sendLogoutFromGameBroadcast();
    }

    public void selectService(RoleParams roleParams) {

    }

    public void intoGame(RoleParams role) {
    }

    public void createRoleInfo(RoleParams role) {

    }

    public void uploadRoleInfo(RoleParams role) {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean beforeUdr(RoleParams role) {
        return false;
    }

    /**
     * Default query payload is the order's own pay JSON; params must be non-null.
     */
    public JSONObject getQueryPayparam(PayParams params) {
        return params.toPayJson();
    }
}
