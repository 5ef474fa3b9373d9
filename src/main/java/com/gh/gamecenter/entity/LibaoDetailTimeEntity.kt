package com.gh.gamecenter.entity

/**
 * Claim period of a gift pack, as epoch seconds; 0 means not set.
 */
data class LibaoDetailTimeEntity(
        var start: Long = 0,
        var end: Long = 0
)
