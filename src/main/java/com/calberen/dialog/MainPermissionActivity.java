/*
 * Second launch step. It shows the privacy dialog on create and, once the user agrees, may ask for
 * runtime permissions before moving to the activity configured under the game_activity key.
 * Permissions are requested only on the first counted open, on API 23 or later, and when the
 * plugin's needpermission parameter is the string true. Every other path goes straight on through
 * toNextActivity.
 */
package com.calberen.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.ky.com.usdk.pluy.PluyInterface;

//Android 6.0之后的权限管理
public class MainPermissionActivity extends BaseActivyt{

    private static final String NEXT_ACTIVITY = "game_activity";

    private SharedPreferences sharedPreferences;
    /**
     * Example: on the first open opencnt is 0, needpermission is true and one permission is
     * missing. The request is made, and navigation waits for onRequestPermissionsResult. On the
     * next open opencnt is 1, so the activity navigates directly.
     */
    AgreeCallback agreeCallback=new AgreeCallback(){
        @Override
        public void clickOK() {
            int opencnt=SharePreferenceUtils.getInt(MainPermissionActivity.this, "opencnt",0);
            String needpermission= PluyInterface.pluyMap.get(PermissMain.class.getName()).getParam("needpermission");
            if(opencnt==0&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&"true".equals(needpermission)){
                try {
                    Activity activity=MainPermissionActivity.this;
                    //动态申请权限
                    String[] mPermissionList = Tools.getPermissionList(activity);
                    boolean requested = false;
                    // One ungranted entry is enough to request the whole list at once with request
                    // code 1. The loop then stops, so only one request is made.
                    for (int i = 0; i < mPermissionList.length; i++) {
                        if(ContextCompat.checkSelfPermission(activity, mPermissionList[i]) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(MainPermissionActivity.this, mPermissionList,1);
                            requested = true;
                            break;
                        }
                    }
                    //权限都已授予时直接进入下一页
                    if (!requested) {
                        nextActivity();
                    }
                }catch (Exception e){
                    nextActivity();
                }

            }else{
                nextActivity();
            }

            // The counter grows on every launch that reaches clickOK, whichever branch ran, so
            // only the first can trigger a permission request.
            SharePreferenceUtils.saveInt(MainPermissionActivity.this, "opencnt",opencnt+1);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏窗口标题topbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PrivacyDialogUtil  privacyDialogUtil=new PrivacyDialogUtil(this);
        privacyDialogUtil.show(agreeCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("MainPermissionAction onRequestPermissionsResult");

        // Grant results are not inspected, so the game starts whether or not the permissions were
        // granted.
        nextActivity();

    }


    private void nextActivity() {
        toNextActivity(NEXT_ACTIVITY);
    }

}
