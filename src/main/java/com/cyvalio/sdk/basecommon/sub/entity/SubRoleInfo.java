package com.cyvalio.sdk.basecommon.sub.entity;

/**
 * A role as a third-party channel takes it; no channel here reads it.
 */
public class SubRoleInfo {
}
