/*
 * Text helpers for input and display: two ways of capping typed text at a length, and two ways of
 * turning marked-up strings into styled spans. One makes clickable pieces between a pair of
 * wrapper strings; the other makes a bold coloured name from <tag> markup. The span builders
 * return a SpannableStringBuilder for the caller to set on a view, and ClickablePiece supplies
 * both the colour and the click.
 */
package com.gh.common.util

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object TextHelper {

    /**
     * \S+ needs a name without whitespace, so "<tag>my tag</tag>" does not match and stays as
     * plain text.
     */
    private val TAG_PATTERN = Regex("<tag>(\\S+)</tag>")

    /**
     * Told when input was cut back to the length limit.
     */
    fun interface ExceedTextLengthLimitCallback {
        fun onExceed()
    }

    /**
     * An input filter that keeps the text at most maxLength characters long and shows
     * exceedToast whenever input had to be cut.
     */
    @JvmStatic
    fun getLengthFilter(maxLength: Int, exceedToast: String): InputFilter {
        return object : InputFilter.LengthFilter(maxLength) {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // LengthFilter returns null when the change fits, or the part of source that still
                // fits, which is empty when the field is already full.
                val result = super.filter(source, start, end, dest, dstart, dend)
                // null keeps the input as it is; anything else means it was shortened.
                if (result != null && exceedToast.isNotEmpty()) {
                    ToastUtils.showToast(exceedToast)
                }
                return result
            }
        }
    }

    /**
     * Cuts the edit text back to maxLength characters after every change that makes it longer,
     * keeps the cursor at the end of the kept text, and tells the callback.
     */
    @JvmStatic
    fun limitTextLength(editText: EditText, maxLength: Int, callback: ExceedTextLengthLimitCallback?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > maxLength) {
                    // Deleting from the Editable fires afterTextChanged again, with a length
                    // within the limit.
                    s.delete(maxLength, s.length)
                    // The cursor moves to the end because the removed characters may have been
                    // where it stood.
                    editText.setSelection(s.length)
                    callback?.onExceed()
                }
            }
        })
    }

    /**
     * Removes the wrapper around every wrapped piece of text and shows those pieces in the given
     * colour, clickable: a click hands the piece to the callback. For example with the wrapper
     * "###", "QQ群 ###123456### 欢迎" shows "QQ群 123456 欢迎" with "123456" highlighted.
     * An unpaired wrapper stays in the text. The view needs a link movement method for the
     * clicks to arrive.
     */
    @JvmStatic
    fun highlightWrappedText(context: Context, text: String, wrapper: String, @ColorRes colorRes: Int, callback: SimpleCallback<String>?): CharSequence {
        val color = ContextCompat.getColor(context, colorRes)
        // The colour resource is resolved once here; the internal overload takes a colour value,
        // so it needs no Context.
        return highlightWrappedText(text, wrapper, color) { callback?.onCallback(it) }
    }

    internal fun highlightWrappedText(text: CharSequence, wrapper: String, color: Int, onClick: (String) -> Unit): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        // With an empty wrapper, indexOf would match at searchFrom every time and the loop would
        // never advance.
        if (wrapper.isEmpty()) return builder
        var searchFrom = 0
        while (true) {
            val start = builder.indexOf(wrapper, searchFrom)
            if (start < 0) break
            // The closing wrapper is searched for after the opening one, so "#x#y#" with wrapper
            // "#" pairs the first two and leaves the last one in the text.
            val end = builder.indexOf(wrapper, start + wrapper.length)
            if (end < 0) break
            val piece = builder.subSequence(start + wrapper.length, end).toString()
            // The closing wrapper goes first so that start still points at the opening one. For
            // "a##b##c" with "##" this removes 4..6 and then 1..3, leaving "abc" with the span on
            // "b" at 1..2.
            builder.delete(end, end + wrapper.length)
            builder.delete(start, start + wrapper.length)
            builder.setSpan(ClickablePiece(piece, color, onClick), start, start + piece.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Resumes right after the piece, where the removed closing wrapper was.
            searchFrom = start + piece.length
        }
        return builder
    }

    /**
     * For content that starts with "<tag>name</tag>", shows the name in the given colour and in
     * bold in place of the markup, followed by the rest of the content. Other content is kept as
     * it is.
     */
    @JvmStatic
    fun applyTagStyle(content: String, @ColorRes colorRes: Int): SpannableStringBuilder {
        // Only the first match is styled, wherever it is; text before it is kept and later tags
        // stay as markup.
        val match = TAG_PATTERN.find(content) ?: return SpannableStringBuilder(content)
        val tag = match.groupValues[1]
        val builder = SpannableStringBuilder()
        builder.append(content, 0, match.range.first)
        val tagStart = builder.length
        builder.append(tag)
        // The colour comes from the application context, so the caller needs no Context.
        val color = ContextCompat.getColor(com.fenrovio.assistant.HaloApp.getInstance().app, colorRes)
        builder.setSpan(ForegroundColorSpan(color), tagStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), tagStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // range.last is inclusive, hence the +1 to skip the whole closing </tag>.
        builder.append(content, match.range.last + 1, content.length)
        return builder
    }

    internal class ClickablePiece(private val piece: String, private val color: Int, private val onClick: (String) -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick(piece)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Replaces the default link look with the given colour and no underline.
            ds.color = color
            ds.isUnderlineText = false
        }
    }
}
