/*
 * Connects the generic AgentAdapter contract to the SdkManager channel SDK. initAgentSdk
 * initializes the SDK and registers the login and logout listeners, which turn SDK events into
 * broadcasts through SendBroadcastTool. Those listeners are registered only there, so it has to
 * run before loginAgentSdk for login results to reach the game. uploadRoleInfo fills the shared
 * roleInfo field. pay later hands that field to the SDK, together with an order built from the
 * game's PayParams and the order id from the usdk order JSON.
 */
package com.calberen.channel_mqaw;

import android.util.Log;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.model.SendBroadcastTool;
import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RealNameInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MqawAgentAdapter extends AgentAdapter {
    /**
     * Shared with pay. It starts as an empty RoleInfo, so a payment made before any uploadRoleInfo
     * call sends a role with none of the fields set here.
     */
    RoleInfo roleInfo = new RoleInfo();

    @Override
    public void initAgentSdk() {
        super.initAgentSdk();
        // Init success and failure are both ignored, and nothing here waits for init before the
        // listeners below are registered.
        SdkManager.getInstance().init(getActivity(), new InitSdkListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String s) {

            }
        });


        //登陆结果回调
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                Log.i("AgentMQAW", "Demo: [" + userInfo.userName + "] 登录成功 [" + userInfo.userId + "]");


                // The login result is repackaged as JSON with userId, userName and token, then
                // broadcast as a string. A JSONException is rethrown as an unchecked exception.
                JSONObject userInfoJson = new JSONObject();
                try {
                    userInfoJson.put("userId", userInfo.userId);
                    userInfoJson.put("userName", userInfo.userName);

                    userInfoJson.put("token", userInfo.token);
                    SendBroadcastTool.sendAgentLoginSuccessBroadcast(userInfoJson.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // After a successful login the real-name info is fetched and only logged. Its
                // failure is ignored and cannot affect the login broadcast, which has already been
                // sent.
                SdkManager.getInstance().realNameInfo(getActivity(), new RealNameInfoListener() {
                    @Override
                    public void onSuccess(RealNameInfo realNameInfo) {
                        Log.i("AgentMQAW", "Demo: [ 实名信息 [" + realNameInfo.toString() + "]");
                    }

                    @Override
                    public void onFailed(String s) {

                    }
                });

            }


            @Override
            public void onFailed(String s) {
                Log.i("AgentMQAW", "登录失败" + s);
            }
        });
        // 登出回调接口
        SdkManager.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                // A successful SDK-side logout is reported through sendAccountFromSdkBroadcast.
                // Logout failures are not reported.
                SendBroadcastTool.sendAccountFromSdkBroadcast();
            }


            @Override
            public void onFailed(String s) {

            }
        });
    }



    @Override
    public void uploadRoleInfo(RoleParams roleParams) {
        // A fresh RoleInfo replaces the previous one on each upload, so pay uses the role from the
        // most recent upload.
        roleInfo = new RoleInfo();
        // 游戏角色ID
        roleInfo.setGameRoleID(roleParams.getRoleid());
        // 游戏角色名字
        roleInfo.setGameRoleName(roleParams.getRoleName());
        // 当前等级
        roleInfo.setGameRoleLevel(roleParams.getRoleLevel());
        // VIP等级
        roleInfo.setVipLevel(roleParams.getRoleVip());
        // 游戏服务器ID
        roleInfo.setServerID(roleParams.getServerId());
        // 游戏服务器名字
        roleInfo.setServerName(roleParams.getServerName());


        // The data type maps to the SDK event: 1 is enter server, 2 is create role and 3 is level
        // up. Any other value still updates roleInfo for pay but sends nothing to the SDK.
        if (roleParams.getDataType() == 1) {
            SdkManager.getInstance().setGameRoleInfo(getActivity(), roleInfo, RoleInfo.ENTER_SERVER);
        } else if (roleParams.getDataType() == 2) {
            SdkManager.getInstance().setGameRoleInfo(getActivity(), roleInfo, RoleInfo.CREATE_ROLE);
        } else if (roleParams.getDataType() == 3) {
            SdkManager.getInstance().setGameRoleInfo(getActivity(), roleInfo, RoleInfo.LEVEL_UP);
        }
    }



    @Override
    public void loginAgentSdk() {
        SdkManager.getInstance().login(getActivity());
    }


    @Override
    public void logout() {
        SdkManager.getInstance().logout(getActivity());
    }



    @Override
    public void pay(PayParams game_orderInfo, JSONObject usdk_orderInfo) {
        // optString does not throw when order_id is missing. The value it yields is used both as
        // the CP order id and as the pass-through callback info.
        String orderid = usdk_orderInfo.optString("order_id");

        // The count is fixed at 1, so the PayParams price is passed as the amount for a single
        // item.
        OrderInfo orderInfo = new OrderInfo();
        // 商品ID
        orderInfo.setGoodsID(game_orderInfo.getProductId());
        // 商品名称
        orderInfo.setGoodsName(game_orderInfo.getProductName());
        // 商品价格
        orderInfo.setAmount(game_orderInfo.getPrice());
        // 商品数量
        orderInfo.setCount(1);
        // 游戏订单号
        orderInfo.setCpOrderID(orderid);
        // 透传信息
        orderInfo.setCallBackInfo(orderid);
        // Success and failure are both broadcast back to the game.
        SdkManager.getInstance().pay(getActivity(), orderInfo, roleInfo, new PayResultListener() {
            // On success the SDK's string is discarded and a fixed message is sent instead. On
            // failure the SDK's message is forwarded, together with both original order objects.
            @Override
            public void onSuccess(String s) {

                SendBroadcastTool.sendAgentPayBroadcast(true, game_orderInfo, usdk_orderInfo, "支付成功");
            }

            @Override
            public void onFailed(String s) {
                SendBroadcastTool.sendAgentPayBroadcast(false, game_orderInfo, usdk_orderInfo, s);
            }
        });
    }


    @Override
    public void exitGame() {
        // 退出游戏

        SdkManager.getInstance().exit(getActivity());

    }
}
