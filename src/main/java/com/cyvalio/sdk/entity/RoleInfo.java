/*
 * Holds a game role's id, name, level, VIP level and server, all as strings set through setters,
 * together with the three report-type codes that SdkManager.setGameRoleInfo takes.
 */
package com.cyvalio.sdk.entity;

/**
 * The game role reported to the channel. The constants are the report types of
 * SdkManager.setGameRoleInfo.
 */
public class RoleInfo {
    /**
     * These values, 1 to 3, are passed as the type argument; for example, a role that was just
     * created is reported with CREATE_ROLE, 2.
     */
    public static final int ENTER_SERVER = 1;
    public static final int CREATE_ROLE = 2;
    public static final int LEVEL_UP = 3;

    private String gameRoleID;
    private String gameRoleName;
    /**
     * Levels are kept as strings, not numbers.
     */
    private String gameRoleLevel;
    private String vipLevel;
    private String serverID;
    private String serverName;

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
