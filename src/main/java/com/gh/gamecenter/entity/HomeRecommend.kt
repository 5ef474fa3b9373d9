/*
 * Describes one home-page recommendation read from JSON, with snake_case link keys mapped by Gson,
 * and converts it into a LinkEntity.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class HomeRecommend(
        @SerializedName("link_type")
        val linkType: String = "",
        @SerializedName("link_id")
        val linkId: String = "",
        @SerializedName("link_text")
        val linkText: String = "",
        val icon: String = "",
        val name: String = "",
        val display: Display = Display()) {
    /**
     * Maps name to name, linkType to type and linkId to link, and passes linkText and display
     * through unchanged; icon is not carried over.
     */
    fun transformLinkEntity(): LinkEntity {
        return LinkEntity(name = name, type = linkType, link = linkId,
                                linkText = linkText, display = display)
    }
}
