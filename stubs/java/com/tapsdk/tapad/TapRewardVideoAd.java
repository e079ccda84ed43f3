// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapRewardVideoAd (ad service, not rebuilt):
// showRewardVideoAd plays the ad through at once: show, complete, reward, close.
package com.tapsdk.tapad;

import android.app.Activity;

public class TapRewardVideoAd {

    final int spaceId;
    private RewardAdInteractionListener listener;

    TapRewardVideoAd(int spaceId) {
        this.spaceId = spaceId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Here the listener gets show, complete, a verified reward and close at once, on the caller's
     * thread; TapAd reports these while the user watches.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onAdClick();
    }
}
