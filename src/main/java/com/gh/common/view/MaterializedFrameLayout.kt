/*
 * From API 21 on, once attached to a window, this FrameLayout hands the same WindowInsets to every
 * child.
 */
package com.gh.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 处理必要的兼容与适配
 */
class MaterializedFrameLayout @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOnApplyWindowInsetsListener { v, insets ->
                // 将WindowInsets对象传递给所有子View
                for (index in 0 until childCount) {
                    getChildAt(index).dispatchApplyWindowInsets(insets)
                }
                // Returning the insets unchanged leaves them unconsumed.
                insets
            }
        }
    }
}
