/*
 * Holds the logged-in member's session values in a shared instance kept in the static info field.
 * channel_id and agent fall back to Util.channelConfigMap when they are unset. toJson builds the
 * member payload from six fields and leaves out accessToken.
 */
package com.ky.com.usdk.model;

import com.ky.com.usdk.tool.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MemInfo {
    /**
     * RoleParams builds its preference keys from info.getPlayer_id(), so this must be set before
     * those calls.
     */
    public static MemInfo info;
    private String channel_id;
    private String player_id;
    private String player_token;
    private String agent;
    private String mem_id;
    private String is_reg;
    private String accessToken;

    public String getChannel_id() {
        // The config value is copied only while the field is null; if config lacks the key, it
        // stays null and is read again on the next call.
        if(this.channel_id == null){
            channel_id = Util.channelConfigMap.get("channel_id");
        }
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_token() {
        return player_token;
    }

    public void setPlayer_token(String player_token) {
        this.player_token = player_token;
    }

    /**
     * There is no setter, so agent always comes from config.
     */
    public String getAgent() {
        if(this.agent == null){
            agent = Util.channelConfigMap.get("agent");
        }
        return agent;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "MemInfo{" +
                "channel_id='" + getChannel_id() + '\'' +
                ", player_id='" + getPlayer_id() + '\'' +
                ", player_token='" + player_token + '\'' +
                ", agent='" + getAgent() + '\'' +
                ", mem_id='" + getMem_id() + '\'' +
                ", is_reg='" + getIs_reg() + '\'' +
                ", accessToken='" + getAccessToken()+ '\'' +
                '}';
    }

    /**
     * Android's JSONObject.put drops a key whose value is null, so unset fields are left out. The
     * method returns null if a JSONException occurs, and callers must handle that.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("player_id",getPlayer_id());
            jsonObject.put("mem_id",getMem_id());
            jsonObject.put("player_token",getPlayer_token());
            jsonObject.put("agent",getAgent());
            jsonObject.put("channel_id",getChannel_id());
            jsonObject.put("is_reg",getIs_reg());
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }
}
