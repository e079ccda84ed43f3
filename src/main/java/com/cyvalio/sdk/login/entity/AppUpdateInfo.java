package com.cyvalio.sdk.login.entity;

/**
 * An update offer: where the new package is, whether it is forced, its notes and which store
 * serves it.
 */
public class AppUpdateInfo {
    public String updateUrl;
    /**
     * 2 is a forced update: the dialogs get no cancel button.
     */
    public int updateType;
    /**
     * Release notes, as HTML.
     */
    public String updateDesc;
    /**
     * "taptap" hands the update to TapTap when it is supported.
     */
    public String updatePlatform;
}
