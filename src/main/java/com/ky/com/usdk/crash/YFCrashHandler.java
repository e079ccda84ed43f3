package com.ky.com.usdk.crash;

import android.content.Context;

import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.PreferencesUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records an uncaught exception's stack trace (log and the "usdk_last_crash" preference), then
 * hands it on to the handler that was there before.
 */
public class YFCrashHandler implements Thread.UncaughtExceptionHandler {
    private static YFCrashHandler instance = new YFCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private YFCrashHandler() {
    }

    public static YFCrashHandler getInstance() {
        return instance;
    }

    /**
     * Becomes the default handler; a second call keeps the first previous handler.
     */
    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String trace = sw.toString();
        Logger.msg("崩溃：" + trace);
        PreferencesUtils.saveString("usdk_last_crash", trace, context);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
