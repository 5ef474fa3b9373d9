/*
 * A View whose measured height equals the navigation bar height from DisplayUtils on API 19 and
 * up, and zero below that.
 */
package com.gh.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.gh.common.util.DisplayUtils

/**
 * 沉浸式状态栏下虚拟导航栏适配View
 */
class NavigationBarView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0)
    : View(context, set, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height = DisplayUtils.getNavigationBarHeight(context)
        }
        // The height spec is ignored. The width takes the spec's size.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
