/*
 * Unity player subclass whose constructor only forwards to UnityPlayer. It overrides
 * addPhoneCallListener to skip the base registration on API 31 (S) and above, and calls the base
 * version otherwise.
 */
package com.selnenex.unity;

import android.content.Context;
import android.os.Build;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNew extends UnityPlayer {
    public UnityPlayerNew(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context,lifecycleEvents);
    }

    /**
     * 在 API 31 及以上不注册电话状态监听
     */
    @Override
    protected void addPhoneCallListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return;
        }
        super.addPhoneCallListener();
    }
}
