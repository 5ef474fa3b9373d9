/*
 * NewCommentAdapter switches on this type to pick the answer, post or video calls, and each
 * conversation type shares the branch of its base type.
 */
package com.gh.gamecenter.qa.comment

/**
 * What a comment list belongs to. The *_CONVERSATION types list one comment's conversation
 * (the comment and the replies around it) instead of all comments of the content.
 */
enum class CommentType {
    ANSWER,
    ANSWER_CONVERSATION,
    COMMUNITY_ARTICLE,
    COMMUNITY_ARTICLE_CONVERSATION,
    VIDEO,
    VIDEO_CONVERSATION
}
