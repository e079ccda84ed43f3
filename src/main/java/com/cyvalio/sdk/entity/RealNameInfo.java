package com.cyvalio.sdk.entity;

/**
 * Real-name info of the signed-in account.
 */
public class RealNameInfo {
    public String userId;
    public String userName;

    @Override
    public String toString() {
        return "RealNameInfo{userId=" + userId + ", userName=" + userName + "}";
    }
}
