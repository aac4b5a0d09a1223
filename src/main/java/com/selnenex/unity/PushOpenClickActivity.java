package com.selnenex.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles notification info already stored in TEPushUtil, both on first launch and on redelivery,
 * then finishes.
 * The incoming intent itself is never read.
 */
public class PushOpenClickActivity extends Activity {
    public final String TAG = "PushOpenClickActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushOpen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushOpen();
    }
    private void handlePushOpen() {
        TEPushUtil.GetInstance().HandleNotificationPush();
        finish();
    }
}
