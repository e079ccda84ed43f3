/*
 * Reward-video result callback: success, cancel or failure, each with an extra info string.
 */
package com.pelrevan.adsdk.callback;

public interface RewardVideoCallBack {

    void onSuccess(String extInfo);

    void onCancel(String extInfo);

    void onFailure(String extInfo);
}
