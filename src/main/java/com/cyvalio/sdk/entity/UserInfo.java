package com.cyvalio.sdk.entity;

/**
 * The signed-in account as SdkManager hands it to the game's login listener.
 */
public class UserInfo {
    public String userId;
    public String userName;
    public String token;
}
