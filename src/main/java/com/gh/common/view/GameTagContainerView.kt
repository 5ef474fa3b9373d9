/*
 * Lays out its tags as a normal LinearLayout, then after each layout pass adds up every child's
 * unconstrained width plus left and right margins and removes the last child when that sum is
 * wider than the container.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class GameTagContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        try {
            var tagViewsTotalWidth = 0
            repeat(childCount) {
                val childView = getChildAt(it)
                val lp = childView.layoutParams
                // Children whose params are not LinearLayout.LayoutParams add nothing to the
                // total.
                if (lp is LayoutParams) {
                    // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural
                    // width, not the width it was laid out at.
                    childView.measure(0, 0)
                    tagViewsTotalWidth += (lp.leftMargin + lp.rightMargin)
                    tagViewsTotalWidth += childView.measuredWidth
                }
            }
            // Drop the last tag when the tags do not fit
            if (tagViewsTotalWidth > width && childCount > 1) {
                // Only one child is removed per pass, but removing a view requests a new layout,
                // so trimming repeats until the tags fit or one remains; e.g. width 300 with tags
                // 120, 120 and 100 drops the third, then 240 fits.
                removeViewAt(childCount - 1)
            }
        }catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }
}
