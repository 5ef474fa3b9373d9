/*
 * Lists one user's game ratings as a paged list with a loading footer, and keeps a row current
 * after the user opens it. CommentHistoryViewModel fetches pages of MyRating for the user_id
 * argument and republishes them unchanged. CommentHistoryAdapter shows them with one extra footer
 * row. A row tap opens the reply page for a result, tagging the request with the row's position
 * through SyncDataBetweenPageHelper. onActivityResult reads that position and an updated
 * RatingComment back, copies four fields into the row and redraws it.
 */
package com.gh.gamecenter.personalhome.home

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.databinding.ItemUserCommentHistoryBinding
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity
import com.gh.gamecenter.personalhome.rating.MyRating
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import io.reactivex.Single

/**
 * The "游戏评论" tab of a user home page: the games the user rated, newest first. A tap opens the
 * comment with its replies; the row is refreshed from what that page sends back.
 */
class UserCommentHistoryFragment : ListFragment<MyRating, UserCommentHistoryFragment.CommentHistoryViewModel>() {

    /**
     * Built once and reused, so onActivityResult edits the same data list the RecyclerView shows.
     */
    private var adapter: CommentHistoryAdapter? = null

    override fun createViewModel(): CommentHistoryViewModel {
        val userId = arguments?.getString("user_id") ?: ""
        return ViewModelProviders.of(this, CommentHistoryViewModel.Factory(HaloApp.getInstance().application, userId))
                .get(CommentHistoryViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        if (adapter == null) {
            adapter = CommentHistoryAdapter()
        }
        return adapter!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the reply page that carries data is applied. A cancel, or
        // any other request code, is ignored.
        if (requestCode != REQUEST_COMMENT || resultCode != Activity.RESULT_OK || data == null) return
        // The value is -1 when the position extra is missing, and the bounds check below rejects
        // it.
        val position = data.getIntExtra("DATA_POSITION_TAG", -1)
        val list = adapter?.getData() ?: return
        // The list may have changed size since the tap, for example after a refresh. An
        // out-of-range position is dropped instead of indexing past the end.
        if (position < 0 || position >= list.size) return
        // The comment extra is keyed by RatingComment's simple class name. A result without it
        // changes nothing.
        val comment = data.getParcelableExtra<RatingComment>(RatingComment::class.java.simpleName) ?: return
        // Only vote, reply, content and star are copied; every other field of the row stays as
        // loaded.
        list[position].apply {
            vote = comment.vote
            reply = comment.reply
            content = comment.content
            star = comment.star
        }
        adapter?.notifyItemChanged(position)
    }

    /**
     * An inner class, so rows can reach the fragment's viewModel, entrance and loading flags. It
     * also starts the reply page from the fragment itself, so the result comes back to
     * onActivityResult.
     */
    inner class CommentHistoryAdapter : ListAdapter<MyRating>(requireContext()) {

        override fun isSameItem(oldItem: MyRating?, newItem: MyRating?): Boolean {
            return oldItem?.id == newItem?.id
        }

        // 101: footer (last position), 100: rating
        override fun getItemViewType(position: Int): Int {
            // The last position is always the footer. For example, 5 ratings give an itemCount of
            // 6, and position 5 is the footer.
            return if (position == itemCount - 1) 101 else 100
        }

        override fun getItemCount(): Int {
            // An empty or null list shows nothing, not even the footer; otherwise there is one
            // extra row for the footer.
            return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 100) {
                CommentHistoryViewHolder(ItemUserCommentHistoryBinding.bind(
                        mLayoutInflater.inflate(R.layout.item_user_comment_history, parent, false)))
            } else {
                FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is CommentHistoryViewHolder -> {
                    // Only positions before the last get type 100, so position is always below
                    // dataList.size here.
                    val rating = dataList[position]
                    holder.binding.rating = rating
                    holder.binding.executePendingBindings()
                    holder.itemView.setOnClickListener {
                        // Opens the reply page for this game id and rating id, passing the
                        // entrance and a path label along.
                        val intent = RatingReplyActivity.createIntentWithCommentId(requireContext(),
                                rating.game.id, rating.id, entrance, "个人主页-评论")
                        // adapterPosition is read at tap time, so it is still right if rows moved
                        // after binding. It is the index onActivityResult later updates.
                        SyncDataBetweenPageHelper.startActivityForResult(this@UserCommentHistoryFragment,
                                intent, REQUEST_COMMENT, holder.adapterPosition)
                    }
                }
                is FooterViewHolder -> {
                    holder.resetPadding()
                    // The footer shows loading, failed or finished from the fragment's current
                    // flags.
                    holder.updateFooterState(viewModel, isLoading, isFailed, isOver)
                }
            }
        }
    }

    class CommentHistoryViewHolder(val binding: ItemUserCommentHistoryBinding) : BaseRecyclerViewHolder<MyRating>(binding.root)

    /**
     * The user's game ratings, page by page.
     */
    class CommentHistoryViewModel(application: Application, val userId: String) : ListViewModel<MyRating, MyRating>(application) {

        override fun provideDataSingle(page: Int): Single<List<MyRating>> {
            // The request and its "view:default" argument are the same ones UserHistoryViewModel
            // sends in its comment scene.
            return RetrofitManager.getInstance(getApplication()).api.getMyRating(userId, page, "view:default")
        }

        override fun mergeResultLiveData() {
            mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
        }

        class Factory(private val application: Application, private val userId: String) : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return CommentHistoryViewModel(application, userId) as T
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the reply page's result apart from others.
         */
        private const val REQUEST_COMMENT = 100

        /**
         * The user id goes into the arguments under "user_id", the key createViewModel reads back.
         */
        fun newInstance(userId: String) = UserCommentHistoryFragment().apply {
            withArguments(bundleOf("user_id" to userId))
        }
    }
}
