/*
 * Builds a dialog without a title entirely in code: a vertical layout with a centred message above
 * a row holding a cancel and a confirm button, all padded by 16dp. show(String) sets the message
 * and opens the dialog. The buttons are public fields and get no listeners here.
 */
package com.ky.com.usdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tips dialog with a confirm and a cancel button, built in code.
 */
public class CommonTipsDialog extends Dialog {
    private TextView tvTips;
    public Button btnGoin;
    public Button btnCancel;

    public CommonTipsDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels: at density 2.0 this is 32 px, cast down to int.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        tvTips = new TextView(context);
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setPadding(0, 0, 0, pad);
        root.addView(tvTips);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btnGoin = new Button(context);
        btnGoin.setText("确定");
        buttons.addView(btnGoin, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    public void show(String tips) {
        tvTips.setText(tips);
        show();
    }
}
