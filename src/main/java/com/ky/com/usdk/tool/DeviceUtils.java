/*
 * Holds device status codes and a flag for special phone models.
 */
package com.ky.com.usdk.tool;

/**
 * 工具类
 */
public class DeviceUtils {

    //oaid获取失败  超时等
    public static final int DEV_OAID_GET_OVERTIME = 2;
    //手机不支持
    public static final int DEV_NOT_SUPPORT_SPECIAL_PHONE = 3;
    public static final int DEV_SDK_LESS_THAN29 = 4;

    private static boolean isSpecialPhone = false;
    private static boolean isCallBackSuccess = false;

    /**
     * Calls specialPhoneModel, whose body is empty, so it returns the flag's initial value of
     * false.
     */
    public static boolean getIsSpecialPhone() {
        specialPhoneModel();
        return isSpecialPhone;
    }

    public static void specialPhoneModel() {
    }


}
