/*
 * Makes the CheckedTextView children of a FlexboxLayout act as a single-choice group, driven as a
 * (clicked view, tag) callback. The tag entity is passed through but not read.
 */
package com.gh.gamecenter.video.upload.view

import android.view.View
import android.widget.CheckedTextView

import com.gh.gamecenter.entity.VideoTagEntity
import com.google.android.flexbox.FlexboxLayout

class UploadVideoTagSelector(private val layout: FlexboxLayout) : Function2<View, VideoTagEntity, Unit> {

    override fun invoke(v: View, tag: VideoTagEntity) {
        selectSingleTag(v, tag)
    }

    /**
     * 单选
     */
    private fun selectSingleTag(v: View, entity: VideoTagEntity) {
        // Clicks on any other kind of view change nothing.
        if (v is CheckedTextView) {
            // Every CheckedTextView child is cleared first, so at most one tag stays checked
            // afterwards.
            val count = layout.childCount
            for (i in 0 until count) {
                val view = layout.getChildAt(i)
                if (view is CheckedTextView) {
                    view.isChecked = false
                }
            }
            // If v is one of the layout's children it was just cleared, so the toggle leaves it
            // checked.
            v.isChecked = !v.isChecked
        }
    }
}
