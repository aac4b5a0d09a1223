// Stand-in for the DH SDK (not to be had here): an error result that reaches the game as JSON.
package com.dh.platform.entities;

public class SDKCallbackBean {
    private String errCode;
    private String errMsg;
    private String isCancel;

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }
}
