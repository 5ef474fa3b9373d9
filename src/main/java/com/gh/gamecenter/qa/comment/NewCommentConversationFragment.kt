/*
 * Shows one comment's conversation thread by reusing the comment list base class with a
 * conversation comment type chosen from the fragment arguments. onCreate reads the ids before the
 * base setup runs, and createAdapter builds the list adapter once. The reply box stays hidden
 * until a comment's reply callback shows it and opens the keyboard; touching the list hides it
 * again. When a link is passed, a header names the linked answer or post and opens it on tap.
 */
package com.gh.gamecenter.qa.comment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.gh.common.AppExecutor
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.entity.LinkEntity
import com.steam.app.R

class NewCommentConversationFragment : NewCommentFragment() {

    @BindView(R.id.linkTv)
    lateinit var linkTv: TextView

    @BindView(R.id.commentContainer)
    override lateinit var commentContainer: View

    private var link: LinkEntity? = null


    fun commentContainerView() = commentContainer

    override fun createAdapter(): ListAdapter<*> {
        // The adapter is built once and cached. The entrance label is fixed at this point and is
        // also passed to the link header's click handler.
        if (commentAdapter == null) {
            entrance = if (answerId.isNotEmpty()) {
                "(答案-评论详情-查看对话)"
            } else if (videoId.isNotEmpty()) {
                "(视频-评论详情-查看对话)"
            } else {
                "(文章-评论详情-查看对话)"
            }
            commentAdapter = NewCommentAdapter(requireContext(), mViewModel, false, this, this, entrance)
        }
        return commentAdapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All ids are read before super.onCreate, so they are already set when the base class's
        // creation runs. Missing arguments become empty strings.
        parentId = arguments?.getString("commentId") ?: ""
        answerId = arguments?.getString("answerId") ?: ""
        articleId = arguments?.getString("article_id") ?: ""
        communityId = arguments?.getString("community_id") ?: ""
        videoId = arguments?.getString("video_id") ?: ""
        isVideoAuthor = arguments?.getBoolean("isVideoAuthor") ?: false
        // The type depends on which id is present: answerId wins, then articleId, and with neither
        // the thread is treated as a video conversation. For example, if only video_id is set, the
        // type is VIDEO_CONVERSATION.
        commentType = if (answerId.isNotEmpty()) {
            CommentType.ANSWER_CONVERSATION
        } else if (articleId.isNotEmpty()) {
            CommentType.COMMUNITY_ARTICLE_CONVERSATION
        } else {
            CommentType.VIDEO_CONVERSATION
        }
        link = arguments?.getParcelable("link")
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("查看对话")

        // The comment box starts hidden and only shows up when replying
        AppExecutor.uiExecutor.postDelayed(Runnable {
            commentContainer.visibility = View.GONE
        }, 150)
        // Returning false leaves the touch unconsumed, so the list still scrolls while the reply
        // box gets hidden.
        mListRv.setOnTouchListener({ _, _ ->
            if (commentContainer.visibility == View.VISIBLE) {
                commentContainer.visibility = View.GONE
            }
            false
        })

        link?.let {
            linkTv.visibility = View.VISIBLE
            // Type "answer" gets the answer prefix, and any other type gets the post prefix.
            linkTv.text = "${if ("answer" == it.type) "回答：" else "帖子："}${it.title}"
            linkTv.setOnClickListener { _ ->
                DirectUtils.directToLinkPage(requireContext(), it, this.entrance, "查看对话")
            }
        }
    }

    override fun onCommentCallBackClick(entity: CommentEntity) {
        commentContainer.visibility = View.VISIBLE
        // Reverses the hiding done in onViewCreated: the box reappears for the tapped comment and
        // the keyboard opens.
        commentEntity = entity
        setSoftInputVisible(true)
    }

    override fun getLayoutId() = R.layout.fragment_answer_comment_conversation
}
