/*
 * Describes one home-page slide read from JSON, with snake_case keys mapped by Gson and a default
 * placeholder colour, and converts it into a LinkEntity.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class HomeSlide(
        @SerializedName("link_type")
        val linkType: String = "",
        @SerializedName("link_id")
        val linkId: String = "",
        @SerializedName("link_text")
        val linkText: String = "",
        @SerializedName("link_game")
        val linkGame: GameEntity? = null,
        val image: String = "",
        val title: String = "",
        val text: String = "",
        @SerializedName("placeholder_color")
        val placeholderColor: String = "#5C9599") {
    /**
     * Uses title as the LinkEntity name along with linkType, linkId and linkText; linkGame, image,
     * text and placeholderColor are not passed, and no display argument is given.
     */
    fun transformLinkEntity(): LinkEntity {
        return LinkEntity(name = title, type = linkType, link = linkId,
                linkText = linkText)
    }
}
