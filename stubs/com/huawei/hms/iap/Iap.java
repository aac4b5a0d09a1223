// Stand-in for Huawei HMS (not served by Maven Central): gives the in-app purchase client, one an app.
package com.huawei.hms.iap;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class Iap {
    private static final Map<Context, IapClient> clients = new WeakHashMap<>();

    public static synchronized IapClient getIapClient(Context context) {
        return clients.computeIfAbsent(context.getApplicationContext(), app -> new IapClient());
    }
}
