// Stand-in for the DH SDK (not to be had here): the callback through which a channel reports to the game.
package com.dh.callback;

public interface IDHSDKCallback {
    /** event: 0 init, 1 login, 2 pay, 3 exit, 4 logout; status: 0 success, 1 failure. */
    void onDHSDKResult(int event, int status, String result);
}
