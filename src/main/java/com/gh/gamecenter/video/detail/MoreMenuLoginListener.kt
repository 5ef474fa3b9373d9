/*
 * Supplies one shared login callback whose onLogin does nothing.
 */
package com.gh.gamecenter.video.detail

import com.gh.common.util.CheckLoginUtils

internal object MoreMenuLoginListener : CheckLoginUtils.OnLoginListener {
    override fun onLogin() {}
}
