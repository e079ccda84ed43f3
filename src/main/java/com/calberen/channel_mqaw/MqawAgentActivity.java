/*
 * Forwards the host activity's lifecycle callbacks, new intents and activity results to the
 * SdkManager singleton, passing the activity context wherever the SDK call takes one. Each
 * override only delegates, and the parent UsdkActivity supplies getContext.
 */
package com.calberen.channel_mqaw;

import android.content.Intent;

import com.ky.com.usdk.UsdkActivity;
import com.cyvalio.sdk.SdkManager;

public class MqawAgentActivity extends UsdkActivity {
    @Override
    public void onStop() {
        SdkManager.getInstance().onStop(getContext());
    }

    @Override
    public void onDestroy() {
        SdkManager.getInstance().onDestroy(getContext());
    }

    @Override
    public void onResume() {
        SdkManager.getInstance().onResume(getContext());
    }

    @Override
    public void onPause() {
        SdkManager.getInstance().onPause(getContext());
    }

    @Override
    public void onRestart() {
        SdkManager.getInstance().onRestart(getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes go through unchanged, with the context, so the SDK sees the
        // same values Android delivered.
        SdkManager.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
    }
}
