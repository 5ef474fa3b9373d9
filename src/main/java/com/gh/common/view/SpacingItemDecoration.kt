/*
 * Gives RecyclerView items spacing from left, top, right and bottom, with flags that exempt items
 * by adapter position. The flags are checked in a fixed order and the first match decides the
 * offsets.
 */
package com.gh.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(var onlyDecorateTheFirstItem: Boolean = false,
                            var notDecorateTheFirstItem: Boolean = false,
                            var notDecorateTheLastItem: Boolean = false,
                            var notDecorateTheFirstTwoItems: Boolean = false,
                            var left: Int = 0,
                            var top: Int = 0,
                            var right: Int = 0,
                            var bottom: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When this flag is on, only position 0 gets spacing and every other flag is ignored;
        // other items are not set here.
        if (onlyDecorateTheFirstItem) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(left, top, right, bottom)
            }
        } else if (parent.getChildAdapterPosition(view) == 0 && (notDecorateTheFirstItem || notDecorateTheFirstTwoItems)) {
            outRect.set(0, 0, 0, 0)
        } else if (parent.getChildAdapterPosition(view) == 1 && notDecorateTheFirstTwoItems) {
            outRect.set(0, 0, 0, 0)
        } else if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 && notDecorateTheLastItem) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(left, top, right, bottom)
        }
    }
}
