// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdManager (ad service, not rebuilt):
// the shared manager that hands out TapAdNative loaders.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdManager {

    private static final TapAdManager INSTANCE = new TapAdManager();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative();
    }
}
