/*
 * A PopupWindow that is given a transparent background as soon as it is built.
 */
package com.gh.common.view

import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.widget.PopupWindow

class BugFixedPopupWindow @JvmOverloads constructor(contentView: View? = null, width: Int = 0, height: Int = 0,
) : PopupWindow(contentView, width, height) {

    init {
        // 设置透明背景
        setBackgroundDrawable(PaintDrawable(Color.TRANSPARENT))
    }
}
