package com.cyvalio.sdk.core.type;

/**
 * Which channel SDK a channel belongs to.
 */
public enum ChannelSdkType {
    MQW_SDK
}
