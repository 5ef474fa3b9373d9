/*
 * Shows a start-up dialog built from a WelcomeDialogEntity, routes a tap on its cover image to a
 * destination chosen by the entity's type, and records how the dialog ended. The dialog must be
 * made through getInstance, so that onCreate can read the entity back from the arguments. The
 * cover tap and both close buttons end in dismissAllowingStateLoss. onDestroy then reports the
 * elapsed time with a label for how the dialog closed, stores the entity's id and time in the
 * default shared preferences, and calls the dismiss listener.
 */
package com.gh.common.view

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.TimeElapsedHelper
import com.gh.common.util.DirectUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.DialogWelcomeBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.WelcomeDialogEntity
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

class WelcomeDialog : BaseDialogFragment() {

    lateinit var binding: DialogWelcomeBinding

    private var mWelcomeEntity: WelcomeDialogEntity? = null
    private var mTimeHelper: TimeElapsedHelper? = null
    private var mDismissListener: (() -> Unit)? = null
    /**
     * True only when a tap on the cover closed the dialog; onDestroy reads it to choose the
     * tracking label.
     */
    private var mDismissByClickImage = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWelcomeEntity = arguments?.getParcelable("welcome_dialog")
        // onDestroy reads elapsedSeconds from this helper for the timed event.
        mTimeHelper = TimeElapsedHelper(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 内容区高度超出屏幕一定比例时将关闭按钮放在内容里面
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_welcome, container, false)
        binding.ivOpeningCover.setOnClickListener {
            HaloApp.putCache("welcome_dialog_id", mWelcomeEntity?.id)
            HaloApp.putCache("welcome_dialog_link_title", mWelcomeEntity?.text)
            LogUtils.logWelcomeDialog("click", mWelcomeEntity?.id, mWelcomeEntity?.text)
            // Each known type passes link to its matching DirectUtils destination, and community
            // also needs text. Any other type, including a null entity, falls through to
            // directToLinkPage, which gets an empty entity when the real one is null.
            when (mWelcomeEntity?.type) {
                "web" -> {
                    DirectUtils.directToWebView(requireContext(), mWelcomeEntity?.link!!, "(启动弹窗)")
                }

                "game" -> {
                    DirectUtils.directToGameDetail(requireContext(), mWelcomeEntity?.link!!, "(启动弹窗)")
                }

                "question" -> {
                    DirectUtils.directToQuestionDetail(requireContext(), mWelcomeEntity?.link!!, "(启动弹窗)")
                }

                "answer" -> {
                    DirectUtils.directToAnswerDetail(requireContext(), mWelcomeEntity?.link!!, "(启动弹窗)")
                }

                "community" -> {
                    DirectUtils.directToCommunity(requireContext(), CommunityEntity(mWelcomeEntity?.link!!, mWelcomeEntity?.text!!))
                }

                "qq" -> {
                    DirectUtils.directToQqConversation(requireContext(), mWelcomeEntity?.link!!)
                }

                "article" -> {
                    DirectUtils.directToArticle(requireContext(), mWelcomeEntity?.link!!, "(启动弹窗)")
                }

                "column" -> {
                    DirectUtils.directToSubject(requireContext(), mWelcomeEntity?.link!!, null, "(启动弹窗)")
                }

                else -> {
                    DirectUtils.directToLinkPage(requireContext(), mWelcomeEntity ?: WelcomeDialogEntity(), "(启动弹窗)", "")
                }
            }

            // The flag is set after dismissing because the overridden dismissAllowingStateLoss
            // resets it to false; swapping these two lines would make a cover tap report as a
            // close.
            dismissAllowingStateLoss()
            mDismissByClickImage = true
        }

        binding.ivOpeningCover.loadingCallback = object : WrapContentDraweeView.LoadingCallback {
            override fun loaded() {
                // Posting waits for layout, so measuredHeight reflects the new aspect ratio. On a
                // 2000 px screen the limit is 1600 px: a 1700 px cover shows ivCloseBackup, while
                // a 1200 px cover shows ivClose.
                binding.root.post {
                    val coverHeight = binding.ivOpeningCover.measuredHeight
                    if (coverHeight > binding.root.resources.displayMetrics.heightPixels * 0.8) {
                        binding.ivCloseBackup.visibility = View.VISIBLE
                    } else {
                        binding.ivClose.visibility = View.VISIBLE
                    }
                }
            }
        }

        binding.ivCloseBackup.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.entity = mWelcomeEntity
        return binding.root
    }

    /**
     * Both dismiss paths clear the flag first, then catch any exception from the superclass call
     * and print it.
     */
    override fun dismissAllowingStateLoss() {
        try {
            mDismissByClickImage = false
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            mDismissByClickImage = false
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOnDismissListener(dismissListener: () -> Unit) {
        mDismissListener = dismissListener
    }

    override fun onDestroy() {
        val what = if (mDismissByClickImage) {
            "点击图片"
        } else {
            "点击关闭"
        }

        // Reports the dialog's lifetime in seconds, labelled by whether a cover tap or some other
        // path closed it.
        MtaHelper.trackTimedEvent("启动弹窗", mTimeHelper?.elapsedSeconds!!, what, "No parameter.")

        // 记录本次弹窗的 id 和时间
        val sp = PreferenceManager.getDefaultSharedPreferences(context?.applicationContext)
        // The id is written on every destroy, but the time key keeps its old value when no time is
        // present, so the two stored values can come from different dialogs.
        sp.edit {
            putString("last_opening_dialog_id", mWelcomeEntity?.id)
            // The time is only recorded when the entity and its time are present.
            mWelcomeEntity?.time?.let { putLong("last_opening_dialog_time", it) }
        }

        mDismissListener?.invoke()
        super.onDestroy()
    }

    companion object {

        const val TAG = "welcome_dialog"

        @JvmStatic
        fun getInstance(entity: WelcomeDialogEntity?): WelcomeDialog {
            // Stores the entity under the key that onCreate reads, and logs a show event as soon
            // as the instance is built.
            return WelcomeDialog().apply {
                arguments = Bundle()
                arguments?.putParcelable("welcome_dialog", entity)
            }.apply {
                LogUtils.logWelcomeDialog("show", entity?.id, entity?.text)
            }
        }
    }
}
