/*
 * Throttles clicks per integer key using a process-wide map of accepted click times. One entry is
 * kept for every key ever used.
 */
package com.gh.common.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards against repeated taps. Each check records the time of an accepted click, so a click is
 * "fast" when it comes within the interval of the last accepted one with the same key.
 */
public class ClickUtils {

    /**
     * Used by the checks that take no interval.
     */
    public static final long DEFAULT_INTERVAL = 300L;

    /**
     * Key for the checks that are not tied to a view id.
     */
    private static final int NO_ID = 0;

    private static final SparseArray<Long> LAST_CLICK_TIMES = new SparseArray<>();

    private ClickUtils() {
    }

    /**
     * True when any other un-keyed click was accepted less than 300 ms ago.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(NO_ID, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClick(id, DEFAULT_INTERVAL);
    }

    /**
     * True when a click with the same id was accepted less than interval ms ago; the click is
     * then ignored and the recorded time stays. Otherwise the click is accepted and recorded.
     */
    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        // elapsedRealtime is not affected by changes to the wall clock. The method is synchronized
        // because the static SparseArray has no locking of its own.
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK_TIMES.get(id);
        // Example with interval 300: after a click accepted at 1000, a click at 1200 is fast and
        // 1000 stays recorded. A click at 1350 is accepted and recorded. A negative difference
        // counts as not fast.
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        LAST_CLICK_TIMES.put(id, now);
        return false;
    }
}
