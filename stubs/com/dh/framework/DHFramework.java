// Stand-in for the DH SDK (not to be had here): the SDK's settings, which are the app's meta-data.
package com.dh.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DHFramework {
    private static final DHFramework instance = new DHFramework();

    public static DHFramework getInstance() {
        return instance;
    }

    public Conf getConf(Context context) {
        try {
            return new Conf(context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Conf {
        public final Bundle DATA;

        Conf(Bundle data) {
            DATA = data;
        }
    }
}
