package com.calberen.channel_mqaw;

import android.content.Context;

import com.ky.com.usdk.model.UsdkApplicationManager;
import com.cyvalio.sdk.application.MqawSdkApplication;

/**
 * attachBaseContext runs before onCreate and creates the manager there. The null check in
 * createApplicationManager keeps onCreate from making a second one.
 */
public class UsdkAgentApplication extends MqawSdkApplication {
    UsdkApplicationManager applicationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        createApplicationManager(getApplicationContext());
        applicationManager.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        createApplicationManager(base);
        applicationManager.attachBaseContext(base);
    }

    private void createApplicationManager(Context context) {
        if (applicationManager == null) {
            applicationManager = new UsdkApplicationManager(this);
        }
    }
}
