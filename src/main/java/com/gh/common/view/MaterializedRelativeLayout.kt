package com.gh.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.gh.gamecenter.R

class MaterializedRelativeLayout : RelativeLayout {

    // 内容区域与系统部分重叠的部分是否进行保留，用于当获取到值且应用在全屏模式的时候，可指定程序内容区域排除系统区域
    private var mConsumeWindowInset = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Read in the three-argument constructor; the two-argument constructor delegates here.
        val array = context.obtainStyledAttributes(attrs, R.styleable.aN)
        mConsumeWindowInset = array.getBoolean(0, false)
        array.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOnApplyWindowInsetsListener { v, insets ->
                // 对于支持被遮挡的系统边缘的内容或与系统边缘重叠的内容，将会与WindowInsets对象一起传递。
                // WindowInsets描述了系统边缘的内容有遮挡和预留尺寸的精确信息。
                if (mConsumeWindowInset) {
                    // 对于这一点，只有API 20和更高版本才有相关API
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        // 使用replaceSystemWindowInsets(int, int, int, int)创建具有自定义Inset的WindowInsets
                        return@setOnApplyWindowInsetsListener insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, 0,
                                insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                                .consumeSystemWindowInsets()
                    }
                } else {
                    // 将WindowInsets对象传递给所有子View
                    // Non-consuming mode: every child receives the unchanged insets so each can
                    // pad itself.
                    for (index in 0 until childCount) {
                        getChildAt(index).dispatchApplyWindowInsets(insets)
                    }
                }
                // The original insets are returned in non-consuming mode.
                insets
            }
        }
    }
}
