/*
 * A view whose height is the status bar height on KitKat and above, and zero below that, so it can
 * reserve room under a transparent status bar. Its width is the size from the width spec.
 */
package com.gh.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.gh.common.util.DisplayUtils

class StatusBarView @JvmOverloads constructor(context: Context?,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        // 只有在Android版本在4.4以上的情况下才会有透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height = DisplayUtils.getStatusBarHeight(resources)
        }
        // The size is used whatever the mode, so under AT_MOST it takes the parent's full
        // available width.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
