/*
 * Static helpers for joining strings without null checks at each call site.
 */
package com.gh.common.util;

public class StringUtils {

    /**
     * Not instantiable; every member is static.
     */
    private StringUtils() {
    }

    /**
     * Concatenates the parts in order; null parts are skipped. For example ("a", "+(", "b", ")")
     * gives "a+(b)".
     */
    public static String buildString(String... parts) {
        // A null array, as from a Java call passing (String[]) null, gives an empty string instead
        // of failing.
        if (parts == null) return "";
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Joins a text and its id for tracking values, as "text(id)". A null text counts as empty,
     * and a null or empty id gives only the text: ("标题", "5e8f") gives "标题(5e8f)".
     */
    public static String combineTwoStrings(String text, String id) {
        String first = text == null ? "" : text;
        // An empty text with an id still gives "(id)".
        if (id == null || id.isEmpty()) {
            return first;
        }
        return first + "(" + id + ")";
    }
}
