// Stand-in for the DH SDK (not to be had here): the answer to a channel login.
package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformLoginResult;

public interface b {
    void onResult(DHPlatformLoginResult result);

    void onFailed(int errorNo, String strMsg);
}
