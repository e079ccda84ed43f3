// Stand-in for the TapTap sign-in SDK: the config passed to TapLoginHelper.init. The stand-in
// reads nothing from it.
package com.taptap.sdk;

public class LoginSdkConfig {
    public LoginSdkConfig(boolean first, boolean second, RegionType regionType) {
    }
}
