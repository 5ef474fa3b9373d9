/*
 * Hosts the phone-binding screens: the companion builders pack their flags or conflict data into a
 * Bundle and pick which fragment createIntent hosts, either BindPhoneFragment or
 * BindPhoneConflictFragment. On creation the activity reads the login flag back from that bundle.
 * The back-press handler then uses the flag.
 */
package com.gh.gamecenter.security

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.common.util.DialogUtils
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.manager.UserManager
import com.steam.app.R

class BindPhoneActivity : NormalActivity() {
    companion object {
        @JvmStatic
        fun getLoginIntent(context: Context) = getBindPhoneIntent(context, fromLogin = true, changePhone = false)

        /**
         * Never marks the flow as coming from login.
         */
        fun getChangePhoneIntent(context: Context, changePhone: Boolean) = getBindPhoneIntent(context, fromLogin = false, changePhone = changePhone)

        /**
         * The "fromLogin" key written here is the one onCreate reads back to decide whether back
         * presses are guarded.
         */
        fun getBindPhoneIntent(context: Context, fromLogin: Boolean, changePhone: Boolean) : Intent {
            val bundle = Bundle()
            bundle.putBoolean("fromLogin", fromLogin)
            bundle.putBoolean("changePhone", changePhone)
            return createIntent(context, BindPhoneActivity::class.java, BindPhoneFragment::class.java, bundle)
        }

        /**
         * BindPhoneConflictFragment reads both keys with a non-null assertion, so phoneNum and
         * conflictUser must always be supplied.
         */
        fun getConflictIntent(context: Context, phoneNum: String, conflictUser: ConflictUserEntity) : Intent {
            val bundle = Bundle()
            bundle.putString("conflictPhone", phoneNum)
            bundle.putParcelable("conflictUser", conflictUser)
            return createIntent(context, BindPhoneActivity::class.java, BindPhoneConflictFragment::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flags sit inside the nested "normalFragmentBundle" extra; a missing extra, bundle or
        // key all yield false through the == true comparison.
        val fromLogin = intent.extras?.getBundle("normalFragmentBundle")?.getBoolean("fromLogin") == true
        setFromLogin(fromLogin)
    }

    /**
     * In login mode the page has no skip button, so leaving with back asks first, the same way
     * skipping does elsewhere.
     */
    private var isFromLogin = false

    private fun setFromLogin(fromLogin: Boolean) {
        isFromLogin = fromLogin
    }

    override fun handleBackPressed(): Boolean {
        // The guard applies only in login mode while the user has no login mobile, which includes
        // missing user info; otherwise normal back handling runs.
        if (isFromLogin && UserManager.getInstance().userInfo?.loginMobile.isNullOrEmpty()) {
            DialogUtils.showAlertDialog(this, getString(R.string.bind_phone_title1),
                    getString(R.string.bind_phone_notice)) { finish() }
            // Returning true consumes the press, so the activity only closes when the dialog's
            // confirm action calls finish().
            return true
        }
        return super.handleBackPressed()
    }
}
