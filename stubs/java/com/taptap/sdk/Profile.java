// Stand-in for the TapTap sign-in SDK: the profile of the signed-in account.
package com.taptap.sdk;

public class Profile {
    private final String openid;
    private final String name;
    private final String avatar;
    private final String unionid;

    public Profile(String openid, String name, String avatar, String unionid) {
        this.openid = openid;
        this.name = name;
        this.avatar = avatar;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUnionid() {
        return unionid;
    }
}
