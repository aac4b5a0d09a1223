// Stand-in for the DH SDK (not to be had here): the order URLs, built from the server address in the settings.
package com.dh.server;

import android.content.Context;

import com.dh.framework.DHFramework;

public class DHUrl {
    public static String getRequestOrderUrl(Context context) {
        return server(context) + "/order/request";
    }

    public static String getOrderUrl(Context context) {
        return server(context) + "/order/verify";
    }

    private static String server(Context context) {
        return DHFramework.getInstance().getConf(context).DATA.getString("dh_server");
    }
}
