/*
 * Reports a role's data to the server's role endpoint. getParames wraps the RoleParams model as
 * "role" JSON together with the logged-in player's token and id, and dowork posts it with a
 * NetTask. The reply counts as success only for code 200. For data type 5 the amount from
 * setChargeMoney is added as "money", so setChargeMoney must be called before dowork for that
 * type.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.RoleParams;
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

public class RoleNetUtils extends NetModel<RoleParams, NetResultCode, NetResultCode> {
	/**
	 * Sent only when the model's data type is 5; if setChargeMoney was never called, it stays 0.0.
	 */
	private double chargeMoney;
	@Override
	protected JSONObject getParames(Context context) {
		JSONObject jsonObject = super.getParames(context);
		try {
			jsonObject.put("role", model.toJson());
			// MemInfo.info is read directly here, so a player must be logged in before this
			// request is built.
			jsonObject.put("player_token", MemInfo.info.getPlayer_token());
			jsonObject.put("player_id", MemInfo.info.getPlayer_id());
			if(model.getDataType() == 5){ //充值类型时附带充值金额
				jsonObject.put("money",chargeMoney);
			}
			Logger.msg("jh RoleUpdate请求参数：" + jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	@Override
	public boolean dowork(Context ctx, final NetCallBack<NetResultCode, NetResultCode> callback) {
		// With no connection no request is made, and true is still returned. A callback gets code
		// -1; without a callback, any open dialog is dismissed.
		if(!NetworkImpl.isNetWorkConneted(ctx)){
			if(callback != null){
				callback.onFail(new NetResultBuild(-1, "请检查网络").create());
			}else{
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
				if (JsonUtil.isNull(jsonObject)) {
					if (callback != null) {
						callback.onFail(new NetResultBuild(-1, "网络异常").create());
					}
				} else {
					Logger.msg("jh RoleUpdate响应参数：" + jsonObject.toString());
					int cnum = jsonObject.optInt("code", 0);
					// Only 200 is a success here. Any other code, including the default 0 for a
					// missing code field, goes to onFail with the server's msg.
					if (cnum == 200) {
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

	public void setChargeMoney(double chargeMoney) {
		this.chargeMoney = chargeMoney;
	}

	@Override
	protected String name() {
		return "updateRoleInfo";
	}

	@Override
	protected String getUrl() {
		return getBaseUrl("role");
	}
}
