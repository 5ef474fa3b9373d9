/*
 * Re-reads the music stream volume on every settings change and compares it with the last value
 * seen, so only crossings of zero reach the callback. onChange runs on the thread of the Handler
 * passed in.
 */
package com.gh.common.observer

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

/**
 * Watches the system settings (register it on Settings.System.CONTENT_URI) and reports through the
 * callback when the music stream goes to volume 0 or comes back from it. Changes between two
 * non-zero volumes are not reported.
 */
class VolumeObserver(context: Context, handler: Handler, private val callback: MuteCallback) : ContentObserver(handler) {

    /**
     * When the AudioManager is missing, every read gives 0, so the stream looks muted and no
     * change is reported.
     */
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private var lastVolume = currentVolume()

    private fun currentVolume(): Int = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val volume = currentVolume()
        // For example, 0 to 5 reports false, 5 to 3 reports nothing but stores 3, and 3 to 0
        // reports true.
        if (volume == lastVolume) return
        val wasMute = lastVolume == 0
        lastVolume = volume
        val isMute = volume == 0
        if (isMute != wasMute) {
            callback.onMuteChanged(isMute)
        }
    }
}
