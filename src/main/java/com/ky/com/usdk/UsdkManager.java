package com.ky.com.usdk;

import android.app.Activity;

import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.pluy.PluyActivityManager;
import com.ky.com.usdk.pluy.PluyManagerFormPro;
import com.ky.com.usdk.tool.Util;

import org.json.JSONObject;

/**
 * Entry point for the game: init hands the game's activity to the plugins and starts the channel.
 */
public class UsdkManager {
    private static UsdkManager manager = null;
    public RoleParams role;
    private Activity activity;

    public static synchronized UsdkManager manager() {
        if (manager == null) {
            manager = new UsdkManager();
        }
        return manager;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The game's one call at start. Plugins get the activity and the init events before the
     * channel adapter is initialised.
     */
    public void init(Activity activity) {
        this.activity = activity;
        PluyActivityManager.pluyActivityManager.setContext(activity);
        PluyManagerFormPro.pluyManagerFormPro.setContext(activity);
        PluyManagerFormPro.pluyManagerFormPro.UsdkInitBefore(Util.channelConfigMap.get("game_id"), Util.channelConfigMap.get("channel_id"));
        PluyManagerFormPro.pluyManagerFormPro.UsdkInitSuccess(Boolean.parseBoolean(Util.channelConfigMap.get("isTest")), new JSONObject());
        AgentAdapter.manager().initAgentSdk();
    }
}
