/*
 * Turns alternating key and value arguments into one comma-separated filter string. The pairs are
 * walked in order and each kept pair is appended.
 */
package com.gh.common.util;

import android.text.TextUtils;

/**
 * Builds the "filter" query value the API takes: key:value pairs joined by commas, e.g.
 * getFilterQuery("type", "攻略", "game_id", "1") gives "type:攻略,game_id:1". URL encoding is left
 * to the HTTP client.
 */
public class UrlFilterUtils {

    /**
     * keyValues alternates keys and values. Pairs whose value is null or empty are left out, so
     * optional conditions can be passed as they are; an odd trailing key is ignored.
     */
    public static String getFilterQuery(String... keyValues) {
        StringBuilder builder = new StringBuilder();
        if (keyValues == null) {
            return "";
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String key = keyValues[i];
            String value = keyValues[i + 1];
            // A pair is dropped when its key is null or empty, not only when its value is, e.g.
            // ("type", "", "game_id", "1") gives "game_id:1".
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // A comma goes before every kept pair but the first, so skipped pairs never leave a
            // leading or doubled comma.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(key).append(':').append(value);
        }
        return builder.toString();
    }
}
