/*
 * Adapts the reward-video flow to the TapTap ad SDK as an ADSDKManager subclass that registers
 * itself as the singleton when it is constructed. UsdkInitSuccess configures and starts the SDK
 * once, using parameters read from the plugin registered under this class's name.
 * showRewardVideoAD stores the caller's callback, loads an ad for the configured space ID and
 * shows it once it is cached. The SDK listeners then report success, cancel or failure through the
 * stored callback. Each report clears the callback, so only the first outcome of a show reaches
 * the caller.
 */
package com.pelrevan.adsdk.adapter.tap;

import android.content.Context;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.ToastUtil;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.pelrevan.adsdk.ADSDKManager;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

import org.json.JSONObject;

public class TapnAdManager extends ADSDKManager {

    /**
     * Set on the first init call so that repeated success notifications do not initialise the SDK
     * twice.
     */
    private boolean binit = false;

    public TapnAdManager() {
        // Constructing this class, whether by reflection in getInstance or directly, makes it the
        // instance that getInstance returns.
        ADSDKManager.setManager(this);
    }

    @Override
    public void UsdkInitSuccess(boolean debug, JSONObject obj) {
        super.UsdkInitSuccess(debug, obj);
        if(binit){
            return;
        }
        binit = true ;
        // All TapTap parameters come from the plugin entry keyed by this class's fully qualified
        // name.
        PluyInterface pluyinterface = PluyInterface.pluyMap.get(TapnAdManager.class.getName());


        String tapad_appid = pluyinterface.getParam("tapad_appid");
        String tapad_appname = pluyinterface.getParam("tapad_appname");
        String tapad_adkey = pluyinterface.getParam("tapad_adkey");

        System.out.println("tapad_appid:" + tapad_appid);
        System.out.println("tapad_appname:" + tapad_appname);


        // The media ID must be a numeric string, because Long.parseLong throws
        // NumberFormatException on anything else and init then never runs.
        TapAdConfig tapAdConfig = new TapAdConfig.Builder()
                .withMediaId(Long.parseLong(tapad_appid)) // 这里输入你的媒体 ID
                .withMediaName(tapad_appname) // 这里输入你的媒体名称
                .withMediaKey(tapad_adkey)
                .withMediaVersion("1") // 填写你的媒体版本号
                .enableDebug(debug) // 输出相关信息，为了方便开发者调试
                .withGameChannel("") // 游戏渠道
                .shakeEnabled(false) // 是否开启摇一摇
                .withCustomController(new TapAdCustomController() {
                }).build();
        TapAdSdk.init(activity, tapAdConfig);
    }

    @Override
    public void showRewardVideoAD(Context context, int adId, RewardVideoCallBack rewardVideoCallBack, String extInfo) {
        // The listeners below fetch this callback again through getRewardVideoCallBack rather than
        // capturing the parameter, so clearing it after one event silences every later event.
        setRewardVideoAdCallBck(rewardVideoCallBack);
        TapAdManager tapAdManager = TapAdManager.get();
        TapAdNative tapAdNative = tapAdManager.createAdNative(context);
        PluyInterface pluyinterface = PluyInterface.pluyMap.get(TapnAdManager.class.getName());
        // The space ID is parsed with Integer.parseInt, so it must be a decimal string within int
        // range.
        String tapad_adid = pluyinterface.getParam("tapad_adid");
        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(Integer.parseInt(tapad_adid)) // 这里输入你的广告位 ID
                .build();
        // Loading is asynchronous and this method returns before any outcome, which arrives later
        // through this listener.
        tapAdNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error shows a toast and fails the stored callback.
                ToastUtil.show(context, "广告加载失败：" + message);
                if (TapnAdManager.this.getRewardVideoCallBack() != null) {
                    TapnAdManager.this.getRewardVideoCallBack().onFailure(extInfo);
                    TapnAdManager.this.setRewardVideoAdCallBck(null);
                }

            }

            // Nothing is shown at this point; display waits for onRewardVideoCached so the video
            // is ready to play.
            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 广告展示监听回调
                    }

                    // Closing counts as a cancel only if no result has been reported yet. After a
                    // verified reward, the callback is already null and this does nothing.
                    @Override
                    public void onAdClose() {
                        // 广告关闭监听回调
                        if (TapnAdManager.this.getRewardVideoCallBack() != null) {
                            TapnAdManager.this.getRewardVideoCallBack().onCancel(extInfo);
                            TapnAdManager.this.setRewardVideoAdCallBck(null);
                        }
                    }

                    // Reaching the end of the video reports success even when onRewardVerify has
                    // not fired. Whichever of the two comes first reports success, and the second
                    // finds no callback.
                    @Override
                    public void onVideoComplete() {
                        // 广告视频播放结束时的监听回调
                        if (TapnAdManager.this.getRewardVideoCallBack() != null) {
                            TapnAdManager.this.getRewardVideoCallBack().onSuccess(extInfo);
                            TapnAdManager.this.setRewardVideoAdCallBck(null);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // 广告播放失败回调
                        if (TapnAdManager.this.getRewardVideoCallBack() != null) {
                            TapnAdManager.this.getRewardVideoCallBack().onFailure(extInfo);
                            TapnAdManager.this.setRewardVideoAdCallBck(null);
                        }
                    }

                    // A false rewardVerify leaves the callback in place, so a later close or skip
                    // can still report a cancel.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        //奖励发放回调 rewardVerify - 是否达到激励条件，false：不满足，true:满足。
                        if (rewardVerify && TapnAdManager.this.getRewardVideoCallBack() != null) {
                            TapnAdManager.this.getRewardVideoCallBack().onSuccess(extInfo);
                            TapnAdManager.this.setRewardVideoAdCallBck(null);
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        // 跳过播放回调
                        if (TapnAdManager.this.getRewardVideoCallBack() != null) {
                            TapnAdManager.this.getRewardVideoCallBack().onCancel(extInfo);
                            TapnAdManager.this.setRewardVideoAdCallBck(null);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击回调
                    }
                });
                // The ad is shown on the inherited activity rather than on the context passed to
                // showRewardVideoAD.
                ad.showRewardVideoAd(activity);

            }
        });
    }
}
