package com.cyvalio.sdk.core.callback;

import java.io.File;

/**
 * Events of an AppUpdater download, delivered on the main thread.
 */
public interface UpdateCallback {
    /**
     * Called at once by start(): true when another download is still running and this start was
     * refused, false when this download goes ahead.
     */
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    /**
     * progress and total are in bytes; total is -1 when the server does not send a length.
     */
    void onProgress(int progress, int total, boolean isNewApk);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
