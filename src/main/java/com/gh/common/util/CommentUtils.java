/*
 * Turns a server time in seconds into the relative or dated text that the comment lists show, and
 * copies comment text to the clipboard with a toast. getCommentTime does the work, setCommentTime
 * only puts its result on a TextView, and isSameDay compares year and day of year for the today
 * and yesterday checks.
 */
package com.gh.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the comment lists: the comment time text and copying comment text.
 */
public class CommentUtils {

    /**
     * Both constants are in seconds, because getCommentTime compares them with a difference of
     * seconds, not milliseconds.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Formats a server time in seconds: "刚刚" within a minute, "n分钟前" within an hour,
     * "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" within this year and "yyyy-MM-dd" before it.
     */
    public static String getCommentTime(long time) {
        long now = System.currentTimeMillis() / 1000;
        // A time ahead of the device clock gives a negative diff, which also reads 刚刚.
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down: a diff of 150 seconds gives 2分钟前, and 3599 gives
            // 59分钟前.
            return (diff / MINUTE) + "分钟前";
        }

        Calendar target = Calendar.getInstance();
        // Calendar needs milliseconds; both calendars use the device's default time zone, so 今天
        // and 昨天 follow local days.
        target.setTimeInMillis(time * 1000);
        Calendar today = Calendar.getInstance();
        Date date = target.getTime();

        if (isSameDay(target, today)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add also steps the year back, so on the first day of a year, yesterday is the
        // last day of the previous year and isSameDay still matches it.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(target, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static void setCommentTime(TextView textView, long time) {
        textView.setText(getCommentTime(time));
    }

    /**
     * Puts the text on the clipboard and tells the user it was copied.
     */
    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast appears.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
