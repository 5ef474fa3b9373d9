/*
 * Pairs a menu label with two Int icon values for normal and disabled states.
 */
package com.gh.gamecenter.entity

data class MenuItemEntity(
        val text: String = "",
        val normalIcon: Int = 0,
        val disableIcon: Int = 0) {
}
