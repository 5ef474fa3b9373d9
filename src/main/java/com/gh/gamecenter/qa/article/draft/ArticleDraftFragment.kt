/*
 * List of the current user's post drafts, read from the server page by page. The list is filtered
 * to one post when an article id is passed. The arguments decide the mode: in pick mode a tap
 * hands the draft back to the calling activity, otherwise it opens the editor. A long press asks
 * for confirmation, deletes the draft on the server, and reloads the list from the first page on
 * success. The adapter adds one footer row after the drafts, and the footer shows the view model's
 * loading state.
 */
package com.gh.gamecenter.qa.article.draft

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.CommunityArticleDraftItemBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity
import com.gh.gamecenter.qa.entity.ArticleDraftEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's post drafts. In the draft picker (ArticleDraftActivity) a tap returns the draft to
 * the editor; in "My drafts" a tap opens the editor with it. A long press deletes a draft.
 */
class ArticleDraftFragment : ListFragment<ArticleDraftEntity, NormalListViewModel<ArticleDraftEntity>>() {

    private var mAdapter: ArticleDraftAdapter? = null

    private var articleId: String? = null
    private var pickDraft = false

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // The arguments are read before super.onCreate, so they are set before the base list
            // fragment's own creation runs.
            articleId = it.getString(KEY_ARTICLE_ID)
            pickDraft = it.getBoolean(KEY_PICK_DRAFT, false)
        }
        super.onCreate(savedInstanceState)
        if (pickDraft) {
            setToolbarTitle("帖子草稿")
        }
    }

    override fun createAdapter(): ListAdapter<*> {
        // The adapter is cached, so repeated calls return the one already attached to the list.
        return mAdapter ?: ArticleDraftAdapter(requireContext(), viewModel).also { mAdapter = it }
    }

    override fun provideDataObservable(page: Int): Observable<List<ArticleDraftEntity>> {
        // Without an article id the query has no filter, so all of the user's drafts come back.
        val filter = if (articleId.isNullOrEmpty()) "" else UrlFilterUtils.getFilterQuery("article_id", articleId)
        return RetrofitManager.getInstance(requireContext()).api.getArticleDrafts(UserManager.getInstance().userId, filter, page)
    }

    private fun onDraftClick(draft: ArticleDraftEntity) {
        if (pickDraft) {
            // The draft goes back under its class's simple name, which is the key the picker's
            // caller reads.
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(ArticleDraftEntity::class.java.simpleName, draft))
            requireActivity().finish()
        } else {
            startActivity(ArticleEditActivity.createDraftIntent(requireContext(), draft))
        }
    }

    private fun confirmDelete(draft: ArticleDraftEntity) {
        DialogUtils.showAlertDialog(requireContext(), "提示", "删除草稿将不可恢复，确定删除吗？", "确定", "取消",
                DialogUtils.ConfirmListener { deleteDraft(draft) }, null)
    }

    @SuppressLint("CheckResult")
    private fun deleteDraft(draft: ArticleDraftEntity) {
        RetrofitManager.getInstance(requireContext()).api
                .deleteArticleDraft(UserManager.getInstance().userId, draft.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Utils.toast(context, "删除成功")
                    // On success the list reloads from the first page, so the deleted draft
                    // disappears.
                    viewModel.load(LoadType.REFRESH)
                }, {
                    Utils.toast(context, "删除失败")
                })
    }

    inner class ArticleDraftAdapter(context: Context, private val mViewModel: ListViewModel<*, *>)
        : ListAdapter<ArticleDraftEntity>(context) {

        override fun isSameItem(oldItem: ArticleDraftEntity?, newItem: ArticleDraftEntity?): Boolean {
            // Rows are matched by draft id alone.
            return oldItem?.id == newItem?.id
        }

        override fun getItemViewType(position: Int): Int {
            // The last row is always the footer.
            return if (position == itemCount - 1) TYPE_FOOTER else TYPE_DRAFT
        }

        override fun getItemCount(): Int {
            // No drafts means no rows at all, not even a footer. Example: 3 drafts give 4 rows,
            // and row 3 is the footer.
            return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_DRAFT) {
                ArticleDraftViewHolder(CommunityArticleDraftItemBinding.bind(
                        mLayoutInflater.inflate(R.layout.community_article_draft_item, parent, false)))
            } else {
                FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ArticleDraftViewHolder -> {
                    val draft = dataList[position]
                    holder.binding.setDraft(draft)
                    holder.binding.executePendingBindings()
                    // drafts are listed by text only
                    holder.binding.coverImage.visibility = View.GONE
                    holder.itemView.setOnClickListener { onDraftClick(draft) }
                    holder.itemView.setOnLongClickListener {
                        confirmDelete(draft)
                        true
                    }
                }
                is FooterViewHolder -> {
                    holder.resetPadding()
                    // The footer reads its state from the adapter's loading flags and can use the
                    // view model to retry.
                    holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
                }
            }
        }
    }

    class ArticleDraftViewHolder(val binding: CommunityArticleDraftItemBinding) : BaseRecyclerViewHolder<ArticleDraftEntity>(binding.root)

    companion object {
        const val KEY_ARTICLE_ID = "articleId"
        const val KEY_PICK_DRAFT = "pickDraft"
        /**
         * These view type ids only need to differ from each other.
         */
        private const val TYPE_DRAFT = 100
        private const val TYPE_FOOTER = 101
    }
}
