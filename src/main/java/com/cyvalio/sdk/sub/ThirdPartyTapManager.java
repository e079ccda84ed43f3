/*
 * A lazily created singleton that passes the TapTap support check and the automatic update
 * straight to TapImpl's singleton and keeps no state of its own.
 */
package com.cyvalio.sdk.sub;

import android.app.Activity;

import com.cyvalio.sdk.sub.tap.impl.TapImpl;

/**
 * Gives the app updater the TapTap channel's support check and update.
 */
public class ThirdPartyTapManager {
    private static ThirdPartyTapManager instance;

    public static synchronized ThirdPartyTapManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyTapManager();
        }

        return instance;
    }

    private ThirdPartyTapManager() {
    }

    /**
     * Returns TapImpl's answer unchanged.
     */
    public boolean isSupport(Activity activity) {
        return TapImpl.getInstance().isSupport(activity);
    }

    public void autoUpdate(Activity activity) {
        TapImpl.getInstance().autoUpdate(activity);
    }
}
