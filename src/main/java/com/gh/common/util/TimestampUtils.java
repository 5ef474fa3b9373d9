/*
 * Appends a timestamp query parameter to request URLs so that requests within one refresh interval
 * share the same URL. init fills two pattern-keyed maps, one of refresh intervals in milliseconds
 * and one of small seed offsets. addTimestamp finds the first pattern matching the whole URL, and
 * computeTimestamp snaps the current time to that interval. removeTimestamp strips the parameter
 * again.
 */
package com.gh.common.util;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.fenrovio.assistant.HaloApp;

import java.util.Iterator;
import java.util.regex.Pattern;

public class TimestampUtils {

    private static ArrayMap<String, Integer> timestampOffsets;
    private static ArrayMap<String, Integer> refreshIntervals;

    /**
     * Must run before addTimestamp; until then the getters return empty maps, so no pattern
     * matches and URLs come back unchanged.
     */
    public static void init() {
        initOffsets();
        initRefreshIntervals();
    }

    private static void initOffsets() {
        timestampOffsets = new ArrayMap<>();
        timestampOffsets.put(".*index.*", 5);
        timestampOffsets.put(".*columns.*", 10);
        timestampOffsets.put(".*games.*", 15);
        timestampOffsets.put(".*articles.*", 20);
        timestampOffsets.put(".*halo_addons.*", 10);
        timestampOffsets.put(".*packages.*", 1);
    }

    private static void initRefreshIntervals() {
        refreshIntervals = new ArrayMap<>();
        refreshIntervals.put(".*index.*", 5 * 60 * 1000);
        refreshIntervals.put(".*columns.*", 5 * 60 * 1000);
        refreshIntervals.put(".*games.*", 5 * 60 * 1000);
        refreshIntervals.put(".*articles.*", 10 * 60 * 1000);
        refreshIntervals.put(".*halo_addons.*", 10 * 60 * 1000);
        refreshIntervals.put(".*packages.*", 60 * 1000);
    }

    public static String addTimestamp(String url) {
        // GH_REFRESH 渠道每次都使用当前时间戳，不走缓存
        if ("GH_REFRESH".equals(HaloApp.getInstance().getChannel())) {
            // Empty or null URLs are returned as is.
            return !TextUtils.isEmpty(url)
                    ? (url.contains("?")
                    ? url + "&timestamp=" + System.currentTimeMillis()
                    : url + "?timestamp=" + System.currentTimeMillis())
                    : url;
        }
        if (TextUtils.isEmpty(url)) return url;

        int interval = 0;

        for (String matcher : getRefreshIntervals().keySet()) {
            // Pattern.matches needs the whole URL to match, hence the .* around each key; the
            // first match in map iteration order wins.
            if (Pattern.matches(matcher, url)) {
                interval = getRefreshIntervals().get(matcher);
                break;
            }
        }

        // A URL that matches no pattern gets no timestamp.
        if (interval == 0) return url;

        return url.contains("?")
                ? url + "&timestamp=" + computeTimestamp(url, interval)
                : url + "?timestamp=" + computeTimestamp(url, interval);
    }

    private static ArrayMap<String, Integer> getRefreshIntervals() {
        if (refreshIntervals == null) {
            refreshIntervals = new ArrayMap<>();
        }

        return refreshIntervals;
    }

    public static long computeTimestamp(String url, int refreshInterval) {
        // This fixed base is subtracted from the current time; the per-pattern offset shifts it so
        // that different URL kinds use different buckets.
        long seed = 1426608000000L;

        for (String matcher : getTimestampOffsets().keySet()) {
            if (Pattern.matches(matcher, url)) {
                seed += getTimestampOffsets().get(matcher);
                break;
            }
        }

        // Both operands of the division are integers, so it truncates and the result is the start
        // of the current bucket: with interval 60000 and 150000 ms past the seed, 150000 / 60000 =
        // 2, giving seed + 120000.
        return (long) (Math.ceil((System.currentTimeMillis() - seed) / refreshInterval) * refreshInterval + seed);
    }

    private static ArrayMap<String, Integer> getTimestampOffsets() {
        if (timestampOffsets == null) {
            timestampOffsets = new ArrayMap<>();
        }

        return timestampOffsets;
    }

    /**
     * Drops the last timestamp parameter and the separator before it, keeping any parameters after
     * it: "a?timestamp=1&b=2" becomes "a?b=2", and "a?x=1&timestamp=5" becomes "a?x=1".
     */
    public static String removeTimestamp(String url) {
        if (!url.contains("timestamp")) {
            return url;
        }

        int index = url.lastIndexOf("timestamp");
        String timestampPart = url.substring(index);
        String separator = url.substring(index - 1, index);
        String result = url.substring(0, index - 1);
        if (timestampPart.indexOf("&") != -1) {

            result = result + separator + timestampPart.substring(timestampPart.indexOf("&") + 1);
        }

        return result;
    }
}
