/*
 * Date and duration formatting for server times. Every entry point runs the value through
 * toMillis, so callers may pass seconds or milliseconds. Day counts and weekdays use the device's
 * default calendar and time zone.
 */
package com.gh.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Times from the server are Unix timestamps in seconds; values that are clearly milliseconds
 * (from 1973 on in ms, i.e. above 10^11) are taken as they are.
 */
object TimeUtils {

    private const val MILLIS_THRESHOLD = 100_000_000_000L

    private val WEEK_DAYS = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * Seconds become milliseconds: 1,600,000,000 is below the threshold and is multiplied by 1000.
     * Negative values are left as they are.
     */
    private fun toMillis(time: Long): Long = if (time in 0 until MILLIS_THRESHOLD) time * 1000 else time

    /**
     * Formats the time in the device's time zone, by default as "yyyy-MM-dd".
     */
    @JvmStatic
    @JvmOverloads
    fun getFormatTime(time: Long, pattern: String = "yyyy-MM-dd"): String {
        // A new formatter is made for each call, since SimpleDateFormat is not safe to share
        // between threads.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(toMillis(time)))
    }

    /**
     * The number of calendar days between today and the day of the time, whichever comes first:
     * yesterday and tomorrow both give 1.
     */
    @JvmStatic
    fun getDaysFromNow(time: Long): Int {
        // Both ends are cut to midnight first, so only the calendar day counts: a time late
        // yesterday gives 1 even if it was only minutes ago.
        val today = startOfDay(System.currentTimeMillis())
        val day = startOfDay(toMillis(time))
        // Rounded so that a 23 or 25 hour day around a daylight saving change still counts as 1.
        return Math.abs(Math.round((day - today) / TimeUnit.DAYS.toMillis(1).toDouble())).toInt()
    }

    private fun startOfDay(millis: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = millis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * The day of the week, as "周一" ... "周日".
     */
    @JvmStatic
    fun getWeekDay(time: Long): String {
        val calendar = Calendar.getInstance().apply { timeInMillis = toMillis(time) }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_DAYS
        // from 周日.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * A length in seconds as "mm:ss", or "h:mm:ss" from one hour on: 75 gives "01:15" and 3725
     * gives "1:02:05". Negative lengths count as 0.
     */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val total = if (seconds < 0) 0 else seconds
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            // Hours are not zero-padded, unlike in SpeedUtils.getRemainTime.
            String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.CHINA, "%02d:%02d", minutes, secs)
        }
    }
}
