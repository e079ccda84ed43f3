package com.cyvalio.sdk.application;

import android.app.Application;

import com.cyvalio.sdk.sub.tap.impl.TapImpl;

/**
 * The channel SDK's application; it tells the TapTap channel that the application was created.
 */
public class MqawSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TapImpl.getInstance().onApplicationCreate(this);
    }
}
