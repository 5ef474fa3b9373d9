/*
 * A WebView that reports its vertical scroll extent tripled, so the scrollbar thumb is drawn three
 * times longer.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LongScrollbarWebView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null) : WebView(context, attrs) {

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent() * 3
    }
}
