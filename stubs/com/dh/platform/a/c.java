// Stand-in for the DH SDK (not to be had here): the answer to an order request or an order verification.
package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformOrderResult;

public interface c {
    void onResult(DHPlatformOrderResult orderResult);

    void onFailed(int errorNo, String strMsg);
}
