/*
 * Runnable that restores a player view's mute state, skipping a null view.
 */
package com.gh.gamecenter.video.detail

internal class PlayVideoRunnable(private val view: DetailPlayerView?) : Runnable {
    override fun run() {
        view?.restoreMuteState()
    }
}
