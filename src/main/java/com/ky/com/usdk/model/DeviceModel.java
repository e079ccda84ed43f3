/*
 * Collects device facts into a lazily built shared DeviceModel and sends them as JSON with
 * requests. buildDevice reads the user agent, the Android release and the display size from
 * UsdkManager's activity, and it starts OaidUnit. toJson adds the device id from OaidUnit.
 * buildDevice needs UsdkManager's activity to exist before the first call.
 */
package com.ky.com.usdk.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.oaid.OaidUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModel {
    private static final String TAG = "hzmddd";

    public static DeviceModel deviceModel = null;
    /**
     * These defaults stay for any field not reached when buildDevice fails partway.
     */
    public String deviceinfo = "undefined";
    public String userip = "0.0.0.0";
    public String userua = "aa";

    public int heightPixels;
    public int widthPixels;

    private DeviceModel() {

    }

    /**
     * The instance is cached before the try block, so an exception leaves a partly filled model
     * that is never rebuilt. For example, if getUserUa throws, deviceinfo stays "undefined" and
     * both sizes stay 0.
     */
    public static DeviceModel buildDevice() {
        if (deviceModel == null) {
            System.out.println("create UsdkManager build deviceModel");
            deviceModel = new DeviceModel();
            try {
                deviceModel.userua = getUserUa(UsdkManager.manager().getActivity());
                deviceModel.userip = "0.0.0.0";
                deviceModel.deviceinfo = "android:" + Build.VERSION.RELEASE;
                OaidUnit.InitSdk(UsdkManager.manager().getActivity());
                Point point = new Point();
                WindowManager windowManager = UsdkManager.manager().getActivity().getWindowManager();
                windowManager.getDefaultDisplay().getSize(point);
                // On a 1080x2400 display this gives "android:" + release + "|1080x2400".
                deviceModel.deviceinfo += "|" + point.x + "x" + point.y;
                deviceModel.heightPixels = point.y;
                deviceModel.widthPixels = point.x;

            }catch (Exception ex) {
                Log.d(TAG,"Get imei error,e=:"+ex.getMessage());
                ex.printStackTrace();
            }
        }

        return deviceModel;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same OaidUnit id is sent under both "nsdk_imei" and "device_id", looked up
            // twice.
            jsonObject.put("nsdk_imei", getDeviceId(UsdkManager.manager().getActivity()));
            jsonObject.put("deviceinfo", deviceinfo);
            jsonObject.put("ip", userip);
            jsonObject.put("userua", userua);
            jsonObject.put("device_id", getDeviceId(UsdkManager.manager().getActivity()));
            jsonObject.put("from", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getDeviceId(Context context) {
        return OaidUnit.getDeviceId(context);
    }

    public static String getUserUa(Context context) {
        // Below KitKat the user agent comes from a new WebView; from KitKat on,
        // WebSettings.getDefaultUserAgent is used.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                ? new WebView(context).getSettings().getUserAgentString()
                : WebSettings.getDefaultUserAgent(context);
    }


}
