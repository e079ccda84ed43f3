/*
 * Sets up the SDK at the Application level. The constructor loads config, then PluyManager
 * plugins, then the logging switch. loadUsdkConfig merges every .properties file under the assets
 * "usdk" folder into Util.channelConfigMap, creating PluyInterface plugins and an app listener
 * along the way. UsdkConfig.properties is read last, so its keys override those of the per-SDK
 * files. The host Application must call onCreate and attachBaseContext, which pass on to every
 * listener.
 */
package com.ky.com.usdk.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.crash.YFCrashHandler;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.SDKTools;
import com.ky.com.usdk.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public  class UsdkApplicationManager {

    /**
     * Static, so each construction replaces it.
     */
    public static Application application;

    /**
     * Static and never cleared, so each construction that finds "application_class" adds one more
     * listener.
     */
    public static List<UsdkApplctionListener> listeners = new ArrayList<UsdkApplctionListener>();
    String TAG = "USDK";
    public UsdkApplicationManager(Application application) {
        UsdkApplicationManager.application = application;
        // Must run first because the logger line below reads Util.channelConfigMap.
        loadUsdkConfig();
        PluyManager.loadPluy(application);
        // Boolean.parseBoolean returns true only for "true" in any case; a missing key gives
        // false.
        Logger.setLog(Boolean.parseBoolean(Util.channelConfigMap.get("isTest")));
        Logger.msg("Util.channelConfigMap : " + Util.channelConfigMap.toString());
    }


    public  Application getApplication() {
        return application;
    }


    public  Context getApplicationContext() {
        return application.getApplicationContext();
    }


    public  Context getBaseContext() {
        return application.getBaseContext();
    }


    public  ApplicationInfo getApplicationInfo() {
        // Returns null only below API 4.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.DONUT) {
            return application.getApplicationInfo();
        }
        return null;
    }
    /**
     * The crash handler starts before any listener, and listeners run in the order they were
     * added.
     */
    public void onCreate() {
        //初始化共享崩溃
        YFCrashHandler.getInstance().init(getApplicationContext());

        for (UsdkApplctionListener applistener : listeners) {
            applistener.onCreate();
        }
    }



    //读取具体SDK配置
    private void loadUsdkConfig() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            String[] list = application.getAssets().list("usdk/");
            // If the path with a trailing slash lists nothing, it retries without the slash.
            if (list.length == 0) {
                list = application.getAssets().list("usdk");
            }
            for (String file : list) {
                // Skipped here and read after the loop so its values win.
                if (file.equals("UsdkConfig.properties")) {
                    continue;
                }
                if (file.endsWith(".properties")) {
                    Map<String, String> tempMap = SDKTools.getAssetPropConfig(application, "usdk/" + file);
                    Iterator<String> keys = tempMap.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A key found in more than one SDK file keeps the value from whichever
                        // file the listing gives later.
                        String value = tempMap.get(key).toString();
                        map.put(key, value);
                    }
                    Logger.msg("usdk/" + file);
                    Logger.msg(tempMap.toString());
                    // If a file has both keys, pluyMainClass is used and mainclass is ignored.
                    if (tempMap.containsKey("pluyMainClass")) {
                        String pluyMainClass = tempMap.get("pluyMainClass");
                        createPluyInterface(pluyMainClass, tempMap);
                    } else if (tempMap.containsKey("mainclass")) {
                        String pluyMainClass = tempMap.get("mainclass");
                        createPluyInterface(pluyMainClass, tempMap);
                    }
                }
            }
            //加载游戏通用配置
            Map<String, String> tempMap = SDKTools.getAssetPropConfig(application, "usdk/UsdkConfig.properties");
            Iterator<String> keys = tempMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = tempMap.get(key).toString();
                map.put(key, value);
                //创建游戏中配置的Application监听
                if (key.equals("application_class")) {
                    createApplicationListener(value);
                }

            }
            // Assigned only after every file has been read, so an earlier exception leaves
            // channelConfigMap and urlsJson as they were.
            Util.channelConfigMap = map;
            String url_json = PreferencesUtils.getString(application, "url_json", null);
            // With no cached "url_json", only the default crash URL is set; malformed cached JSON
            // throws and is caught below after the config map is already set.
            if (url_json == null) {
                Util.urlsJson = new JSONObject();
                Util.urlsJson.put(Constant.URL_CRASH, Constant.DEFAULT_URL_CRASH);
            } else {
                JSONObject urlJson = new JSONObject(url_json);
                Util.urlsJson = urlJson;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void attachBaseContext(Context base) {
        for (UsdkApplctionListener applistener : listeners) {
            applistener.attachBaseContext(base);
        }
    }

    /**
     * 加载子接口
     */
    private void createPluyInterface(String className, Map<String, String> tempMap) {
        try {
            if (className != null && !className.trim().isEmpty()) {
                Class<?> clazz = Class.forName(className);
                PluyInterface pluyInterface = (PluyInterface) clazz.newInstance();
                pluyInterface.loadConfig(tempMap);
                PluyInterface.pluyList.add(pluyInterface);
                PluyInterface.pluyMap.put(className, pluyInterface);
                Logger.msg("createPluyInterface : " + className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Application监听
     */
    private void createApplicationListener(String application_class) {
        try {
            if (application_class != null && !application_class.trim().isEmpty()) {
                Class<UsdkApplctionListener> clazz = (Class<UsdkApplctionListener>) Class.forName(application_class.trim());
                UsdkApplctionListener applicationListener = clazz.newInstance();
                applicationListener.setApplication(application);
                listeners.add(applicationListener);
                Logger.msg("createApplicationListener : " + application_class);
            }

        } catch (Exception e) {
            System.out.println("createApplicationListener error : " + application_class);
            e.printStackTrace();
        }
    }
}
