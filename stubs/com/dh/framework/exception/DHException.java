// Stand-in for the DH SDK (not to be had here): an exception that the SDK logs.
package com.dh.framework.exception;

import com.dh.logsdk.log.Log;

public class DHException extends Exception {
    public DHException(Throwable cause) {
        super(cause);
    }

    public void log() {
        Log.e(android.util.Log.getStackTraceString(this));
    }
}
