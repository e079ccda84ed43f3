// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdSdk (ad service, not rebuilt):
// init keeps the config; ads load only after it.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdSdk {

    public static TapAdConfig config;

    public static void init(Context context, TapAdConfig tapAdConfig) {
        config = tapAdConfig;
    }
}
