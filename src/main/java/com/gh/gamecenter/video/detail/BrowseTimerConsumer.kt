/*
 * Adds a fixed step to a shared long counter on each timer tick and copies the running total into
 * the fragment's browse duration.
 */
package com.gh.gamecenter.video.detail

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * 定时Consumer
 */
class BrowseTimerConsumer(private val ref: Ref.LongRef, private val step: Long, private val fragment: VideoDetailContainerFragment) : Consumer<Long> {
    override fun accept(t: Long?) {
        ref.element += step
        fragment.browseDurationMs = ref.element
    }
}
