// Stand-in for the DH SDK (not to be had here): the answer to an overseas order request, with its record.
package com.dh.platform.a;

import com.dh.platform.entities.DHTransData;

public interface d {
    void onResult(DHTransData data);

    void onFailed(int errorNo, String strMsg);
}
