/*
 * Regex checks on user text: finding and stripping emoji, symbol-block characters, variation
 * selectors and control characters, and checking mainland mobile numbers. Both patterns are
 * compiled once and shared by the static methods.
 */
package com.gh.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PatternUtils {

    /**
     * Emoji and other characters outside the Basic Multilingual Plane (surrogate pairs), the
     * dingbat and misc-symbol blocks, variation selectors and control characters other than line
     * breaks and tabs.
     */
    private static final Pattern SPECIAL_CHARACTER = Pattern.compile(
            "[\\x{10000}-\\x{10ffff}]|[\\u2600-\\u27bf\\u2b00-\\u2bff\\ufe0f\\u200d]|[\\x00-\\x08\\x0b\\x0c\\x0e-\\x1f\\x7f]");

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit of 3-9.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    private PatternUtils() {
    }

    public static boolean hasSpecialCharacter(String text) {
        // find() looks for a match anywhere, so one emoji in a long text is enough; null and ""
        // give false.
        return !TextUtils.isEmpty(text) && SPECIAL_CHARACTER.matcher(text).find();
    }

    /**
     * The text with every special character (see {@link #hasSpecialCharacter}) removed.
     */
    public static String removeSpecialCharacter(String text) {
        // Null comes back as "" so callers can use the result without a check, while "" is
        // returned as it is.
        if (TextUtils.isEmpty(text)) return text == null ? "" : text;
        return SPECIAL_CHARACTER.matcher(text).replaceAll("");
    }

    public static boolean isPhoneNumber(String number) {
        // matches() needs the whole string to fit, so surrounding spaces or a +86 prefix give
        // false.
        return number != null && PHONE_NUMBER.matcher(number).matches();
    }
}
