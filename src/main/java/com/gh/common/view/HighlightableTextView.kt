/*
 * Every setText passes the text through TextHelper.highlightWrappedText with the "###" marker and
 * the theme_font color, and stores the result as spannable text. The callback given to it copies
 * the string it receives to the clipboard and shows a copied toast.
 */
package com.gh.common.view

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.gh.common.util.SimpleCallback
import com.gh.common.util.TextHelper
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R

class HighlightableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    init {
        // Clickable spans in a TextView do not react to taps without a link movement method.
        movementMethod = CustomLinkMovementMethod.getInstance()
        // A transparent press highlight means clicked spans show no background.
        highlightColor = Color.TRANSPARENT // 设置为透明，以去除点击后的背景
    }

    /**
     * The caller's BufferType is ignored; the result is always stored as SPANNABLE.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(TextHelper.highlightWrappedText(context, text.toString(), "###", R.color.theme_font, object : SimpleCallback<String> {
            override fun onCallback(arg: String) {
                // Clipboard and toast use the application context from HaloApp rather than this
                // view's context.
                val clipboard = HaloApp.getInstance().app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = arg
                Utils.toast(HaloApp.getInstance().app, "已复制：$arg")
            }
        }), TextView.BufferType.SPANNABLE)
    }
}
