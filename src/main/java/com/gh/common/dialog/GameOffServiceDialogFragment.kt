/*
 * Shows a dialog built from a GameEntity.Dialog: the title as plain text, the content parsed as
 * legacy-mode HTML, and one underlined, link-styled TextView per site added to a container. The
 * dialog must be handed in through newInstance before the fragment is shown. When it is null, the
 * layout appears with none of these filled in. Tapping a site opens its URL in the in-app web view
 * and then closes the dialog.
 */
package com.gh.common.dialog

import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

class GameOffServiceDialogFragment : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(dialog: GameEntity.Dialog): GameOffServiceDialogFragment {
            val fragment = GameOffServiceDialogFragment()
            fragment.dialog = dialog
            return fragment
        }
    }

    /**
     * Set only through newInstance and read once, in onViewCreated.
     */
    private var dialog: GameEntity.Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.dialog_game_off_service, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let { dialog ->
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.titleTv).text = dialog.title

            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.contentTv).text = HtmlCompat.fromHtml(dialog.content, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // Sites are added in list order, each with a 12dp top margin; an empty list leaves the
            // container with no children.
            dialog.sites.forEach { site ->
                val textView = TextView(context)
                textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                (textView.layoutParams as LinearLayout.LayoutParams).topMargin = DisplayUtils.dip2px(12F)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
                textView.text = site.text
                textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The web view is opened before dismissing; dismissAllowingStateLoss lets
                        // the close go through even after the host's state has been saved.
                        DirectUtils.directToWebView(
                            requireContext(),
                            site.url,
                            "(关闭下载弹窗)"
                        )
                        dismissAllowingStateLoss()
                    }
                })

                requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.sitesContainer).addView(textView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
