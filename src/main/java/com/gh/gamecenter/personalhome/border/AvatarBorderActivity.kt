/*
 * Hosts AvatarBorderFragment in a plain wrapper layout with a transparent status bar. The
 * launching intent's extras are passed through as the fragment's arguments.
 */
package com.gh.gamecenter.personalhome.border

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.steam.app.R

class AvatarBorderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DisplayUtils.setTransparentStatusBar(this)

        // After recreation, the fragment found by this tag is reused so it keeps its restored
        // state; a new one is built only when none exists.
        var fragment = supportFragmentManager.findFragmentByTag(AvatarBorderFragment::class.java.simpleName)
        if (fragment == null) {
            fragment = AvatarBorderFragment().withArguments(intent.extras)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.placeholder, fragment!!, AvatarBorderFragment::class.java.simpleName)
            .commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_wrapper_activity
    }

    companion object {
        /**
         * Adds no extras, so any arguments the fragment needs must be put on the intent by the
         * caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AvatarBorderActivity::class.java)
        }
    }
}
