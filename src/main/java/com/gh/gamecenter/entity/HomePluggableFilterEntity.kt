/*
 * Pairs a package name with a tag, plus a changeable active flag.
 */
package com.gh.gamecenter.entity

data class HomePluggableFilterEntity(
        val pkgName: String,
        val tag: String,
        var active: Boolean
)
