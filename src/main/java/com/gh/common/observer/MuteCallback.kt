/*
 * Receives mute changes: true when the volume reaches zero, false when it leaves zero.
 */
package com.gh.common.observer

/**
 * Told by VolumeObserver whether the media volume has reached 0 (mute) or left it.
 */
interface MuteCallback {
    fun onMuteChanged(isMute: Boolean)
}
