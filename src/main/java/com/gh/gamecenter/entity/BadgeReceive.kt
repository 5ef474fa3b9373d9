/*
 * Holds a badge's receive type, defaulting to an empty string.
 */
package com.gh.gamecenter.entity

data class BadgeReceive(var type: String = "")
