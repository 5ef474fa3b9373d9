/*
 * Formats counts for display, switching to units of 万 from 10000 up.
 */
package com.gh.common.util

object NumberUtils {

    /**
     * Counts below 10000 are shown as they are; larger ones in units of 万 with one decimal,
     * rounded down and without a trailing ".0". For example 9999 gives "9999", 10000 gives
     * "1万", 12345 gives "1.2万" and 123456 gives "12.3万".
     */
    @JvmStatic
    fun formatCount(count: Int): String {
        if (count < 10000) return count.toString()
        // Integer division drops the remainder, so 12345 and 12999 both give 12 tenths, shown as
        // 1.2万.
        val tenths = count / 1000
        return if (tenths % 10 == 0) "${tenths / 10}万" else "${tenths / 10}.${tenths % 10}万"
    }
}
