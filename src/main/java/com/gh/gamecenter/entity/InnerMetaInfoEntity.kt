/*
 * Holds a link, its type and text, each defaulting to an empty string.
 */
package com.gh.gamecenter.entity

data class InnerMetaInfoEntity(
        var link: String = "",
        var type: String = "",
        var text: String = ""
)
