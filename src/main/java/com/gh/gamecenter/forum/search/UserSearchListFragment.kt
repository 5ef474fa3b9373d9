/*
 * Hosts the user search result list and connects UserSearchListAdapter to UserSearchListViewModel.
 * The search key is stored on the fragment. It is passed to the view model when setSearchKey is
 * called, and again once the view is created, so a key set while viewModel is still null is
 * searched later. Follow changes posted through EventBus are applied in place to any matching row
 * in the current results.
 */
package com.gh.gamecenter.forum.search

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.eventbus.EBUserFollow
import com.steam.app.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserSearchListFragment : ListFragment<FollowersOrFansEntity, UserSearchListViewModel>() {
    private var adapter: UserSearchListAdapter? = null
    private var searchKey: String = ""

    /**
     * Returns the cached adapter when there is one, so the list and the event handler below always
     * work on the same instance.
     */
    override fun createAdapter(): ListAdapter<*> {
        adapter?.let {
            return it
        }
        return UserSearchListAdapter(requireContext(), entrance, viewModel).also {
            adapter = it
        }
    }

    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
        viewModel?.search(this.searchKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListRv.overScrollMode = View.OVER_SCROLL_NEVER
        mListRv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        mReuseNoData?.findViewById<ImageView>(R.id.reuse_no_data)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pic_no_data))

        mReuseNoData?.findViewById<TextView>(R.id.reuse_tv_none_data)?.text = "搜索结果为空，换个搜索词试试"
        mReuseNoData?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.search(searchKey)
    }

    /**
     * Returns false. The first load comes from the search call in onViewCreated.
     */
    override fun shouldLoadOnCreate(): Boolean {
        return false
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(follow: EBUserFollow?) {
        // pos falls back to 0 when the adapter or its data is null, and is -1 when the userId is
        // not in the results. Example: ids [a, b, c] with userId b give 1.
        val pos = adapter?.let { adapter ->
            adapter.data?.indexOfFirst { it.id == follow?.userId }
        } ?: 0

        // 关注的用户不在当前搜索结果中
        if (pos == -1) return

        // A null event sets the follow flag to false.
        adapter?.data?.get(pos)?.me?.isFollower = follow?.isFollow ?: false
        adapter?.notifyItemChanged(pos)
    }
}
