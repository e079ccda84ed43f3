package com.ky.com.usdk.net;

import android.content.Context;

import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A usdk request: M is the model it sends, S and F what its callback gets.
 */
public abstract class NetModel<M, S, F> {
    protected M model;

    public NetModel<M, S, F> setModle(M model) {
        this.model = model;
        return this;
    }

    /**
     * The common request parameters: game_id from the config and the device description.
     */
    protected JSONObject getParames(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", Util.channelConfigMap.get("game_id"));
            JSONObject device = DeviceModel.buildDevice().toJson();
            Iterator<String> keys = device.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, device.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected String name() {
        return getClass().getSimpleName();
    }

    protected abstract String getUrl();

    /**
     * The URL set in Util.urlsJson under key; when empty, the usdk server base URL plus key.
     */
    protected String getBaseUrl(String key) {
        String url = Util.urlsJson == null ? "" : Util.urlsJson.optString(key);
        if (!url.isEmpty()) {
            return url;
        }
        return Util.channelConfigMap.get("usdk_server_url") + key;
    }

    public abstract boolean dowork(Context context, NetCallBack<S, F> callback);
}
