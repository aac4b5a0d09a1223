// Stand-in for the DH SDK (not to be had here): the game's user info, as the game hands it over in JSON.
package com.dh.platform.entities;

public class DHPlatformGameUserInfo {
    private String roleId;
    private String roleName;
    private int areaId;
    private String areaName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
