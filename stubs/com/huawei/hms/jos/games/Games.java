// Stand-in for Huawei HMS (not served by Maven Central): gives the game services' clients, one of each an app.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class Games {
    private static final Map<Context, BuoyClient> buoyClients = new WeakHashMap<>();
    private static final Map<Context, PlayersClient> playersClients = new WeakHashMap<>();

    public static synchronized BuoyClient getBuoyClient(Activity activity) {
        return buoyClients.computeIfAbsent(activity.getApplicationContext(), app -> new BuoyClient());
    }

    public static synchronized PlayersClient getPlayersClient(Activity activity) {
        return playersClients.computeIfAbsent(activity.getApplicationContext(), app -> new PlayersClient());
    }
}
