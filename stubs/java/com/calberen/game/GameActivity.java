/*
 * Stand-in for the game's activity (the host program that loads this SDK bundle): a plain
 * activity that starts the usdk and forwards its lifecycle to the plugins, as a game does.
 */
package com.calberen.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.pluy.PluyActivityManager;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getClass().getSimpleName());
        setContentView(textView);
        UsdkManager.manager().init(this);
        PluyActivityManager.pluyActivityManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluyActivityManager.pluyActivityManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluyActivityManager.pluyActivityManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluyActivityManager.pluyActivityManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluyActivityManager.pluyActivityManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluyActivityManager.pluyActivityManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluyActivityManager.pluyActivityManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluyActivityManager.pluyActivityManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluyActivityManager.pluyActivityManager.onActivityResult(requestCode, resultCode, data);
    }
}
