/*
 * Turns HTML into displayable text in two ways. convertToPlainText renders the fragment through
 * HtmlCompat and keeps only its text. decodeHtml only rewrites character entities: numeric ones
 * first by regex, then a fixed list of named ones in map order.
 */
package com.gh.common.util

import androidx.core.text.HtmlCompat

object HtmlUtils {

    /**
     * Group 1 holds either the decimal digits or the x-prefixed hex digits; for example, "&#39;"
     * gives 39 and "&#x27;" gives x27.
     */
    private val NUMERIC_ENTITY = Regex("&#(x[0-9a-fA-F]+|[0-9]+);")

    private val NAMED_ENTITIES = mapOf(
            "&nbsp;" to " ",
            "&lt;" to "<",
            "&gt;" to ">",
            "&quot;" to "\"",
            "&apos;" to "'",
            "&ldquo;" to "\u201c",
            "&rdquo;" to "\u201d",
            "&hellip;" to "\u2026",
            "&mdash;" to "\u2014",
            // Last, so that "&amp;lt;" becomes "&lt;" and not "<".
            "&amp;" to "&"
    )

    /**
     * The text an HTML fragment shows: tags dropped, entities decoded, images and other embedded
     * objects removed, and the result trimmed. Null gives "".
     */
    @JvmStatic
    fun convertToPlainText(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
                .toString()
                .replace("\uFFFC", "")
                .trim()
    }

    /**
     * Decodes HTML character entities (named ones such as "&amp;" and numeric ones such as
     * "&#39;") in plain text, leaving everything else, tags and line breaks included, as it is.
     * Null gives "".
     */
    @JvmStatic
    fun decodeHtml(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        // Numeric entities are decoded before the named ones, so "&amp;#39;" ends as the literal
        // text "&#39;" and is not decoded a second time.
        var result = NUMERIC_ENTITY.replace(text) { match ->
            val value = match.groupValues[1]
            val codePoint = if (value.startsWith("x") || value.startsWith("X")) {
                value.substring(1).toIntOrNull(16)
            } else {
                value.toIntOrNull()
            }
            // A number too large for Int gives null from toIntOrNull, and one above the Unicode
            // range fails isValidCodePoint; either way the entity text is kept as written.
            if (codePoint != null && Character.isValidCodePoint(codePoint)) {
                String(Character.toChars(codePoint))
            } else {
                match.value
            }
        }
        NAMED_ENTITIES.forEach { (entity, replacement) -> result = result.replace(entity, replacement) }
        return result
    }
}
