/*
 * Carries notification title, content, image, styleNo and scenes strings, each empty by default.
 */
package com.gh.gamecenter.entity

data class NotificationStyleEntity(
    var title: String = "",
    var content: String = "",
    var image: String = "",
    var styleNo: String = "",
    var scenes: String = ""
)
