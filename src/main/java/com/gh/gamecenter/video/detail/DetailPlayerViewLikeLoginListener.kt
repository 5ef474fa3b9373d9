package com.gh.gamecenter.video.detail

import com.gh.common.util.CheckLoginUtils

// Login callback that does nothing once the user has logged in
class DetailPlayerViewLikeLoginListener : CheckLoginUtils.OnLoginListener {
    /**
     * Empty on purpose, so logging in from this view triggers no follow-up action.
     */
    override fun onLogin() {}

    companion object {
        val emptyLoginListener = DetailPlayerViewLikeLoginListener()
    }
}
