/*
 * Each method resolves its action through GetActionUtil, sets extras and sends the broadcast from
 * UsdkManager's activity, so that activity must exist before any call. Init and login put "code"
 * 200 straight on the intent, with login also adding "data". Pay nests all its fields in a Bundle
 * under "data" with code 7. Switch-account, logout and exit send no extras.
 */
package com.ky.com.usdk.model;

import android.content.Intent;
import android.os.Bundle;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.GetActionUtil;

import org.json.JSONObject;

/**
 * Sends SDK results to the game as broadcasts. The action sent is whatever
 * GetActionUtil.getBroadcastAction returns for each constant, so receivers must register for that
 * value, not the raw constant. The login broadcast, which carries the player's token, goes only to
 * this app's own package.
 */
public class SendBroadcastTool {
    /**
     * These are non-final statics, so reassigning one changes the action that later broadcasts
     * resolve.
     */
    public static String ACTION_INIT = "com.ky.agent.action.init";
    public static String ACTION_LOGIN = "com.ky.agent.action.login";
    public static String ACTION_PAY = "com.ky.agent.action.pay";
    public static String ACTION_SDK_SWITCH_ACCOUNT = "com.ky.agent.action.sdk.switch.account";
    public static String ACTION_GAME_LOGOUT_SDK = "com.ky.agent.action.game.logout.sdk";
    public static String ACTION_EXIT_GAME = "com.ky.agent.action.exit.game";
    public static void sendAgentInitSuccessBroadcast(){
        Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), SendBroadcastTool.ACTION_INIT));
        intent.putExtra("code", 200);
        UsdkManager.manager().getActivity().sendBroadcast(intent);
    }
    public static void sendAgentLoginSuccessBroadcast(String jsonData){
        Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), SendBroadcastTool.ACTION_LOGIN));
        intent.putExtra("code", 200);
        intent.putExtra("data", jsonData);
        intent.setPackage(UsdkManager.manager().getActivity().getPackageName());
        UsdkManager.manager().getActivity().sendBroadcast(intent);
    }
    /**
     * json must be non-null because of the toString call. The order object travels through
     * putSerializable, so receivers read it with getSerializable("game_order").
     */
    public static void sendAgentPayBroadcast(boolean flag, PayParams orderInfo, JSONObject json,String msg){
        Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), SendBroadcastTool.ACTION_PAY));
        Bundle data = new Bundle();
        data.putInt("code", 7);
        data.putBoolean("success", flag);
        data.putSerializable("game_order", orderInfo);
        data.putString("usdk_order",json.toString());
        data.putString("msg",msg);
        // Receivers get these fields with getBundleExtra("data"), not as top-level extras.
        intent.putExtra("data", data);
        UsdkManager.manager().getActivity().sendBroadcast(intent);
    }

    /**
     * Sends the switch-account action.
     */
    public static void sendAccountFromSdkBroadcast(){
        Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), SendBroadcastTool.ACTION_SDK_SWITCH_ACCOUNT));
        UsdkManager.manager().getActivity().sendBroadcast(intent);
    }

    public static void sendLogoutFromGameBroadcast(){
        Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), SendBroadcastTool.ACTION_GAME_LOGOUT_SDK));
        UsdkManager.manager().getActivity().sendBroadcast(intent);
    }

    public static void sendExitGamekBroadcast(){
        Intent intent = new Intent(GetActionUtil.getBroadcastAction(UsdkManager.manager().getActivity(), SendBroadcastTool.ACTION_EXIT_GAME));
        UsdkManager.manager().getActivity().sendBroadcast(intent);
    }
}
