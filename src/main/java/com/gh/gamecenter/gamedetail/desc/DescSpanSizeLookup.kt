/*
 * Gives each grid item one span, except the last item of an odd count, which takes two; throws if
 * the adapter is null.
 */
package com.gh.gamecenter.gamedetail.desc

import androidx.recyclerview.widget.GridLayoutManager

class DescSpanSizeLookup(private val mAdapter: GameDetailInfoItemAdapter?) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // With 5 items, position 4 gets 2 spans; with 4 items, every position gets 1.
        return if (mAdapter?.itemCount!! % 2 == 0 || position != mAdapter.itemCount - 1) {
            1
        } else 2
    }
}
