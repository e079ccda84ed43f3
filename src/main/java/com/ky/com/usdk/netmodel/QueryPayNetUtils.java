/*
 * Asks the server for the status of one payment order. getParames adds the current player's id and
 * token and the model's order_id to the base request parameters, and dowork posts them to the
 * checkorder endpoint with a NetTask. The reply is passed to the caller's NetCallBack: codes 200
 * and 210 count as success and every other code counts as failure. The model must hold an order_id
 * before dowork runs, because getParames is called only while the request is being built.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.net.NetworkImpl;
import com.ky.com.usdk.tool.DialogUtil;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPayNetUtils extends NetModel<JSONObject, NetResultCode, NetResultCode> {

    public QueryPayNetUtils() {
    }

    @Override
    protected String name() {
        return "query";
    }

    @Override
    public JSONObject getParames(Context context) {
        JSONObject jsonObject = super.getParames(context);
        try {
            // When MemInfo.info is null (no logged-in player), empty strings are sent for the id
            // and token so the request can still be built.
            jsonObject.put("player_id", MemInfo.info == null ? "" : MemInfo.info.getPlayer_id());
            jsonObject.put("player_token", MemInfo.info == null ? "" : MemInfo.info.getPlayer_token());
            // If the model has no order_id, getString throws a JSONException, which is caught
            // below; the keys already added stay, and the request goes out without order_id.
            jsonObject.put("order_id", model.getString("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.msg("u8支付结果请求参数：" + jsonObject.toString());
        return jsonObject;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl("checkorder");
    }

    @Override
    public boolean dowork(Context ctx, final NetCallBack<NetResultCode, NetResultCode> callback) {
        // With no connection no request is sent, but true is still returned. A callback gets code
        // -1; without a callback, only any dialog opened through DialogUtil is closed.
        if (!NetworkImpl.isNetWorkConneted(ctx)) {
            if (callback != null) {
                callback.onFail(new NetResultBuild(-1, "请检查网络").create());
            } else {
                try {
                    DialogUtil.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        new NetTask() {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // A null or empty reply, as judged by JsonUtil.isNull, is reported as code -1
                // before any code field is read.
                if (JsonUtil.isNull(jsonObject)) {
                    if (callback != null) {
                        callback.onFail(new NetResultBuild(-1, "网络异常").create());
                    }
                } else {
                    Logger.msg("u8支付结果返回参数:" + jsonObject.toString());
                    // A missing code defaults to 0, so such a reply falls into the failure branch
                    // and carries the server's msg.
                    int cnum = jsonObject.optInt("code", 0);
                    if (cnum == 200 || cnum == 210) {
                        if (callback != null) {
                            callback.onSuccess(new NetResultBuild(cnum, jsonObject.optString("msg")).create());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(new NetResultBuild(cnum, jsonObject.optString("msg")).create());
                        }
                    }
                }
            }
        }.execute(ctx, getUrl(), getParames(ctx).toString(), true, false, false, false);

        return true;
    }
}
