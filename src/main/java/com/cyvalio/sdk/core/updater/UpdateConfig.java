package com.cyvalio.sdk.core.updater;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What AppUpdater downloads: the package URL and the query parameters added to it.
 */
public class UpdateConfig {
    String url;
    final Map<String, String> params = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        this.params.put(key, value);
    }
}
