// Stand-in for the DH SDK (not to be had here): the platform, which holds the publisher's server.
package com.dh.platform;

import com.dh.platform.a.a;

public class DHPlatform {
    private static final DHPlatform instance = new DHPlatform();

    private final a sdkCfg = new a();

    public static DHPlatform getInstance() {
        return instance;
    }

    public a getSDKCfg() {
        return sdkCfg;
    }
}
