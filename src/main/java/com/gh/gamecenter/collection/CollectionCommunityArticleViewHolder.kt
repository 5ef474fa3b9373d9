package com.gh.gamecenter.collection

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.CollectionComunityArticleItemBinding
import com.gh.gamecenter.qa.entity.ArticleEntity

/**
 * One post row (collection_comunity_article_item); the adapter sets the article on the binding.
 */
class CollectionCommunityArticleViewHolder(val binding: CollectionComunityArticleItemBinding)
    : BaseRecyclerViewHolder<ArticleEntity>(binding.root)
