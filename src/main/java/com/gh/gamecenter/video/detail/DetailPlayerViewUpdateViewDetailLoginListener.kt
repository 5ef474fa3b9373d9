package com.gh.gamecenter.video.detail

import com.gh.common.util.CheckLoginUtils

// Login callback that does nothing once the user has logged in
class DetailPlayerViewUpdateViewDetailLoginListener : CheckLoginUtils.OnLoginListener {
    override fun onLogin() {}

    /**
     * One shared stateless instance, reused wherever an empty callback is needed.
     */
    companion object {
        val emptyLoginListener = DetailPlayerViewUpdateViewDetailLoginListener()
    }
}
