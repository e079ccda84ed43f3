/*
 * Holds the process-wide ad manager and picks its concrete class at runtime from the channel
 * config key "admainclass". Any failure to load or construct that class, including a missing key,
 * falls back to this base class. The base class shows no ads and fails every reward request at
 * once. Subclasses override the ad methods and share the stored reward callback through the
 * singleton.
 */
package com.pelrevan.adsdk;

import android.content.Context;
import android.util.Log;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.Util;
import com.pelrevan.adsdk.bean.ADUserInfo;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

public class ADSDKManager extends PluyInterface {

    public static ADSDKManager manager = null;
    RewardVideoCallBack rewardVideoCallBack;



    public static ADSDKManager getInstance() {
        if (manager == null) {
            // Channel config names the concrete ad adapter class; fall back to this no-op base
            String className = Util.channelConfigMap.get("admainclass");
            // A null or unknown class name, or a class that is not an ADSDKManager, throws here
            // and is caught, so the finally block still leaves a usable manager.
            try {
                Class<?> c = Class.forName(className);
                manager = (ADSDKManager) c.newInstance();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (manager == null) {
                    manager = new ADSDKManager();
                }
            }
        }
        return manager;
    }
    public static void setManager(ADSDKManager m) {
        manager = m;
    }


    protected ADSDKManager() {

    }


    public void initADSDK(Context context) {
        Log.d("ADSDKManager", "into initADSDK");
    }

    public void loadRewardVideoAD(ADUserInfo adUserInfo) {

    }
    public void showRewardVideoAD(Context context, int adId, RewardVideoCallBack rewardVideoCallBack, String extInfo) {
        // The base manager has no ad network, so the caller gets its failure callback right away
        // with its own extInfo.
        rewardVideoCallBack.onFailure(extInfo);
    }

    public void setRewardVideoAdCallBck(RewardVideoCallBack rewardVideoCallBack) {
        this.rewardVideoCallBack = rewardVideoCallBack;
    }

    public RewardVideoCallBack getRewardVideoCallBack() {
        // This reads through getInstance, so calling it on any instance returns the callback
        // stored on the singleton.
        return getInstance().rewardVideoCallBack;
    }
}
