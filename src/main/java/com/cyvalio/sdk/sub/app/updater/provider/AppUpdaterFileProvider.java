/*
 * Adds nothing to the support-library FileProvider; it only supplies a separate class name.
 */
package com.cyvalio.sdk.sub.app.updater.provider;

import android.support.v4.content.FileProvider;

public class AppUpdaterFileProvider extends FileProvider {
    public AppUpdaterFileProvider() {
        super();
    }
}
