package com.gh.gamecenter.qa.article.detail

import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity

/**
 * One row of an article detail list (or of a comment's reply list). Exactly one part is set and
 * decides the row: the article itself, the sort/filter bar above the comments, the comment the
 * replies belong to, a comment, an empty hint (with or without the filter bar above it), or the
 * load-more footer. isFailed marks the footer of a first page that could not be loaded.
 */
data class CommentItemData(
        var articleDetail: ArticleDetailEntity? = null,
        var commentFilter: Boolean? = null,
        var commentTop: CommentEntity? = null,
        var commentNormal: CommentEntity? = null,
        var commentEmptyNoTab: Boolean? = null,
        var commentEmpty: Boolean? = null,
        var footer: Boolean? = null,
        var isFailed: Boolean? = null
)
