/*
 * Static relays with no state of their own: each looks up DHSDKHelper.getInstance() at call time
 * and passes its arguments through unchanged, so the SDK sees events in exactly the order callers
 * invoke these methods.
 */
package com.selnenex.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.DHSDKHelper;

/**
 * Hands each activity event on to the DH SDK, which passes it to the channel adapter it loaded.
 */
public class DHUnityHelper {
    public static void onCreate(Activity activity) {
        DHSDKHelper.getInstance().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        DHSDKHelper.getInstance().onStart(activity);
    }

    public static void onResume(Activity activity) {
        DHSDKHelper.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        DHSDKHelper.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        DHSDKHelper.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        DHSDKHelper.getInstance().onDestroy(activity);
    }

    /**
     * Codes and data pass through untouched, and nothing here filters by request code, so every
     * result the caller forwards reaches the SDK.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DHSDKHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        DHSDKHelper.getInstance().onNewIntent(activity, intent);
    }

    /**
     * This is the only relay without an activity argument; the new configuration is passed on as
     * given.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        DHSDKHelper.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onBackPressed(Activity activity) {
        DHSDKHelper.getInstance().onBackPressed(activity);
    }
}
