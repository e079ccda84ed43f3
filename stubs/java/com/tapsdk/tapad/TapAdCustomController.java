// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdCustomController (ad service, not rebuilt):
// TapnAdManager only creates an empty one.
package com.tapsdk.tapad;

public abstract class TapAdCustomController {
}
