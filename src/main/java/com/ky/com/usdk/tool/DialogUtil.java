package com.ky.com.usdk.tool;

import android.app.Dialog;

public class DialogUtil {
    /** The usdk's loading dialog, when one is open. */
    public static Dialog loadingDialog;

    /**
     * Closes the loading dialog if one is showing.
     */
    public static void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
