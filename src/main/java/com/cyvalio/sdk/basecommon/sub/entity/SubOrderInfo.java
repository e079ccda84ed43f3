package com.cyvalio.sdk.basecommon.sub.entity;

/**
 * An order as a third-party channel takes it; no channel here reads it.
 */
public class SubOrderInfo {
}
