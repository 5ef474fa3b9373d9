/*
 * Formats download speed and time left as short strings; the fixed Chinese locale keeps the
 * decimal point and digits the same on any device.
 */
package com.gh.common.util;

import java.util.Locale;

/**
 * Text for download speed and remaining time. Speeds are passed in KB/s for display and in
 * bytes per second for the remaining-time estimate.
 */
public class SpeedUtils {

    /**
     * 1023 gives "1023.00KB/s", 2048 gives "2.00MB/s".
     */
    public static String formatSpeed(long speedKb) {
        if (speedKb < 1024) {
            return String.format(Locale.CHINA, "%.2fKB/s", (float) speedKb);
        }
        // The unit switches at exactly 1024, so 1024 gives "1.00MB/s".
        return String.format(Locale.CHINA, "%.2fMB/s", speedKb / 1024f);
    }

    /**
     * Remaining time for (total - progress) bytes at speedBytes per second, as "mm:ss", or
     * "hh:mm:ss" from one hour up. A zero or negative speed gives "--:--", since no estimate is
     * possible.
     */
    public static String getRemainTime(long total, long progress, long speedBytes) {
        if (speedBytes <= 0) {
            return "--:--";
        }
        long remainBytes = Math.max(total - progress, 0);
        // Integer division drops the fraction: 1,000,000 bytes at 300,000 per second gives 3
        // seconds, so "00:03". A progress past total was clamped to 0 above and gives "00:00".
        long seconds = remainBytes / speedBytes;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
