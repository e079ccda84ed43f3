/*
 * Loads a properties file from the app's assets into a plain string map.
 */
package com.ky.com.usdk.tool;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * Reads an asset .properties file as UTF-8. Returns an empty map when it cannot be read.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetPath) {
        Map<String, String> map = new HashMap<String, String>();
        // Decoding as UTF-8 through a Reader lets values hold non-Latin text, which
        // Properties.load(InputStream) would read as ISO-8859-1; try-with-resources closes the
        // stream on every path.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8)) {
            Properties properties = new Properties();
            properties.load(reader);
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
