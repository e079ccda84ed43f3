/*
 * Shows a privacy agreement dialog on first launch and calls the given callback once the user
 * agrees. The text comes from the usdk/content.txt asset, with the channel id, game id and app
 * name placeholders filled in. It is rendered as HTML with clickable links. The is_First_load
 * preference records agreement, so later calls skip the dialog and invoke the callback at once.
 * Refusing kills the process.
 */
package com.calberen.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ky.com.usdk.tool.Util;

public class PrivacyDialogUtil {

    private Activity activty;
    private AlertDialog alert;
    public PrivacyDialogUtil(Activity context) {
        this.activty = context;
    }


    /**
     * 判断是否是第一次开启应用
     */
    public void show(final AgreeCallback callback) {
        // The default of true makes a fresh install show the dialog. Once agreement has saved
        // false, this path calls clickOK directly, and here callback is not null-checked as it is
        // in the button handler.
        if(SharePreferenceUtils.getBoolean(activty, "is_First_load", true)==false){
            callback.clickOK();
            return ;
        }

        String contentText=BaseActivyt.getAssetsTxt(activty, "usdk/content.txt", null);
        if(contentText.contains("__CHANNEL_ID__")){
            // The channel and game ids come from Util.channelConfigMap, not from the plugin
            // parameters that BaseActivyt reads.
            contentText=contentText.replaceAll("__CHANNEL_ID__",Util.channelConfigMap.get("channel_id"));
        }
        if(contentText.contains("__GAME_ID__")){
            contentText=contentText.replaceAll("__GAME_ID__",Util.channelConfigMap.get("game_id"));
        }
        if(contentText.contains("__APP_NAME__")){
            contentText=contentText.replaceAll("__APP_NAME__",Tools.getAppName(activty));
        }
        TextView textView=new TextView(activty);
        textView.setPadding(50, 15, 50, 5);
        textView.setText(Html.fromHtml(contentText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(activty);
        builder.setTitle("用户隐私协议");
        builder.setView(textView);
        // The dialog cannot be cancelled with back or an outside tap, so the user must either
        // agree or exit.
        builder.setCancelable(false);

        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("game_sdk_lhq hzmdddd: 点击了确定按钮");
                // The flag is saved before the callback runs, so the dialog is not shown again
                // even if the callback leaves this activity.
                SharePreferenceUtils.saveBoolean(activty,"is_First_load",false);
                if (callback != null) {
                    callback.clickOK();
                }
                alert.dismiss();
            }
        });

        builder.setNeutralButton("拒绝并退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("game_sdk_lhq hzmdddd: 拒绝并退出游戏");
                //直接杀死进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        alert = builder.create();
        alert.show();
    }
}
