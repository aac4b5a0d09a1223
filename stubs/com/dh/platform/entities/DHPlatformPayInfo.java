// Stand-in for the DH SDK (not to be had here): the game's pay request, as the game hands it over in JSON.
package com.dh.platform.entities;

public class DHPlatformPayInfo {
    private int areaId;
    private String uid;
    private String uname;
    private String roleId;
    private String proId;
    private String proName;
    private int proNum;
    private int price;
    private String memo;
    private String currency;
    private String remark;
    private int region = -1;
    private DHPlatformGameUserInfo gameUserInfo;
    private String sdk_memo;

    public int getAreaId() {
        return areaId;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public int getProNum() {
        return proNum;
    }

    public int getPrice() {
        return price;
    }

    public String getMemo() {
        return memo;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRemark() {
        return remark;
    }

    public int getRegion() {
        return region;
    }

    public void setGameUserInfo(DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
    }

    public void setSdk_memo(String sdkMemo) {
        this.sdk_memo = sdkMemo;
    }
}
