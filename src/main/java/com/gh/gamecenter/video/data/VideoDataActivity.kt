/*
 * Hosts VideoDataFragment in an activity with a transparent status bar, and passes the launch
 * intent's extras on as the fragment's arguments.
 */
package com.gh.gamecenter.video.data

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.steam.app.R

class VideoDataActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DisplayUtils.setTransparentStatusBar(this)

        // After recreation, the fragment manager may already hold the fragment under its
        // class-name tag. Reusing it keeps its state instead of building a new one from the
        // extras.
        val existFragment = supportFragmentManager.findFragmentByTag(VideoDataFragment::class.java.simpleName)
        val fragment: Fragment = if (existFragment == null) {
            VideoDataFragment()
                .withArguments(intent.extras)
        } else {
            existFragment
        }

        // Replacing with the same tag leaves a single such fragment in the placeholder container.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.placeholder, fragment, VideoDataFragment::class.java.simpleName)
            .commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_wrapper_activity
    }
}
