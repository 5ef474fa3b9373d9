package com.gh.gamecenter.security

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.ConflictUserEntity

/**
 * Hosts either the phone-binding screen or the conflict screen, chosen by which fragment class the
 * companion factory passes to getTargetIntent.
 */
class BindPhoneActivity : NormalActivity() {
    companion object {
        @JvmStatic
        fun getLoginIntent(context: Context) = getBindPhoneIntent(context, fromLogin = true, changePhone = false)

        /**
         * Never marks the flow as coming from login; isRealVerify is passed through as the
         * changePhone flag.
         */
        fun getChangePhoneIntent(context: Context, isRealVerify: Boolean) = getBindPhoneIntent(context, fromLogin = false, changePhone = isRealVerify)

        fun getBindPhoneIntent(context: Context, fromLogin: Boolean, changePhone: Boolean) : Intent {
            val bundle = Bundle()
            bundle.putBoolean("fromLogin", fromLogin)
            bundle.putBoolean("changePhone", changePhone)
            return getTargetIntent(context, BindPhoneActivity::class.java, BindPhoneFragment::class.java, bundle)
        }

        fun getConflictIntent(context: Context, phoneNum: String, conflictUser: ConflictUserEntity) : Intent {
            val bundle = Bundle()
            bundle.putString("conflictPhone", phoneNum)
            bundle.putParcelable("conflictUser", conflictUser)
            return getTargetIntent(context, BindPhoneActivity::class.java, BindPhoneConflictFragment::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the nested fragment bundle; a missing extra or bundle yields false rather than
        // null, so only an explicit true enables login mode.
        val fromLogin = intent.extras?.getBundle("normalFragmentBundle")?.getBoolean("fromLogin") == true
        setFromLogin(fromLogin)
    }
}
