/*
 * Pairs a hint title with its content lines, both empty by default.
 */
package com.gh.gamecenter.entity

data class NotificationHint(var title: String = "", var content: List<String> = emptyList())
