package com.cyvalio.sdk.core.type;

/**
 * How an account signed in.
 */
public enum LoginType {
    TAP_TAP
}
