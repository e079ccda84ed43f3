package com.cyvalio.sdk.core.model;

import com.cyvalio.sdk.core.type.LoginType;

/**
 * A channel's signed-in account. token is the channel's access token as a JSON string.
 */
public class LoginResult {
    public LoginType loginType;
    public String token;
    public String openId;
    public String name;
    public String avatar;
    public String unionId;
}
