/*
 * Runs one package download at a time. start claims the static downloading flag, and then a worker
 * thread picks the target file, streams the URL with its params through the set HttpManager and
 * posts the start, progress, finish or error callbacks to the main looper. The flag is released
 * before onFinish or onError is posted, so either callback may start the next download.
 * setHttpManager and setUpdateCallback must be called before start, which uses both.
 */
package com.cyvalio.sdk.core.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvalio.sdk.core.callback.UpdateCallback;
import com.cyvalio.sdk.core.http.HttpManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads the new app package named by an UpdateConfig into the cache folder mqaw_updater
 * (served by AppUpdaterFileProvider). Only one download runs at a time across all instances.
 */
public class AppUpdater {
    /**
     * Static, so the one-at-a-time rule holds across all AppUpdater instances.
     */
    private static final AtomicBoolean downloading = new AtomicBoolean(false);
    private final Context context;
    private final UpdateConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HttpManager httpManager;
    private UpdateCallback updateCallback;

    public AppUpdater(Context context, UpdateConfig config) {
        // Keeps the application context, so the updater does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public AppUpdater setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public AppUpdater setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
        return this;
    }

    /**
     * Reports onDownloading(true) and does nothing more while another download runs; otherwise
     * reports onDownloading(false) and downloads on a worker thread, with the other callbacks
     * posted to the main thread.
     */
    public AppUpdater start() {
        // compareAndSet changes false to true atomically, so when two starts race only one goes
        // ahead.
        if (!downloading.compareAndSet(false, true)) {
            updateCallback.onDownloading(true);
            return this;
        }

        updateCallback.onDownloading(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
        return this;
    }

    private void download() {
        final String url = config.url;
        try {
            // The file is named after the URL's last path segment, for example .../v2/game.apk
            // gives game.apk; a URL with no path segment falls back to update.apk.
            String name = Uri.parse(url).getLastPathSegment();
            File dir = new File(context.getCacheDir(), "mqaw_updater");
            dir.mkdirs();
            final File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateCallback.onStart(url);
                }
            });
            httpManager.download(url, config.params, file, new HttpManager.DownloadCallback() {
                @Override
                public void onProgress(final long done, final long total) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Byte counts are cast to int, so sizes past about 2 GB wrap around; a
                            // total of -1 stays -1.
                            updateCallback.onProgress((int) done, (int) total, true);
                        }
                    });
                }
            });
            downloading.set(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateCallback.onFinish(file);
                }
            });
        } catch (final Exception e) {
            // Any exception ends here, including the IOException for a non-200 status, and it
            // frees the flag for the next start.
            downloading.set(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateCallback.onError(e);
                }
            });
        }
    }
}
