package com.cyvalio.sdk.core.listener;

/**
 * Hears a channel's init; the TapTap channel reports nothing through it.
 */
public interface InitListener {
}
