/*
 * Maps each way of starting a search to a fixed string and a log label, and parses such a string
 * back.
 */
package com.gh.gamecenter

/**
 * How a search was started; value is what the search pages pass around and report, toChinese()
 * the label used in the search logs.
 */
enum class SearchType(val value: String) {
    DEFAULT("default"),
    HISTORY("history"),
    HOT("hot"),
    AUTO("auto"),
    MANUAL("manual");

    fun toChinese(): String {
        return when (this) {
            DEFAULT -> "默认搜索"
            HISTORY -> "历史搜索"
            HOT -> "热门搜索"
            AUTO -> "自动搜索"
            MANUAL -> "主动搜索"
        }
    }

    companion object {
        /**
         * The type whose value is given; an unknown or null value gives DEFAULT.
         */
        @JvmStatic
        fun initFromString(value: String?): SearchType {
            // Compares against each constant's value, so an upper-case name such as "HOT" does not
            // match "hot" and also falls back to DEFAULT.
            return values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
