package com.cyvalio.sdk.core.listener;

/**
 * Hears a channel's pay; the TapTap channel reports nothing through it.
 */
public interface PayListener {
}
