/*
 * Shows a ForumDetailFragment in a wrapper layout with a transparent status bar, and hands the
 * launching intent's extras to it as arguments. createIntent builds that intent with bbs_id and
 * entrance extras.
 */
package com.gh.gamecenter.forum.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.steam.app.R

class ForumDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.layout_wrapper_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setTransparentStatusBar(this)
        // Reuses a fragment already registered under the class-name tag, such as one kept after
        // recreation, and makes a new one only if none exists; either way it goes into the
        // placeholder.
        var fragment = supportFragmentManager.findFragmentByTag(ForumDetailFragment::class.java.simpleName)
        if (fragment == null) {
            fragment = ForumDetailFragment().withArguments(this.intent.extras)
        }
        supportFragmentManager.beginTransaction().replace(R.id.placeholder, fragment!!, ForumDetailFragment::class.java.simpleName).commit()
    }

    companion object {

        fun createIntent(context: Context, bbsId: String, entrance: String): Intent {
            val intent = Intent(context, ForumDetailActivity::class.java)
            intent.putExtra("bbs_id", bbsId)
            intent.putExtra("entrance", entrance)
            return intent
        }
    }


}
