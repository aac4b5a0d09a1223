// Stand-in for Huawei HMS (not served by Maven Central): told when anti-addiction rules make the game exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
