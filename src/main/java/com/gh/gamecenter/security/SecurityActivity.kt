/*
 * Hosts SecurityFragment under the security settings title, and builds the intent that opens it
 * with an entrance tag and a display mode.
 */
package com.gh.gamecenter.security

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.gamecenter.NormalActivity
import com.steam.app.R

class SecurityActivity : NormalActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle(R.string.setting_security)
    }

    companion object {
        @JvmStatic
        fun buildEntranceIntent(context: Context, entrance: String, showLogout: Boolean = false): Intent {
            val args = Bundle().apply {
                putString("entrance", entrance)
                // showLogout selects the LOGOUT display type's value; otherwise DEFAULT is stored
                // under "display_type".
                putString("display_type", if (showLogout) SecurityFragment.DisplayType.LOGOUT.value else SecurityFragment.DisplayType.DEFAULT.value)
            }
            return createIntent(context, SecurityActivity::class.java, SecurityFragment::class.java, args)
        }
    }
}
