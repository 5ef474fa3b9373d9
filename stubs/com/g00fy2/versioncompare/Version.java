// Stand-in for versioncompare's Version (com.g00fy2.versioncompare): written from this app's
// calls; compares dotted versions number by number ("1.10" > "1.9", "1.0" == "1.0.0"). Text
// after the leading numbers (e.g. "-beta") makes a version lower than the same numbers without
// it; two such suffixes compare alphabetically. null or a non-numeric string counts as 0.
package com.g00fy2.versioncompare;

import java.util.ArrayList;
import java.util.List;

public class Version {
    private final List<Long> numbers = new ArrayList<>();
    private final String suffix;

    public Version(String version) {
        String text = version == null ? "" : version.trim();
        int end = 0;
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
            end++;
        }
        for (String part : text.substring(0, end).split("\\.")) {
            numbers.add(parse(part));
        }
        suffix = text.substring(end);
    }

    private static long parse(String digits) {
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Whether this version is higher than the given one. */
    public boolean isHigherThan(String version) {
        return isHigherThan(new Version(version));
    }

    /** Whether this version is higher than the given one. */
    public boolean isHigherThan(Version version) {
        return compareTo(version) > 0;
    }

    /** Whether this version is equal to the given one. */
    public boolean isEqual(String version) {
        return compareTo(new Version(version)) == 0;
    }

    private int compareTo(Version other) {
        int count = Math.max(numbers.size(), other.numbers.size());
        for (int i = 0; i < count; i++) {
            long mine = i < numbers.size() ? numbers.get(i) : 0;
            long theirs = i < other.numbers.size() ? other.numbers.get(i) : 0;
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        if (suffix.isEmpty() != other.suffix.isEmpty()) {
            return suffix.isEmpty() ? 1 : -1;
        }
        return suffix.compareToIgnoreCase(other.suffix);
    }
}
