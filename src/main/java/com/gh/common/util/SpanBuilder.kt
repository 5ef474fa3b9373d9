/*
 * A fluent wrapper around one SpannableStringBuilder built from content. Each set method attaches
 * a span over [start, end) and returns the same builder, so calls can be chained; getSpannable
 * then hands back the result. Colors and images are resolved against the application context,
 * except in setForegroundColor, which takes its own context. Every span uses
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not covered.
 */
package com.gh.common.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.gh.common.view.CenterImageSpan
import com.fenrovio.assistant.HaloApp

class SpanBuilder(content: CharSequence) {

    /**
     * All set calls mutate this one instance.
     */
    private var spannable: SpannableStringBuilder = SpannableStringBuilder(content)

    fun setForegroundColor(context: Context, start: Int, end: Int, colorId: Int): SpanBuilder {

        val span = ForegroundColorSpan(ContextCompat.getColor(context, colorId))
        // start and end are character offsets; setSpan throws if they fall outside the text or if
        // end is before start.
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setForegroundColorRes(start: Int, end: Int, colorId: Int): SpanBuilder {
        val color = ContextCompat.getColor(HaloApp.getInstance().application, colorId)
        val span = ForegroundColorSpan(color)
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setForegroundColorHex(start: Int, end: Int, colorHexInString: String): SpanBuilder {
        try {
            // parseColor accepts forms such as #RRGGBB or #AARRGGBB. A bad string throws, is
            // caught, and the span is skipped, while the builder is still returned for chaining.
            val span = ForegroundColorSpan(Color.parseColor(colorHexInString))
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return this
    }

    fun setAbsoluteSize(start: Int, end: Int, size: Int): SpanBuilder {
        // The true flag means size is read as dip, not pixels.
        val span = AbsoluteSizeSpan(size, true)
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setBold(start: Int, end: Int): SpanBuilder {
        val span = StyleSpan(Typeface.BOLD)
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setImageSpan(start: Int, end: Int, resId: Int): SpanBuilder {
        val span = CenterImageSpan(HaloApp.getInstance().application, resId)
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(start: Int, end: Int, colorId: Int, underline: Boolean = false, onClick: () -> Unit): SpanBuilder {
        val clickSpan = object : ClickableSpan() {
            // The default link styling is overridden: the color comes from colorId and the
            // underline is off unless requested.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(HaloApp.getInstance().application, colorId) //设置文字颜色
                ds.isUnderlineText = underline      //设置下划线
            }

            override fun onClick(widget: View) {
                onClick.invoke()
            }
        }

        spannable.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the live builder, not a copy, so later set calls also change a value returned
     * earlier.
     */
    fun getSpannable(): SpannableStringBuilder = spannable

}
