/*
 * Hosts a HomeVideoFragment in a transparent-status-bar activity and passes it the launch extras
 * plus this activity's random UUID under "uuid". Back presses go to the fragment's current child
 * fragment. On destroy, the CustomManager entry keyed "detail_<uuid>" is released once right away
 * and again 500 ms later.
 */
package com.gh.gamecenter.video.detail

import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.steam.app.R
import java.util.UUID

class VideoDetailActivity : BaseActivity() {

    private var homeVideoFragment: HomeVideoFragment? = null

    private val uuid = UUID.randomUUID()

    /**
     * Returns this activity's fixed UUID unchanged; the delayed release in onDestroy reads it
     * through here.
     */
    fun resetLoginDialogFlag(): UUID {
        return uuid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setTransparentStatusBar(this)
        val bundle = intent.extras
        // If the intent carries no extras, bundle is null and no uuid reaches the fragment.
        bundle?.putString("uuid", uuid.toString())

        // Reuses a fragment already restored under its class-name tag, so recreation does not add
        // a second one; otherwise a new one gets the bundle.
        homeVideoFragment = supportFragmentManager.findFragmentByTag(HomeVideoFragment::class.java.simpleName) as? HomeVideoFragment ?: HomeVideoFragment().withArguments(bundle) as HomeVideoFragment
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_activity_content, homeVideoFragment!!, HomeVideoFragment::class.java.simpleName)
                .commit()
    }

    override fun handleBackPressed(): Boolean {
        // Without a current child fragment the press is reported unhandled (false).
        return if (homeVideoFragment?.getCurrentFragment() != null) {
            homeVideoFragment?.getCurrentFragment()?.onBackPressed() ?: false
        } else false
    }

    override fun onDestroy() {
        CustomManager.release("detail_$uuid")
        handler.postDelayed({
            CustomManager.release("detail_${resetLoginDialogFlag()}")
        }, 500)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_detail
    }
}
