// Stand-in for the TapTap sign-in SDK: the region a sign-in is served from.
package com.taptap.sdk;

public enum RegionType {
    CN
}
