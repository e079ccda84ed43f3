/*
 * Sends a role data report over the network with a numeric data type and logs the outcome. The
 * RoleParams object is changed in place by setting its data type before RoleNetUtils sends it, and
 * the result arrives through the NetCallBack.
 */
package com.ky.com.usdk.tool;

import android.content.Context;

import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.netmodel.RoleNetUtils;

public class DataReportUtil {
    public static void report(Context context, RoleParams role, int dataType) {
        try {
            // Nothing is sent for a null role or one whose isCall is false.
            if (role != null && role.isCall()) {
                role.setDataType(dataType);
                new RoleNetUtils().setModle(role).dowork(context, new NetCallBack() {
                    @Override
                    public void onSuccess(Object returnMsg) {
                        String str = "";
                        // Types 4 to 8 map to a readable label; any other type prints the prefix
                        // with no label.
                        switch (dataType){
                            case 4:
                                str = "reporting role exitGame";
                                break;
                            case 5:
                                str = "reporting role paying";
                                break;
                            case 6:
                                str = "reporting role onResume";
                                break;
                            case 7:
                                str = "reporting role onPause";
                                break;
                            case 8:
                                str = "reporting role logout";
                                break;
                        }
                        System.out.println("game_sdk: " + str);
                    }

                    @Override
                    public void onFail(Object returnMsg) {
                        Logger.msg("数据上报失败");
                    }
                });
            }

        } catch (Exception e) {
            // Exceptions from building or starting the request are printed and swallowed, so
            // callers never see them.
            e.printStackTrace();
            System.out.println("game_sdk: Exception|" + e);
        }
    }
}
