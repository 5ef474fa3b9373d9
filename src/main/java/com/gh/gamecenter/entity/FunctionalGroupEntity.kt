package com.gh.gamecenter.entity

/**
 * A titled group of entries on the personal page, e.g. "常用功能".
 */
data class FunctionalGroupEntity(
        var name: String = "",
        var addons: ArrayList<FunctionalLinkEntity> = arrayListOf()
)
