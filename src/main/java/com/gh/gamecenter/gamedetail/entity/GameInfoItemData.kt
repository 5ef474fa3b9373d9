/*
 * Holds four strings that all default to empty, with no serialization names.
 */
package com.gh.gamecenter.gamedetail.entity

data class GameInfoItemData(
        var info: String = "",
        var title: String = "",
        var actionStr: String = "",
        var key: String = ""
)
