// Stand-in for the DH SDK (not to be had here): the channel id from the settings.
package com.dh.platform.utils;

import android.content.Context;

import com.dh.framework.DHFramework;

public class b {
    public static int n(Context context) {
        return DHFramework.getInstance().getConf(context).DATA.getInt("dh_channelId");
    }
}
