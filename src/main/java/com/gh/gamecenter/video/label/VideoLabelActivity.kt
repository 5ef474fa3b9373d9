/*
 * Hosts VideoLabelFragment in a generic activity under a fixed title; the start intent carries the
 * id of the currently selected tag activity.
 */
package com.gh.gamecenter.video.label

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.gamecenter.NormalActivity

class VideoLabelActivity : NormalActivity() {

    companion object {
        fun getStartIntent(context: Context, tagActivityId: String): Intent {
            val bundle = Bundle()
            // The fragment reads its selected id from this same tagActivityId key.
            bundle.putString("tagActivityId", tagActivityId)
            return getTargetIntent(context, VideoLabelActivity::class.java, VideoLabelFragment::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("活动标签")
    }
}
