/*
 * Pairs a permission name with its detail strings, both empty by default.
 */
package com.gh.gamecenter.gamedetail.entity

data class Permission(
        var name: String = "",
        var details: List<String> = arrayListOf()
)
