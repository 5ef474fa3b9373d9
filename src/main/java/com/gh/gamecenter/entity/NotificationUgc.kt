/*
 * Lists the user actions that can lead to the notification hint, and gives each the string key
 * that identifies it.
 */
package com.gh.gamecenter.entity

/**
 * Kinds of user actions after which the notification hint may be shown. value is the key of the
 * kind in notification_style.json and in the hint's "shown" records.
 */
enum class NotificationUgc(val value: String) {
    LOGIN("login"),
    ANSWER("answer"),
    QUESTION("question"),
    RATING("rating"),
    VIDEO("video")
}
