// Stand-in for the DH SDK (not to be had here): the SDK's entry point. On onCreate it reads the DH settings (the
// app's meta-data), caches them and loads the channel adapter that they name, as a plug-in host
// does; each activity event then goes on to that adapter. Analysis events are kept.
package com.dh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.IDHPlatformUnion;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DHSDKHelper {
    private static final DHSDKHelper instance = new DHSDKHelper();

    private final Analysis analysis = new Analysis();
    private IDHPlatformUnion platform;

    public static DHSDKHelper getInstance() {
        return instance;
    }

    public Analysis getAnalysis() {
        return analysis;
    }

    public void onCreate(Activity activity) {
        Bundle conf = DHFramework.getInstance().getConf(activity).DATA;
        for (String key : conf.keySet()) {
            CacheManager.putString(key, String.valueOf(conf.get(key)));
        }
        try {
            platform = (IDHPlatformUnion) Class.forName(conf.getString("dh_platform"))
                    .getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the channel adapter", e);
        }
        platform.onCreate(activity);
    }

    public void onStart(Activity activity) {
        platform.onStart(activity);
    }

    public void onResume(Activity activity) {
        platform.onResume(activity);
    }

    public void onPause(Activity activity) {
        platform.onPause(activity);
    }

    public void onStop(Activity activity) {
        platform.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        platform.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        platform.onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }

    public void onBackPressed(Activity activity) {
        platform.onBackPressed(activity);
    }

    /** Keeps each tracked event, with its values, in order. */
    public static class Analysis {
        public final List<Map.Entry<String, HashMap<String, Object>>> events = new ArrayList<>();

        public void trackEvent(Context context, String event, HashMap<String, Object> values) {
            events.add(new AbstractMap.SimpleEntry<>(event, values));
        }
    }
}
