/*
 * Shows a privacy-consent dialog that the user can leave only through its agree or refuse buttons.
 * show() keeps at most one instance in the activity's fragment manager, found by the class's
 * simple name, and hands it a callback. onViewCreated makes the body text scrollable and turns two
 * parts of a fixed sentence into links that open web pages. It also connects the buttons, which
 * report true or false to the callback and then dismiss. onCreateDialog blocks outside taps and
 * the back key, and onStart sizes the window from the screen width.
 */
package com.gh.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.DirectUtils
import com.gh.common.util.dip2px
import com.gh.common.view.CustomLinkMovementMethod
import com.steam.app.R

class PrivacyDialogFragment : BaseDialogFragment() {

    /**
     * Held from onCreateView so onViewCreated can look up the child views through it.
     */
    private var rootView: View? = null

    /**
     * Receives true on agree and false on refuse; when null the buttons only dismiss. Replaced by
     * show() whenever an existing instance is reused.
     */
    var callback: ((Boolean) -> Unit)? = null

    companion object {

        @JvmStatic
        fun show(activity: AppCompatActivity, callback: ((Boolean) -> Unit)?) {
            // An instance already added under this tag gets the new callback and is shown again
            // instead of a second dialog being added.
            var dialogFragment =
                activity.supportFragmentManager
                    .findFragmentByTag(PrivacyDialogFragment::class.java.simpleName) as? PrivacyDialogFragment
            if (dialogFragment != null) {
                dialogFragment.callback = callback
                activity.supportFragmentManager.beginTransaction()
                    .show(dialogFragment).commit()
            } else {
                PrivacyDialogFragment().apply {
                    this.callback = callback
                    show(activity.supportFragmentManager, PrivacyDialogFragment::class.java.simpleName)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_privacy_protocol, null, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentTv = rootView?.findViewById<TextView>(R.id.contentTv)
        val descTv = rootView?.findViewById<TextView>(R.id.descTv)
        contentTv?.movementMethod = ScrollingMovementMethod()

        val text = "查看完整版的隐私政策和用户协议"
        val spannableString = SpannableStringBuilder(text)
        // The text has 15 characters; this span covers indices 6 to 9 (end 10 exclusive) and the
        // next covers 11 to 14, so index 10 between them stays plain.
        spannableString.setSpan(object : ClickableSpan() {
            // Both spans keep the theme font color and drop the default link underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.theme_font)
                ds.isUnderlineText = false
            }

            // Opens the URL from R.string.privacy_policy_url; the second span opens
            // R.string.disclaimer_url instead.
            override fun onClick(widget: View) {
                DirectUtils.directToWebView(
                    context!!,
                    context!!.getString(R.string.privacy_policy_url)
                )
            }
        }, spannableString.length - 9, spannableString.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.theme_font)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                DirectUtils.directToWebView(
                    requireContext(),
                    requireContext().getString(R.string.disclaimer_url)
                )
            }
        }, spannableString.length - 4, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A link movement method is needed so taps on the ClickableSpans reach their onClick.
        descTv?.movementMethod = CustomLinkMovementMethod()
        descTv?.text = spannableString

        rootView?.findViewById<View>(R.id.refuseTv)?.setOnClickListener {
            // Callback runs before dismissal, so it sees the fragment still attached.
            callback?.invoke(false)
            // dismissAllowingStateLoss lets the dismissal go through even after the activity's
            // state has been saved.
            dismissAllowingStateLoss()
        }

        rootView?.findViewById<View>(R.id.agreeTv)?.setOnClickListener {
            callback?.invoke(true)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps are ignored as well, so only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        // The back key does not close the dialog
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen's pixel width minus 60f.dip2px() with height wrapping content, set
        // in onStart after onCreateDialog has created the window.
        val width = requireContext().resources.displayMetrics.widthPixels - 60f.dip2px()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
