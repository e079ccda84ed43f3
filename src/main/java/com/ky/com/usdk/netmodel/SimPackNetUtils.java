/*
 * Fetches the emulator-check settings for the configured channel. getParames adds channel_id from
 * the AgentAdapter config to the base parameters, and dowork posts them to the URL_SIMPACK
 * endpoint. On code 200 with data.is_check set to "yes", the pack_simulator and white arrays are
 * copied into a SimPackInfo that is passed to onSuccess. When is_check is "no", or the code is not
 * 200, onFail is called with a message. No connectivity check runs before the request is sent.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.SimPackInfo;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.net.SimPackResultBuild;
import com.ky.com.usdk.net.SimPackResultCode;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SimPackNetUtils extends NetModel<JSONObject, SimPackInfo, SimPackResultCode> {
	public SimPackNetUtils() {
	}

	@Override
	protected JSONObject getParames(Context context) {
		//公共信息
		JSONObject jsonObject = super.getParames(context);
		try {
			jsonObject.put("channel_id", AgentAdapter.manager().getConfigParam("channel_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.msg("模拟器数据请求：" + jsonObject.toString());
		return jsonObject;
	}

	@Override
	protected String getUrl() {
		return getBaseUrl(Constant.URL_SIMPACK);
	}

	@Override
	public boolean dowork(Context ctx, final NetCallBack<SimPackInfo, SimPackResultCode> callback) {
		new NetTask() {
			@Override
			protected void onPostExecute(JSONObject jsonObject) {
				if(JsonUtil.isNull(jsonObject)){
					if(callback != null){
						// Failure results carry only a message; the other two builder fields are
						// null.
						callback.onFail(new SimPackResultBuild("网络异常", null, null).create());
					}
				}else{
					// optInt without a default returns 0 when code is absent, so that case goes to
					// the else branch and reports the server's msg.
					if(jsonObject.optInt("code") == 200){
						Logger.msg("请求模拟器数据返回：" + jsonObject.toString());
						JSONObject data = jsonObject.optJSONObject("data");

						String is_check = data.optString("is_check");
						// Only "yes" and "no" are handled. Any other is_check value, or a missing
						// key, ends without calling the callback at all.
						if(is_check.equals("yes")){
							SimPackInfo packInfo = new SimPackInfo();
							packInfo.setIs_check(data.optString("is_check"));
							packInfo.setPack_simulator(data.optJSONArray("pack_simulator"));
							packInfo.setWhite(data.optJSONArray("white"));
							Logger.msg("获取模拟器请求数据jsonarray：" + packInfo);
							if(callback != null){
								callback.onSuccess(packInfo);
							}
						}else if(is_check.equals("no")){
							if(callback != null){
								callback.onFail(new SimPackResultBuild("未开启模拟器检测", null, null).create());
							}
						}


					}else{
						if(callback != null){
							callback.onFail(new SimPackResultBuild(jsonObject.optString("msg"), null, null).create());
						}
					}
				}
			}
		}.execute(ctx, getUrl(), getParames(ctx).toString(), true, false, false, false);
		return true;
	}
}
