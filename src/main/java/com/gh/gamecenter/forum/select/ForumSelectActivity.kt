/*
 * Lists every forum page by page on top of ListActivity, which asks provideDataObservable for each
 * page number and hands the pages to the adapter. A tap on a follow button runs toggleFollow
 * behind a login check. A confirmed request is broadcast as an EBForumFollowChange. This
 * activity's own onFollowForumChange receives that event and flips the row, the same path a follow
 * made on another screen takes. A tap elsewhere on a row opens the forum's detail page.
 */
package com.gh.gamecenter.forum.select

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ifLogin
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.ForumItemBinding
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.eventbus.EBForumFollowChange
import com.gh.gamecenter.forum.detail.ForumDetailActivity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "全部论坛": every forum, page by page, each with a follow button; a tap opens the forum. Reached
 * from the "更多" tile of the forum home's followed strip and from its first-visit guide.
 */
class ForumSelectActivity : ListActivity<ForumEntity, NormalListViewModel<ForumEntity>>() {

    private var mAdapter: ForumSelectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle(getString(R.string.forum_select_title))
    }

    override fun getAdapter(): ListAdapter<*> {
        // Created once and kept, so the adapter handed to the list is the same one
        // onFollowForumChange updates.
        if (mAdapter == null) {
            mAdapter = ForumSelectAdapter(this)
        }
        return mAdapter!!
    }

    /**
     * No item decoration is drawn between rows.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun provideDataObservable(page: Int): Observable<List<ForumEntity>> {
        return RetrofitManager.getInstance(this).api.getForums(page)
    }

    /**
     * A follow changed elsewhere (forum page, my follows) is shown on the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowForumChange(change: EBForumFollowChange) {
        // Does nothing while the adapter hasn't been created yet.
        mAdapter?.updateFollowState(change.forumEntity.id, change.isFollow)
    }

    @SuppressLint("CheckResult")
    private fun toggleFollow(forum: ForumEntity) {
        val api = RetrofitManager.getInstance(this).api
        // The new state is the opposite of the row's flag at tap time. The row itself is not
        // touched here; it only changes when the event comes back.
        val follow = !forum.isFollow
        val request = if (follow) api.followForum(forum.id) else api.unFollowForum(forum.id)
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { _, throwable ->
                    if (throwable == null) {
                        MtaHelper.trackEvent("全部论坛", if (follow) "关注" else "取消关注", forum.name)
                        // The event updates this list too, through onFollowForumChange.
                        EventBus.getDefault().post(EBForumFollowChange(forum, follow))
                    } else {
                        // On failure the row keeps its old follow state and nothing is shown to
                        // the user.
                        throwable.printStackTrace()
                    }
                })
    }

    private inner class ForumSelectAdapter(context: Context) : ListAdapter<ForumEntity>(context) {

        override fun isSameItem(oldItem: ForumEntity?, newItem: ForumEntity?): Boolean {
            // Rows count as the same forum when their ids match, whatever else changed.
            return oldItem?.id == newItem?.id
        }

        /**
         * Updates every row with the given id, in case the same forum appears more than once, and
         * redraws each one.
         */
        fun updateFollowState(bbsId: String, isFollow: Boolean) {
            dataList.forEachIndexed { index, forum ->
                if (forum.id == bbsId) {
                    forum.isFollow = isFollow
                    notifyItemChanged(index)
                }
            }
        }

        // The last position is the footer; an empty list shows nothing.
        override fun getItemCount(): Int = if (dataList.isNullOrEmpty()) 0 else dataList.size + 1

        /**
         * Example: with 20 forums itemCount is 21, so position 20 is the footer and positions 0 to
         * 19 are forums.
         */
        override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) TYPE_FOOTER else TYPE_FORUM

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_FOOTER) {
                FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            } else {
                ForumViewHolder(ForumItemBinding.bind(mLayoutInflater.inflate(R.layout.forum_item, parent, false)))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ForumViewHolder -> {
                    // A forum position is always below dataList.size, because the footer takes the
                    // last slot.
                    val forum = dataList[position]
                    holder.binding.entity = forum
                    holder.binding.executePendingBindings()
                    holder.binding.forumIcon.displayGameIcon(forum.game.getIcon(), forum.game.iconSubscript)
                    holder.binding.followButton.setOnClickListener {
                        // ifLogin runs toggleFollow only for a logged-in user and passes "全部论坛" as
                        // the entrance.
                        ifLogin(mContext, "全部论坛") { toggleFollow(forum) }
                    }
                    holder.itemView.setOnClickListener {
                        MtaHelper.trackEvent("全部论坛", "进入论坛", forum.name)
                        mContext.startActivity(ForumDetailActivity.createIntent(mContext, forum.id, "全部论坛"))
                        LogUtils.logForumVisit(forum.id, "全部论坛")
                    }
                }
                is FooterViewHolder -> {
                    holder.resetPadding()
                    // The footer takes its text and state from the base adapter's loading, failed
                    // and over flags, together with the list's view model.
                    holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
                }
            }
        }
    }

    private class ForumViewHolder(val binding: ForumItemBinding) : BaseRecyclerViewHolder<ForumEntity>(binding.root)

    companion object {
        /**
         * These two values only need to differ from each other; getItemViewType returns one of
         * them for every position.
         */
        private const val TYPE_FORUM = 100
        private const val TYPE_FOOTER = 101

        fun createIntent(context: Context): Intent {
            return Intent(context, ForumSelectActivity::class.java)
        }
    }
}
