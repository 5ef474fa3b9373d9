/*
 * Explains that a phone number is already bound to another account and lets the user choose what
 * to do next. onCreate takes the phone and the conflicting account from the arguments.
 * onViewCreated then shows the current user beside that account. The current user's name is
 * masked, and each account's registration type is shown as a label. Button taps either close the
 * host activity or show a guide popup, which is built lazily on first use.
 */
package com.gh.gamecenter.security

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.dip2px
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.steam.app.R

import kotterknife.bindView

class BindPhoneConflictFragment : NormalFragment() {

    private lateinit var mConflictPhone: String
    private lateinit var mConflictUser: ConflictUserEntity

    private val mBindPhoneConflictDesc by bindView<TextView>(R.id.bind_phone_conflict_desc)
    private val mCurrentName by bindView<TextView>(R.id.item_current_name)
    private val mCurrentDesc by bindView<TextView>(R.id.item_current_desc)
    private val mCurrentIcon by bindView<SimpleDraweeView>(R.id.item_current_icon)
    private val mConflictName by bindView<TextView>(R.id.item_conflict_name)
    private val mConflictDesc by bindView<TextView>(R.id.item_conflict_desc)
    private val mConflictIcon by bindView<SimpleDraweeView>(R.id.item_conflict_icon)

    private lateinit var mPopupWindow: PopupWindow
    private lateinit var mContentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onViewCreated, so both lateinit fields are set before the views use
        // them; a missing argument throws here.
        mConflictPhone = requireArguments().getString("conflictPhone")!!
        mConflictUser = requireArguments().getParcelable("conflictUser")!!
    }

    override fun getLayoutId() = R.layout.fragment_bind_phone_conflict

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBindPhoneConflictDesc.text = "手机号${mConflictPhone}已经绑定在另一个冲突号上，\n冲突号可能是你之前登录的"

        // With no current user info, the current-account views keep whatever the layout defines.
        UserManager.getInstance().getUserInfo()?.let {
            // Mask the current user's name, keeping only its first (and last) character
            val userName = it.name ?: ""
            // Examples: "ab" becomes "a*" and is not shortened further because its length is not
            // above 2; "abcd" becomes "a**d"; a one-character or null name shows as is or empty.
            val name = if (userName.length == 2) "${userName[0]}*" else userName
            val displayName = if (name.length > 2) "${name[0]}**${name[name.length - 1]}" else name
            mCurrentName.text = displayName
            mCurrentDesc.text = "注册方式：${getRegisterTypeText(it.registerType)}"
            ImageUtils.loadImage(mCurrentIcon, it.icon)
        }

        mConflictUser.let {
            // The conflicting account's name is shown unmasked, and a null user leaves the name
            // and icon unset.
            mConflictName.text = it.user?.name
            mConflictDesc.text = "注册方式：${getRegisterTypeText(it.registerType)}"
            ImageUtils.loadImage(mConflictIcon, it.user?.icon)
        }
    }

    /**
     * Maps known social login types to display labels; null or any unrecognised value falls
     * through to the phone label.
     */
    private fun getRegisterTypeText(registerType: String?) : String {
        return when (registerType) {
            "weibo" -> "微博"
            "wechat" -> "微信"
            "qq" -> "QQ"
            "douyin" -> "抖音"
            else -> "手机"
        }
    }

    @OnClick(R.id.change_phone_btn, R.id.bind_phone_cancel_btn, R.id.bind_phone_conflict_guide)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bind_phone_conflict_guide -> showConflictGuide(v)
            // Finishes without setting a result here, unlike the cancel button.
            R.id.change_phone_btn -> requireActivity().finish()
            R.id.bind_phone_cancel_btn -> {
                // Result code 411 is what lets the caller tell this cancel path apart from the
                // change-phone path.
                requireActivity().setResult(411)
                requireActivity().finish()
            }
        }
    }

    private fun showConflictGuide(anchor: View) {
        // The popup is inflated and configured only on the first tap; later taps reuse the same
        // instance.
        if (!this::mPopupWindow.isInitialized) {
            mContentView = layoutInflater.inflate(R.layout.dialog_conflict_guide, null)
            // The width is fixed at 330dp converted to pixels, and the height wraps the content.
            mPopupWindow = PopupWindow(mContentView, 330f.dip2px(), ViewGroup.LayoutParams.WRAP_CONTENT)
            mPopupWindow.run {
                contentView = contentView
                isOutsideTouchable = true
                isFocusable = true
            }
        }
        // The negative offsets shift the popup 14dp left and 9dp up from the anchor's bottom-left
        // corner.
        mPopupWindow.showAsDropDown(anchor, (-14f).dip2px(), (-9f).dip2px())
    }
}
