/*
 * Contract for an app-level hook that UsdkApplicationManager creates from the "application_class"
 * config key; it receives the Application, then onCreate and attachBaseContext.
 */
package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public interface UsdkApplctionListener {

    public  Application getApplication();

    public void setApplication(Application application);


    public  Context getApplicationContext();


    public  Context getBaseContext();



    public  ApplicationInfo getApplicationInfo();

    public void onCreate();

    public void attachBaseContext(Context base);
}
