/*
 * Holds an alias and its type; Gson maps the JSON key alias_type onto aliasType.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class AliasEntity(
        var alias: String? = "",
        @SerializedName("alias_type")
        var aliasType: String? = ""
) {
    override fun toString(): String {
        return "AliasEntity(alias=$alias, aliasType=$aliasType)"
    }
}
