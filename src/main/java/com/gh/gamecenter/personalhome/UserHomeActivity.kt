/*
 * Hosts UserHomeFragment inside the NormalActivity container and draws it under a transparent
 * status bar. newIntent packs the user id, entrance and path into the extras that createIntent
 * passes on. getFallbackIntent rebuilds the same screen without any extras.
 */
package com.gh.gamecenter.personalhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.NormalActivity
import com.steam.app.R

class UserHomeActivity : NormalActivity() {
    override fun getFallbackIntent(): Intent {
        return createIntentWithoutBundle(this, UserHomeActivity::class.java, UserHomeFragment::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, once the window exists, so the status-bar settings apply to
        // it.
        DisplayUtils.setTransparentStatusBar(this, true)
        DisplayUtils.setStatusBarColor(this, R.color.transparent, false)
    }

    companion object {
        fun newIntent(context: Context, userId: String, entrance: String?, path: String?): Intent {
            val extras = Bundle().apply {
                putString("user_id", userId)
                // entrance stores the entrance joined with the path by joinWithParens, while path
                // is also kept on its own.
                putString("entrance", BaseActivity.joinWithParens(entrance, path))
                putString("path", path)
            }
            return createIntent(context, UserHomeActivity::class.java, UserHomeFragment::class.java, extras)
        }
    }
}
