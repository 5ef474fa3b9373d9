/*
 * Supplies the video comment sheet with one StairsCommentAdapter, built on the first request and
 * returned again on later calls.
 */
package com.gh.gamecenter.qa.comment

import com.gh.gamecenter.baselist.ListAdapter

/**
 * Video comments: the same bottom sheet as NewCommentFragment, but each comment shows its
 * replies below it (StairsCommentAdapter), and the video's author may delete any comment.
 */
class StairsCommentFragment : NewCommentFragment() {

    private var stairsAdapter: StairsCommentAdapter? = null

    override fun createAdapter(): ListAdapter<*> {
        if (stairsAdapter == null) {
            stairsAdapter = StairsCommentAdapter(requireContext(), mViewModel, false, this, this, "(视频详情-评论列表)")
            // Storing the same instance as commentAdapter makes both fields point to one adapter.
            // The !! below holds because this branch has just set stairsAdapter.
            commentAdapter = stairsAdapter
        }
        return stairsAdapter!!
    }
}
