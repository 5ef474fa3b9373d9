/*
 * Carries a web page's share title, description, icon and url.
 */
package com.gh.gamecenter.entity

data class WebShareEntity(
        var title: String = "",
        val description: String = "",
        val icon: String = "",
        val url: String = ""
)
