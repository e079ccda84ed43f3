/*
 * Produces a device identifier and caches it in the app's shared preferences. InitSdk returns the
 * cached value when one exists. Otherwise it loads the first available of two optional OaidUnit
 * subclasses by reflection, calls its initOaid, and stores a non-null result; when no value is
 * obtained it falls back to getDeviceId. getDeviceId reads the device id through TelephonyManager,
 * uses ANDROID_ID if that read throws, and builds a random id if the value is still null. Both
 * methods share the static deviceid and oaidUnit fields and write the same preference key, so
 * calls after the first reuse the earlier result.
 */
package com.ky.com.usdk.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

/**
 * 设备序列号获取类
 */

public class OaidUnit {

    public static final String TAG = "hzmddd";

    /**
     * Set once a subclass has been loaded by reflection. After that, InitSdk skips reflection and
     * calls getDeviceId, which returns the static deviceid when it is already set.
     */
    static OaidUnit oaidUnit = null;

    private static final String PRE_DIR = "game_pay_sdk";
    private static final String SHARE_OAID_KEY = "jhsdk_oaid_id_cache";
    private static final String SHARE_DeviceId_KEY = "jhsdk_device_id_cache";

    /**
     * Never returns null: each path returns either a non-null cached id, a non-null deviceid, or
     * the result of getDeviceId, which always fills deviceid in its finally block.
     */
    public static String InitSdk(final Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
        // The cached value may have come from initOaid or from getDeviceId, because both store
        // under this key.
        String id = prefs.getString(SHARE_OAID_KEY, null);

        if (id != null) {
            return id;
        }

        if (oaidUnit != null) {
            return getDeviceId(context);
        }

        //通过反射加载可选的 OAID 实现类
        Class<?> oaidClass = null;
        try {
            // Oaid1025Unit is tried first, and Oaid220Unit only if that class is absent. If
            // neither class exists, oaidClass stays null and control goes to the final check
            // below.
            oaidClass = Class.forName("com.ky.com.usdk.oaid.oaid.Oaid1025Unit");
        } catch (ClassNotFoundException ex) {
            try {
                oaidClass = Class.forName("com.ky.com.usdk.oaid.oaid.Oaid220Unit");
            } catch (ClassNotFoundException e) {
            }
        }

        if (oaidClass != null) {
            try {
                oaidUnit = (OaidUnit) oaidClass.newInstance();
                // Every catch branch handles a failure here the same way as the final check: keep
                // deviceid if it is already set, otherwise call getDeviceId.
                deviceid = oaidUnit.initOaid(context);
            } catch (IllegalAccessException e) {
                if (deviceid == null) {
                    return getDeviceId(context);
                } else {
                    prefs.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    prefs.edit().commit();
                    return deviceid;
                }
            } catch (InstantiationException e) {
                if (deviceid == null) {
                    return getDeviceId(context);
                } else {
                    prefs.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    prefs.edit().commit();
                    return deviceid;
                }
            } catch (Throwable e) {
                if (deviceid == null) {
                    return getDeviceId(context);
                } else {
                    prefs.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    prefs.edit().commit();
                    return deviceid;
                }
            }
        }
        if (deviceid == null) {
            return getDeviceId(context);
        } else {
            prefs.edit().putString(SHARE_OAID_KEY, deviceid).apply();
            prefs.edit().commit();
            return deviceid;
        }
    }

    /**
     * Shared by InitSdk and getDeviceId. Once it is non-null, getDeviceId returns it without
     * querying TelephonyManager again.
     */
    protected static String deviceid;

    public static String getDeviceId(Context context) {
        if (deviceid != null) {
            return deviceid;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and up tries getImei(0) and then getDeviceId(); API 23 to 25 uses
            // getDeviceId(0); older versions use getDeviceId(). A null result without an exception
            // skips ANDROID_ID and goes straight to the random id in finally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceid = tm.getImei(0);

                if (TextUtils.isEmpty(deviceid)) {
                    deviceid = tm.getDeviceId();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceid = tm.getDeviceId(0);
            } else {
                deviceid = tm.getDeviceId();
            }
        } catch (Exception ex) {
            //无法读取 IMEI 时退回使用 ANDROID_ID
            deviceid = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } finally {
            // This block runs after both the normal path and the catch, so a null from
            // TelephonyManager or from ANDROID_ID ends in a random id. For example, nextInt()
            // returning -42 gives "random_000000-420000000".
            if (deviceid == null) {
                deviceid = "random_000000" + new Random().nextInt() + "0000000";
            }
            SharedPreferences prefs = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
            prefs.edit().putString(SHARE_OAID_KEY, deviceid).apply();
            prefs.edit().commit();
            //任何异常都不向外抛出，总是返回一个设备标识
            return deviceid;
        }
    }

    //由子类实现，默认返回 null
    public String initOaid(Context context) {
        return null;
    }

    public interface OaidCallback {
        public void success(boolean succeeded, String oaid);
    }

}
