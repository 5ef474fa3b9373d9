/*
 * Shows the signed-in user's account security screen: how they registered, the bound phone, and a
 * safe-center row whose label and click target depend on the "display_type" argument.
 * onViewCreated fills the rows from UserManager's current user info. Tapping the phone row opens
 * BindPhoneActivity for a result, and onActivityResult then re-reads the phone from UserManager so
 * the row updates. An EBReuse event of type "logout_tag" closes the hosting activity.
 */
package com.gh.gamecenter.security

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.gh.common.util.DirectUtils
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.steam.app.R

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurityFragment : NormalFragment() {

    private val mSecurityRegisterWay by bindView<TextView>(R.id.security_register_way)

    private val mSecurityBindPhone by bindView<TextView>(R.id.security_bind_phone)

    private val mSecuritySafeCenterContainer by bindView<View>(R.id.safe_center_container)

    private val mSecuritySafeCenterDivider by bindView<View>(R.id.safe_center_divider)

    private val mSecurityRegisterWayContainer by bindView<View>(R.id.security_register_way_container)

    private val mSecurityBindPhoneContainer by bindView<View>(R.id.bind_phone_container)

    private val mSecuritySafeCenterTv by bindView<TextView>(R.id.safe_center_tv)

    /**
     * value is matched against the "display_type" argument string; only DEFAULT is checked, so any
     * other value, or none at all, gives the logout layout.
     */
    enum class DisplayType(var value: String) {
        DEFAULT("default"),
        LOGOUT("logout")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A missing bundle or key yields null, which never equals "default", so the else branch
        // runs.
        if (arguments?.getString("display_type") == DisplayType.DEFAULT.value) {
            mSecuritySafeCenterTv.text = "账户安全中心"
            mSecuritySafeCenterContainer.setOnClickListener {
                // Opens SecurityActivity with this fragment's entrance and the flag true.
                requireContext().startActivity(SecurityActivity.buildEntranceIntent(requireContext(), entrance, true))
            }

        } else {
            // In logout mode only the safe-center row stays visible; it is relabelled for account
            // cancellation and opens a help web page.
            mSecurityRegisterWayContainer.visibility = View.GONE
            mSecurityBindPhoneContainer.visibility = View.GONE
            mSecuritySafeCenterDivider.visibility = View.GONE
            mSecuritySafeCenterTv.text = "注销帐号"
            mSecuritySafeCenterContainer.setOnClickListener {
                // Build flavor comparison, fixed at compile time
                if ("internal" == "publish") {
                    DirectUtils.directToWebView(requireContext(), "https://static-web.example/help_dev/help.html?content=5f6b1f02786564003944a693", entrance)
                } else {
                    DirectUtils.directToWebView(requireContext(), "https://static-web.example/help/help.html?content=5f534111b1f72909fc225672", entrance)
                }
            }
            setToolbarTitle("账户安全中心")
        }


        // With no signed-in user, the register-way and phone labels keep their layout text.
        val userInfoEntity = UserManager.getInstance().userInfo
        userInfoEntity?.let {
            // A null or unrecognised registerType falls through to the phone label.
            mSecurityRegisterWay.text = when (it.registerType) {
                "wechat" -> "微信"
                "weibo" -> "微博"
                "qq" -> "QQ"
                "douyin" -> "抖音"
                else -> "手机"
            }
            // A null or empty mobile shows a "bind now" prompt instead of a number.
            mSecurityBindPhone.text = if (it.loginMobile.isNullOrEmpty()) "立即绑定" else it.loginMobile
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so a cancelled bind simply redisplays the current value.
        if (requestCode == REQUEST_CODE_CHANGE_PHONE) {
            mSecurityBindPhone.text = if (UserManager.getInstance().userInfo?.loginMobile.isNullOrEmpty()) "立即绑定" else UserManager.getInstance().userInfo?.loginMobile
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_security
    }

    @OnClick(R.id.bind_phone_container, R.id.security_contact)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bind_phone_container -> {
                val userInfoEntity = UserManager.getInstance().userInfo
                val phone = userInfoEntity?.loginMobile
                if (phone.isNullOrEmpty()) {
                    // Passes false when no phone is bound and true otherwise; both branches share
                    // the request code, so onActivityResult refreshes after either.
                    startActivityForResult(BindPhoneActivity.getChangePhoneIntent(requireContext(), false), REQUEST_CODE_CHANGE_PHONE)
                } else {
                    startActivityForResult(BindPhoneActivity.getChangePhoneIntent(requireContext(), true), REQUEST_CODE_CHANGE_PHONE)
                }
            }
            R.id.security_contact -> DirectUtils.directToQqGroup(requireContext(), CONTACT_QQ_GROUP_KEY)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        // Finishes the host activity, not just this fragment, so the whole screen closes on
        // logout.
        if (reuse.type == "logout_tag") {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Matched in onActivityResult to refresh the phone row.
         */
        private const val REQUEST_CODE_CHANGE_PHONE = 411
        private const val CONTACT_QQ_GROUP_KEY = "Unx3P3XwvM_c-vwlm51-sJchqtpR3XW6"
    }
}
