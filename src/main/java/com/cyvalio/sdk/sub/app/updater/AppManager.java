/*
 * Shows an app-update prompt built from an AppUpdateInfo. When the user confirms, it either hands
 * off to ThirdPartyTapManager or downloads the package through AppUpdater while a progress dialog
 * is shown. update stores the activity and info in shared fields, and the download callbacks and
 * showToast read those fields later. If a download fails, update is called again with the stored
 * info, so the prompt returns.
 */
package com.cyvalio.sdk.sub.app.updater;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.ResourceUtil;
import com.cyvalio.sdk.core.log.LogUtil;
import com.cyvalio.sdk.core.updater.AppUpdater;
import com.cyvalio.sdk.core.updater.UpdateConfig;
import com.cyvalio.sdk.login.entity.AppUpdateInfo;
import com.cyvalio.sdk.sub.ThirdPartyTapManager;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;

public class AppManager {

    /**
     * This is the activity passed to the most recent update call. It is used for every dialog,
     * toast and resource lookup, including those made later from the download callbacks.
     */
    private Activity mActivity;
    /**
     * The info from the last update call, kept so that onError can show the same prompt again.
     */
    private AppUpdateInfo mInfo;
    private Toast toast;
    /**
     * Replaced by each oneClickDown call with a newly started updater.
     */
    private AppUpdater mAppUpdater;
    /**
     * Guards only the one-time creation of the shared Toast in showToast.
     */
    private final Object mLock = new Object();
    private ProgressBar progressBar;
    private TextView tvProgress;

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 获取单例
     */
    public static synchronized AppManager getInstance() {
        // Lazy creation, made safe across threads by the synchronized method.
        if (instance == null) {
            instance = new AppManager();
        }

        return instance;
    }

    /**
     * 单按钮下载,直接下载
     */
    private void oneClickDown(String url, String content) {
        // A new value is made on each call from the current time in milliseconds and sent as the
        // "token" request parameter.
        String token = System.currentTimeMillis() + "";
        UpdateConfig requestOptions = new UpdateConfig();
        requestOptions.setUrl(url);
        requestOptions.addParam("token", token);

        // The progress dialog starts at a max of 100 and is shown only from onDownloading. Its
        // negative label is the cancel text from update, so a forced update gets an empty label
        // here too.
        final MaterialDialog dialog =
                new MaterialDialog.Builder(mActivity)
                        .title("版本更新")
                        .content("新包下载中")
                        .negativeText(content)
                        .progress(false, 100, false)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        })
                        .build();

        mAppUpdater =
                new AppUpdater(mActivity, requestOptions)
                        .setHttpManager(com.cyvalio.sdk.core.http.HttpManager.getInstance())
                        .setUpdateCallback(new com.cyvalio.sdk.core.callback.UpdateCallback() {

                            @Override
                            public void onDownloading(boolean isUpdating) {
                                // If isUpdating is true, a download is already in progress, so the
                                // user gets a toast and no second dialog is shown.
                                if (isUpdating) {
                                    showToast("已经在下载中,请勿重复下载。");
                                } else {
                                    dialog.show();
                                }
                            }


                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                                showToast("取消下载");
                            }

                            @Override
                            public void onProgress(int progress, int totalSize, boolean isNewApk) {
                                // Progress is applied only when isNewApk is true. The max is reset
                                // to totalSize on each call, so the bar tracks the raw counts
                                // rather than a percentage.
                                if (isNewApk) {
                                    dialog.setMaxProgress(totalSize);
                                    dialog.setProgress(progress);
                                }
                            }

                            @Override
                            public void onStart(String s) {

                            }

                            @Override
                            public void onFinish(File file) {
                                dialog.setContent("下载完成");
                                showToast("下载完成");
                            }

                            @Override
                            public void onError(Exception e) {
                                dialog.setContent("下载失败，清重试");
                                showToast("下载失败");
                                // The update is offered again, so a forced update can be retried.
                                dialog.dismiss();
                                update(mActivity, mInfo);
                            }
                        })
                        .start();

    }

    private void updateProgress(long progress, long totalSize) {
        if (tvProgress != null && progressBar != null) {
            if (progress > 0) {
                int p = (int) ((progress * 1.0f / totalSize) * 100);
                tvProgress.setText(ResourceUtil.getStringFromRes(mActivity, ResUtil.getStringId(mActivity, "mqaw_updater_progress_notification_content")) + p + "%");
                progressBar.setProgress(p);
                LogUtil.log(String.format("onProgress:%d/%d | %d%%", progress, totalSize, p));
            } else {
                tvProgress.setText(ResourceUtil.getStringFromRes(mActivity, ResUtil.getStringId(mActivity, "mqaw_updater_start_notification_content")));
            }
        }
    }

    public void showToast(String message) {
        // Double-checked creation: the Toast is built once, bound to whatever mActivity was at the
        // first call. Later calls only swap its text, so a visible toast is replaced rather than
        // stacked.
        if (toast == null) {
            synchronized (mLock) {
                if (toast == null) {
                    toast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
                }
            }
        }
        toast.setText(message);
        toast.show();
    }

    public void update(final Activity activity, final AppUpdateInfo info) {
        mActivity = activity;
        mInfo = info;
        // The activity and info are stored before this check, so a null info or empty URL still
        // overwrites the previous values.
        if (info == null || StringUtils.isEmpty(info.updateUrl))
            return;

        // For an updateType of 2 the label is empty. Any other type gets "取消".
        final String cancel = info.updateType == 2 ? "" : "取消";//2强制更新

        // The description is read as HTML, so markup in updateDesc is rendered as styled text.
        Spanned content = Html.fromHtml(info.updateDesc);
        new MaterialDialog.Builder(mActivity)
                .title(ResourceUtil.getStringFromRes(mActivity, ResUtil.getStringId(mActivity, "mqaw_updater_start_notification_title")))
                .content(content)
                .positiveText(ResourceUtil.getStringFromRes(mActivity, ResUtil.getStringId(mActivity, "mqaw_updater_btn_ok")))
                .negativeText(cancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //if three party
                        if (StringUtils.isEmpty(info.updatePlatform) || !"taptap".equals(info.updatePlatform)
                                || !ThirdPartyTapManager.getInstance().isSupport(activity)) {
                            oneClickDown(info.updateUrl, cancel);
                        } else {
                            ThirdPartyTapManager.getInstance().autoUpdate(activity);
                        }

                    }
                }).show();
    }
}
