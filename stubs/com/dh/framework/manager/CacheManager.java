// Stand-in for the DH SDK (not to be had here): the settings' values as cached when the SDK started.
package com.dh.framework.manager;

import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static void putString(String key, String value) {
        values.put(key, value);
    }

    public static String getString(String key) {
        return values.getOrDefault(key, "");
    }
}
