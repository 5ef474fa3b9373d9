/*
 * Pages through the community articles of the user whose id is passed to newInstance. ListFragment
 * asks provideDataObservable for each page and hands the results to the adapter that createAdapter
 * builds. The adapter draws one row per article and adds one footer row for load state. The same
 * adapter instance is cached in mAdapter and also returned by getSyncAdapter, so both paths see
 * the same rows. Article rows open the detail screen; a badge tap opens a badge dialog that leads
 * on to the author's badge wall.
 */
package com.gh.gamecenter.qa.article

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.collection.CollectionCommunityArticleViewHolder
import com.gh.gamecenter.databinding.CollectionComunityArticleItemBinding
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R
import io.reactivex.Observable

/**
 * The posts (community articles) a user wrote; the "我的帖子" tab of My Q&A. A tap opens the post.
 */
class MyArticleFragment : ListFragment<ArticleEntity, NormalListViewModel<ArticleEntity>>() {

    /**
     * Null until createAdapter first runs, so getSyncAdapter returns null before the list is set
     * up.
     */
    private var mAdapter: MyArticleAdapter? = null

    /**
     * Empty string when there are no arguments or no userId key; the request is then sent with
     * that empty id.
     */
    private val userId: String
        get() = arguments?.getString(KEY_USER_ID) ?: ""

    override fun createAdapter(): ListAdapter<*> {
        // Returns the cached adapter if there is one, so repeated calls never replace the rows
        // already shown.
        return mAdapter ?: MyArticleAdapter(requireContext(), viewModel, entrance).also { mAdapter = it }
    }

    override fun provideDataObservable(page: Int): Observable<List<ArticleEntity>> {
        // The page number is passed to the API unchanged.
        return RetrofitManager.getInstance(requireContext()).api.getUserCommunityArticles(userId, page)
    }

    override fun getSyncAdapter(): RecyclerView.Adapter<*>? = mAdapter

    override fun isSyncEnabled(): Boolean = true

    class MyArticleAdapter(context: Context, private val mViewModel: ListViewModel<*, *>, private val mEntrance: String)
        : ListAdapter<ArticleEntity>(context) {

        /**
         * Rows are matched by id alone; two null items also count as the same, since null == null.
         */
        override fun isSameItem(oldItem: ArticleEntity?, newItem: ArticleEntity?): Boolean {
            return oldItem?.id == newItem?.id
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is always the footer. With 3 articles itemCount is 4, so position
            // 3 is the footer and positions 0 to 2 are articles.
            return if (position == itemCount - 1) TYPE_FOOTER else TYPE_ARTICLE
        }

        override fun getItemCount(): Int {
            // A null or empty list gives 0 rows, so not even the footer is drawn until data
            // arrives.
            return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_ARTICLE) {
                CollectionCommunityArticleViewHolder(CollectionComunityArticleItemBinding.bind(
                        mLayoutInflater.inflate(R.layout.collection_comunity_article_item, parent, false)))
            } else {
                FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is CollectionCommunityArticleViewHolder -> {
                    // Safe to index because the footer takes the single position past the end of
                    // dataList.
                    val article = dataList[position]
                    holder.binding.article = article
                    // Applies the binding at once, before the badge views are changed by hand
                    // below.
                    holder.binding.executePendingBindings()

                    val badge = article.user.badge
                    // Both badge views are hidden when the author has no badge, so their click
                    // listeners below cannot fire then.
                    holder.binding.userBadge.visibility = if (badge != null) View.VISIBLE else View.GONE
                    holder.binding.badgeNameText.visibility = if (badge != null) View.VISIBLE else View.GONE
                    if (badge != null) {
                        ImageUtils.loadImage(holder.binding.userBadge, badge.icon)
                        holder.binding.badgeNameText.text = badge.name
                    }
                    holder.binding.userBadge.setOnClickListener {
                        DialogUtils.showBadgeDialog(mContext, badge) {
                            DirectUtils.directToBadgeWall(mContext, article.user.id, article.user.name, article.user.icon)
                        }
                    }
                    // A tap on the badge name behaves exactly like a tap on the badge icon.
                    holder.binding.badgeNameText.setOnClickListener { holder.binding.userBadge.performClick() }
                    holder.itemView.setOnClickListener {
                        // PATH is handed on as the path, alongside the entrance this adapter was
                        // built with.
                        mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, article.community, article.id, mEntrance, PATH))
                    }
                }
                is FooterViewHolder -> {
                    holder.resetPadding()
                    // The footer's look comes from the adapter's isLoading, isFailed and isOver
                    // flags.
                    holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
                }
            }
        }

        companion object {
            private const val TYPE_ARTICLE = 100
            private const val TYPE_FOOTER = 101
        }
    }

    companion object {
        private const val KEY_USER_ID = "userId"
        /**
         * Sent as the path of every article opened from this list.
         */
        private const val PATH = "我的光环-我的问答-我的帖子"

        @JvmStatic
        fun newInstance(entrance: String?, userId: String?): MyArticleFragment {
            return MyArticleFragment().apply {
                arguments = Bundle().apply {
                    // Stored even when null; the user id is read back through userId.
                    putString("entrance", entrance)
                    putString(KEY_USER_ID, userId)
                }
            }
        }
    }
}
