// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdNative (ad service, not rebuilt):
// loadRewardVideoAd fails before TapAdSdk.init, else loads and caches an ad for the space id,
// synchronously.
package com.tapsdk.tapad;

public class TapAdNative {

    TapAdNative() {
    }

    public void loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener listener) {
        if (TapAdSdk.config == null) {
            listener.onError(-1, "TapAdSdk is not initialized");
            return;
        }
        TapRewardVideoAd ad = new TapRewardVideoAd(adRequest.spaceId);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }
}
