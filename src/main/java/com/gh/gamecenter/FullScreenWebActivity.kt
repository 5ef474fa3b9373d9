/*
 * Shows a WebFragment full screen, set up from the url and the back-press flag in the intent
 * extras, and hands back presses to it.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.fenrovio.assistant.fragment.WebFragment

class FullScreenWebActivity : BaseActivity() {
    private var webFragment: WebFragment? = null

    companion object {
        fun newIntent(context: Context, url: String, leaveWebPage: Boolean): Intent {
            return Intent(context, FullScreenWebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("leave_web_page_to_handel_back_pressed", leaveWebPage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setFullScreen(this)

        // Reuses a fragment restored under this tag after recreation instead of adding a second
        // one; only a newly created fragment gets the intent extras.
        webFragment = supportFragmentManager.findFragmentByTag("webFragment") as? WebFragment
        if (webFragment == null) {
            webFragment = WebFragment()
            webFragment?.withArguments(intent.extras)
        }
        supportFragmentManager.beginTransaction()
                .replace(com.steam.app.R.id.placeholder, webFragment!!, "webFragment")
                .commit()
    }

    /**
     * When a fragment exists its answer is final, and the base handling is skipped.
     */
    override fun handleBackPressed(): Boolean {
        webFragment?.let {
            return it.handleBackPressed()
        }
        return super.handleBackPressed()
    }

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.layout_wrapper_activity
    }
}
