/*
 * Plain string keys; each flag lives under its own key, so the two places are tracked separately.
 */
package com.gh.common.constant

/**
 * Shared constant keys.
 */
object Constants {

    /**
     * SharedPreferences flags: set once the user has confirmed (or dismissed) marking installed
     * games as played, from the personal home page or from "my games" respectively.
     */
    const val SP_MARK_INSTALLED_GAME_USER_HOME = "mark_installed_game_user_home"
    const val SP_MARK_INSTALLED_GAME_MY_GAME = "mark_installed_game_my_game"
}
