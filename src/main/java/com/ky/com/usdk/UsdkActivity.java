package com.ky.com.usdk;

import android.app.Activity;

import com.ky.com.usdk.pluy.PluyActivity;

/**
 * Lifecycle delegate of a channel: not an Android activity, it receives the game activity's
 * callbacks and the activity itself through setContext.
 */
public class UsdkActivity extends PluyActivity {

    public Activity getContext() {
        return context;
    }
}
