/*
 * Reserves space after each item in getItemOffsets and paints the divider into that space in
 * onDraw. Both decide per child through isDecorated. The divider spans the list inside its
 * padding: across the width for VERTICAL, or down the height for HORIZONTAL. Its thickness is the
 * drawable's intrinsic height or width.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider drawable between the rows (VERTICAL) or columns (HORIZONTAL) of a list, like the
 * platform DividerItemDecoration but able to leave out the divider after the last item.
 * Nothing is drawn until setDrawable is called.
 */
class CustomDividerItemDecoration @JvmOverloads constructor(
        context: Context,
        private val orientation: Int = VERTICAL,
        private val notDecorateTheLastItem: Boolean = false
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null
    private val bounds = Rect()

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun isDecorated(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Children without an adapter position, such as ones being removed, get no offset and no
        // divider.
        if (position == RecyclerView.NO_POSITION) return false
        val itemCount = parent.adapter?.itemCount ?: 0
        // With no adapter the count is 0, so the last-item check compares against -1 and never
        // matches.
        return !(notDecorateTheLastItem && position == itemCount - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        if (drawable == null || !isDecorated(parent, view)) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        c.save()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isDecorated(parent, child)) continue
            // The decorated bounds include the offset reserved above, so the divider lands in that
            // space below or beside the item.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == VERTICAL) {
                // Adding the translation keeps the divider with items that are being animated.
                val bottom = bounds.bottom + Math.round(child.translationY)
                drawable.setBounds(parent.paddingLeft, bottom - drawable.intrinsicHeight,
                        parent.width - parent.paddingRight, bottom)
            } else {
                val right = bounds.right + Math.round(child.translationX)
                drawable.setBounds(right - drawable.intrinsicWidth, parent.paddingTop,
                        right, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
        c.restore()
    }

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }
}
