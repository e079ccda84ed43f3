/*
 * Base class of lifecycle delegates. The host activity comes in through setContext and stays in
 * the protected context field for subclasses, and each callback has the name of an Activity
 * method. Subclasses override only the callbacks they need.
 */
package com.ky.com.usdk.pluy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Receives the game activity's lifecycle callbacks. Every callback does nothing by default.
 */
public class PluyActivity {
    protected Activity context;

    public void setContext(Activity context) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void finish() {
    }

    public void onBackPressed() {
    }

    public void attachBaseContext(Context newBase) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Both key callbacks return false by default, the value Android uses for an event that was not
     * consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
