// Stand-in for Huawei HMS (not served by Maven Central): the float window; it keeps whether it shows.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public boolean floatWindowShown;

    /**
     * Only sets the flag; HMS shows a floating window.
     */
    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }
}
