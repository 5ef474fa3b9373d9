/*
 * Adds a String extension that keeps the leading segment of a delimited id.
 */
package com.gh.common.util

/**
 * The part before the first [delimiter], or the whole string when there is none: a composite
 * id "5a1b:plugin" normalised by ":" gives "5a1b".
 */
fun String.normalizeBy(delimiter: String): String {
    return if (contains(delimiter)) substringBefore(delimiter) else this
}
