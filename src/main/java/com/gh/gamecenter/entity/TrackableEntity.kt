/*
 * Immutable bundle of event-tracking fields; defaults are empty strings, null values and false.
 */
package com.gh.gamecenter.entity

data class TrackableEntity (
        val event: String = "",
        val key: String = "",
        val value: String? = null,
        val cancelValue: String? = null,
        val keyBackValue: String? = null,
        val logShowEvent: Boolean = false
)
