// Stand-in for Huawei HMS (not served by Maven Central): gives the game services' clients, one of each an app.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class JosApps {
    private static final Map<Context, JosAppsClient> appsClients = new WeakHashMap<>();
    private static final Map<Context, AppUpdateClient> updateClients = new WeakHashMap<>();

    public static synchronized JosAppsClient getJosAppsClient(Activity activity) {
        return appsClients.computeIfAbsent(activity.getApplicationContext(), app -> new JosAppsClient());
    }

    public static synchronized AppUpdateClient getAppUpdateClient(Context context) {
        return updateClients.computeIfAbsent(context.getApplicationContext(), app -> new AppUpdateClient());
    }
}
