/*
 * Role data that the game reports, with placeholder defaults for fields it never sets. toJson
 * turns it into the role payload. The static helpers build a SharedPreferences key from player id,
 * server id and role id: saveLocalRole records a role, isCreateRole treats a level 0 or 1 role
 * with no record as newly created, and isInterGame compares a role with UsdkManager's current role
 * to spot a change of role or server.
 */
package com.ky.com.usdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleParams {
    /**
     * Both timestamps are held in seconds because their setters divide by 1000.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String roleid = "0";
    private String roleVip = "0";
    private String roleName = "未知";          //用户当前登录的角色名
    private String serverId = "0";
    private String serverName = "未知";
    private String partyName = "未知";     //用户角色所在的帮派名
    private String roleLevel = "1";

    private String roleBalance = "0";
    private int dataType;


    /**
     * Not included in toJson.
     */
    private boolean isCall = false;
    private String currencyName = "0";

    private int apiType = 0;

    /**
     * Defaults to an empty object so the nested "apiData" field is never null.
     */
    private JSONObject apiData = new JSONObject();


    public int getApiType() {
        return apiType;
    }

    public boolean isCall() {
        return isCall;
    }

    public void setCall(boolean call) {
        isCall = call;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public JSONObject getApiData() {
        return apiData;
    }

    public void setApiData(JSONObject apiData) {
        this.apiData = apiData;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        // Expects milliseconds: passing 5500 stores 5.
        this.roleCreateTime = roleCreateTime/1000;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime/1000;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalence) {
        this.roleBalance = roleBalence;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * roleVip goes out under both "roleVip" and "vipLevel", serverName goes through
     * Util.replaceBlank, and dataType goes out as "type".
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleId", roleid);
            jsonObject.put("roleVip", roleVip);
            jsonObject.put("vipLevel", roleVip);
            jsonObject.put("roleName", roleName);
            jsonObject.put("serverId", serverId);
            jsonObject.put("serverName", Util.replaceBlank(serverName));
            jsonObject.put("partyName", partyName);
            jsonObject.put("roleLevel", roleLevel);
            jsonObject.put("roleBalance", roleBalance);
            jsonObject.put("type", dataType);
            jsonObject.put("currencyName", currencyName);
            jsonObject.put("roleCreateTime", roleCreateTime);
            jsonObject.put("currencyName", currencyName);
            jsonObject.put("roleLevelUpTime", roleLevelUpTime);
            jsonObject.put("apiData", apiData);
            jsonObject.put("apiType", apiType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Holds the role from the last saveLocalRole call.
     */
    private static RoleParams role = null;

    /**
     * With player "p1", server "s2" and role "r3", the role level is stored under
     * "usdk_role_name_p1_s2_r3". MemInfo.info must be non-null.
     */
    public static void saveLocalRole(Context context, RoleParams r){
        String key =  "usdk_role_name_" + MemInfo.info.getPlayer_id()
                + "_" + r.getServerId()
                + "_" + r.roleid;
        PreferencesUtils.saveString(key, r.roleLevel, context);
        role = r;
    }

    public static boolean isCreateRole(Context context, RoleParams role){
        boolean result = false;
        // Only levels "0" and "1" can count as new, so a level "5" role always gives false.
        if(role.roleLevel.equals("0")||role.roleLevel.equals("1")) {
            String key =  "usdk_role_name_" + MemInfo.info.getPlayer_id()
                    + "_" + role.getServerId()
                    + "_" + role.roleid;
            String localrole = PreferencesUtils.getString(context, key, null);
            // The first report gives true; once saveLocalRole has stored that key, it gives false.
            if (localrole == null) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isInterGame(RoleParams r) {
        RoleParams r1 = UsdkManager.manager().role;
        // TextUtils.equals is null-safe. The result is true when there is no current role, or when
        // the role id or server id differs, and false only for the same role on the same server.
        if(r1 == null || !TextUtils.equals(r1.roleid, r.roleid) || !TextUtils.equals(r1.serverId, r.serverId)) {
            return true;
        }else {
            return false;
        }
    }
}
