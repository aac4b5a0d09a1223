// Stand-in for the DH SDK (not to be had here): the record of one order, kept in the local order store.
package com.dh.platform.entities;

import com.google.gson.Gson;

public class DHTransData {
    public String dhorder;
    public int region;
    public boolean isSDKOrder;
    public int retryCount;
    public String currency;
    public String remark;

    private String gameid;
    private String areaid;
    private String userid;
    private String username;
    private String roleid;
    private String proid;
    private String proname;
    private String pronum;
    private String price;
    private String channel;
    private String memo;
    private String sdkmemo;
    private String payurl;

    public String getProid() {
        return proid;
    }

    public String getSdkmemo() {
        return sdkmemo;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public void setPronum(String pronum) {
        this.pronum = pronum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSdkmemo(String sdkmemo) {
        this.sdkmemo = sdkmemo;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
