/*
 * Converts milliseconds to whole seconds, truncated and narrowed to Int.
 */
package com.gh.common.exposure.time

/**
 * Clock of the exposure and loghub events: Unix time in whole seconds.
 */
object TimeUtil {

    @JvmStatic
    fun currentTime(): Int {
        return (System.currentTimeMillis() / 1000).toInt()
    }
}
