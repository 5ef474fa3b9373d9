/*
 * Holds an unread count for favorites, with a hand-written toString.
 */
package com.gh.gamecenter.entity

data class AddonsUnreadEntity(var favorite: Int = 0) {
    override fun toString(): String {
        return "AddonsUnreadEntity(favorite=$favorite)"
    }
}
