/*
 * Extends Unity's player activity so that each lifecycle, activity-result, new-intent,
 * configuration and back-press callback first runs the Unity base implementation and then passes
 * the same arguments to the matching static DHUnityHelper method. Because super runs first, the
 * helper always acts after the player's own handling of each event. onConfigurationChanged is the
 * only hook that passes no activity reference to the helper.
 */
package com.selnenex.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class DHUnityActivity extends com.unity3d.player.UnityPlayerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DHUnityHelper.onCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        DHUnityHelper.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        DHUnityHelper.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        DHUnityHelper.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        DHUnityHelper.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DHUnityHelper.onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DHUnityHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        DHUnityHelper.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DHUnityHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The helper is told about the back press only after the base handling has finished,
        // whatever that handling did.
        super.onBackPressed();

        DHUnityHelper.onBackPressed(this);
    }
}
