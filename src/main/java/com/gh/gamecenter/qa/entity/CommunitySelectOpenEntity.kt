/*
 * Named category of community entries, taking categoryName from the JSON "name".
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

data class CommunitySelectOpenEntity(
        @SerializedName(value = "name")
        val categoryName: String = "",
        val list: List<CommunitySelectEntity>
)
