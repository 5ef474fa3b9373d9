/*
 * Drives a two-step screen that binds a phone number to the signed-in account, or replaces the
 * current one when the changePhone argument is set. While the user types, a text watcher regroups
 * the number as 3-4-4 digits. The first button press checks the digits with spaces removed and
 * asks BindPhoneViewModel to send an SMS code. The view model answers through three LiveData
 * streams. sendCodeLiveData shows the code field and starts a Handler countdown,
 * conflictUserLiveData opens a conflict screen, and bindResultLiveData either saves the new number
 * in UserManager and finishes the activity or shows an error. The button's label decides which
 * step a press performs.
 */
package com.gh.gamecenter.security

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.gh.common.util.ClickUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.PatternUtils
import com.gh.common.util.toColor
import com.gh.common.util.setTextChangedListener
import com.gh.common.util.visibleIf
import com.gh.common.util.showKeyboard
import com.gh.common.view.ClearEditTextNormal
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.entity.UserInfoEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.fenvifen.utils.Utils
import com.steam.app.R
import kotterknife.bindView

class BindPhoneFragment : NormalFragment() {

    private val mBindPhoneTitle: TextView by bindView(R.id.bind_phone_title)
    private val mBindPhoneDesc: TextView by bindView(R.id.bind_phone_desc)
    private val mBindPhoneSkip: TextView by bindView(R.id.bind_phone_skip)
    private val mBindPhoneEt: ClearEditTextNormal by bindView(R.id.bind_phone_et)
    private val mBindPhoneBtn: TextView by bindView(R.id.bind_phone_btn)
    private val mBindPhoneErrorTv: TextView by bindView(R.id.bind_phone_error_tv)
    private val mBindPhonePasswordContainer: View by bindView(R.id.bind_phone_password_container)
    private val mBindPhonePassEt: EditText by bindView(R.id.bind_phone_pass_et)
    private val mBindPhoneCaptcha: TextView by bindView(R.id.bind_phone_captcha)

    /**
     * Read once in onCreate; when true the skip link is hidden.
     */
    private var fromLogin = false
    /**
     * When true, this switches the title, the description, the same-number check and the view
     * model calls to their rebind versions, which also receive the current number.
     */
    private var changePhone = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_bind_phone
    }

    // 验证码倒计时，每秒减一
    override fun onHandleMessage(msg: Message) {
        // Message 0 carries the remaining seconds in arg1 and reposts itself a second later with
        // one less. The first post with 60 shows 59s at once and counts down to 0s. One second
        // after that, the resend link is restored.
        if (msg.what == 0) {
            val seconds = msg.arg1 - 1
            if (seconds >= 0) {
                val message = Message()
                message.what = 0
                message.arg1 = seconds
                handler.sendMessageDelayed(message, 1000)
                mBindPhoneCaptcha.text = "${seconds}s"
            } else {
                mBindPhoneCaptcha.text = "重新获取"
                mBindPhoneCaptcha.setTextColor(R.color.theme_font.toColor())
                mBindPhoneCaptcha.isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments make requireArguments throw, and an absent key reads as false.
        fromLogin = requireArguments().getBoolean("fromLogin")
        changePhone = requireArguments().getBoolean("changePhone")
        // Assigned here so the lateinit field below is ready before onViewCreated registers its
        // observers.
        mViewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
    }

    private lateinit var mViewModel: BindPhoneViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBindPhoneSkip.visibleIf(!fromLogin)
        mBindPhoneTitle.text = if (changePhone) requireContext().resources.getString(R.string.bind_phone_title2) else requireContext().resources.getString(R.string.bind_phone_title1)
        // The stored number is masked, keeping the first three and last two characters:
        // 13812345678 becomes 138******78.
        mBindPhoneDesc.text = if (changePhone) {
            val entity = UserManager.getInstance().userInfo
            val phone = entity?.loginMobile ?: ""
            "当前手机号：" + phone.substring(0, 3) + "******" + phone.substring(9, 11)
        } else requireContext().resources.getString(R.string.bind_phone_desc)
        setupTextWatchers()
        // Fires after a code was sent, switching the screen to its second step by relabelling the
        // button, which onClick reads.
        mViewModel.sendCodeLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
            mBindPhonePasswordContainer.visibility = View.VISIBLE
            mBindPhonePassEt.showKeyboard()
            // The button stays disabled until the code field's watcher sees six or more
            // characters.
            mBindPhoneBtn.alpha = 0.6f
            mBindPhoneBtn.isEnabled = false
            mBindPhoneBtn.text = "完成"
            Utils.toast(requireContext(), "验证码短信已发送，请注意查收")
            val message = Message()
            message.what = 0
            message.arg1 = 60
            // Starts the countdown in onHandleMessage; the resend link stays disabled until that
            // countdown runs out.
            handler.sendMessage(message)
            mBindPhoneCaptcha.setTextColor(R.color.hint.toColor())
            mBindPhoneCaptcha.isEnabled = false
        })
        mViewModel.conflictUserLiveData.observe(viewLifecycleOwner, Observer<ConflictUserEntity> { user ->
            val phone = mBindPhoneEt.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
            // Keeps the first three and last four of the 11 digits: 13812345678 becomes
            // 138****5678.
            val desensitizedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11)
            // Request code 0; the result is handled in onActivityResult.
            startActivityForResult(BindPhoneActivity.getConflictIntent(requireContext(), desensitizedPhone, user), 0)
        })
        mViewModel.bindResultLiveData.observe(viewLifecycleOwner, Observer<Boolean> { isSuccess ->
            if (isSuccess) {
                val num = mBindPhoneEt.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
                val info: UserInfoEntity? = UserManager.getInstance().userInfo
                info?.loginMobile = num
                UserManager.getInstance().userInfo = info
                val token = UserManager.getInstance().loginToken
                // A login type of exactly 11 characters is taken as the phone number used to sign
                // in, so it follows the new number; other login types are left unchanged.
                if (token != null && token.loginType.length == 11) {
                    token.loginType = num
                }
                requireActivity().finish()
            } else {
                mBindPhoneErrorTv.text = "验证码错误"
            }
        })
        mBindPhoneEt.showKeyboard()
    }

    private fun setupTextWatchers() {
        mBindPhoneEt.setTextChangedListener { s, _, _, _ ->
            val num = s.toString()
            // Any input enables the button, and an empty field disables and dims it.
            if (num.isNotEmpty()) {
                mBindPhoneBtn.isEnabled = true
                mBindPhoneBtn.alpha = 1.0f
            } else {
                mBindPhoneBtn.isEnabled = false
                mBindPhoneBtn.alpha = 0.4f
            }
            // 按 3-4-4 分组，在第 4 和第 9 位插入空格
            val builder = StringBuilder()
            for (i in num.indices) {
                // Spaces are dropped except at indices 3 and 8, where the grouping puts them. A
                // digit that lands as the 4th or 9th character gets a space inserted before it, so
                // typing 1381 yields 138 1.
                if (i == 3 || i == 8 || num[i] != ' ') {
                    builder.append(num[i])
                    if (builder.length == 4 || builder.length == 9) {
                        if (builder.get(builder.length - 1) != ' ') {
                            builder.insert(builder.length - 1, ' ')
                        }
                    }
                }
            }
            // Writing back only on change stops the recursion: setText re-enters this listener,
            // which rebuilds the same string and then returns without another write.
            if (builder.toString() != s.toString()) {
                mBindPhoneEt.setText(builder.toString())
                mBindPhoneEt.setSelection(mBindPhoneEt.text.toString().length)
            }
        }

        mBindPhonePassEt.setTextChangedListener { s, _, _, _ ->
            if (s.toString().length > 5) {
                mBindPhoneBtn.isEnabled = true
                mBindPhoneBtn.alpha = 1.0f
            } else {
                mBindPhoneBtn.isEnabled = false
                mBindPhoneBtn.alpha = 0.4f
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 411 from the conflict screen closes this activity too; any other result
        // returns the user to the phone field.
        if (resultCode == 411) {
            requireActivity().finish()
        } else {
            mBindPhoneEt.showKeyboard()
        }
    }

    @OnClick(R.id.bind_phone_btn, R.id.bind_phone_captcha, R.id.bind_phone_skip)
    override fun onClick(v: View) {
        // Repeated taps within the ClickUtils window are ignored, so one press sends at most one
        // request.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.bind_phone_btn -> {
                val info: UserInfoEntity? = UserManager.getInstance().userInfo
                val phoneNumber = info?.loginMobile ?: ""
                val num = mBindPhoneEt.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
                // When changing the number, re-entering the current one shows an alert, and
                // confirming it clears the field.
                if (changePhone && num == phoneNumber) {
                    DialogUtils.showAlertDialog(requireContext(), null, getString(R.string.change_phone_same)) { mBindPhoneEt.setText("") }
                    return
                }
                // The label set by the layout means the first step, and the send-code observer
                // changes it to 完成, sending later presses to the bind branch.
                if (mBindPhoneBtn.text == "下一步") {
                    // The pattern check and the length of 11 both apply to the digits with spaces
                    // stripped.
                    if (PatternUtils.isPhoneNumber(num) && (num.length == 11)) {
                        mBindPhoneErrorTv.text = ""
                        if (changePhone) {
                            mViewModel.sendRebindCode(phoneNumber, num, requireContext())
                        } else {
                            mViewModel.sendBindCode(num, requireContext())
                        }
                    } else {
                        mBindPhoneErrorTv.text = "请输入11位手机号"
                    }
                } else {
                    // The second step submits the trimmed code with the number; the outcome
                    // arrives through bindResultLiveData.
                    if (changePhone) {
                        val code = mBindPhonePassEt.text.toString().trim()
                        mViewModel.rebindPhoneWithCode(phoneNumber, num, code, requireContext())
                    } else {
                        val code = mBindPhonePassEt.text.toString().trim()
                        mViewModel.bindPhoneWithCode(num, code, requireContext())
                    }
                }
            }
            // Resending skips the format check and reuses the number currently in the field.
            R.id.bind_phone_captcha -> {
                val num = mBindPhoneEt.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
                if (changePhone) {
                    val pNumber = UserManager.getInstance().userInfo?.loginMobile ?: ""
                    mViewModel.sendRebindCode(pNumber, num, requireContext())
                } else {
                    mViewModel.sendBindCode(num, requireContext())
                }
            }
            R.id.bind_phone_skip -> {
                // Skipping only closes the activity after the user confirms the notice dialog.
                DialogUtils.showAlertDialog(requireContext(), getString(R.string.bind_phone_title1),
                        getString(R.string.bind_phone_notice)) { requireActivity().finish() }
            }
        }
    }
}
