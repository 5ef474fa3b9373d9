package com.gh.common.view.vertical_recycler

/**
 * Page events of PagerLayoutManager.
 */
interface OnPagerListener {

    /** The first page has been laid out. */
    fun onInitComplete()

    /** The page at position has left the screen; isNext tells it was left by paging forward. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The page at position settled on screen; isBottom tells it is the last one. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
