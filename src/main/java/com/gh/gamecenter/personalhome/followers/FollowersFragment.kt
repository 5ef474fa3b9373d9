/*
 * Shows one user's followed users, or their fans when a subclass overrides listType, as a paged
 * list with a follow button on each row. createViewModel builds a FollowersViewModel from the
 * user_id argument and listType, and createAdapter hands that view model to one shared
 * FollowersAdapter. Follow changes always reach the screen the same way: the view model flips an
 * entity's flag and posts that row's index on followChanged. onCreate observes followChanged and
 * redraws just that row. EBUserFollow events from other screens go through the same
 * applyFollowState path.
 */
package com.gh.gamecenter.personalhome.followers

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.eventbus.EBUserFollow
import com.fenrovio.assistant.HaloApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A page of users with a follow button on each row: the users someone follows here, their fans in
 * the FansFragment subclass. The "user_id" argument names whose list it is.
 */
open class FollowersFragment : ListFragment<FollowersOrFansEntity, FollowersViewModel>() {

    /**
     * Built once in createAdapter and kept, so every later call returns the same adapter and the
     * followChanged observer redraws the rows the list actually shows.
     */
    private var adapter: FollowersAdapter? = null

    /**
     * FollowersViewModel.ListType.FANS here picks both the server call in the view model and the
     * adapter's label.
     */
    protected open val listType: FollowersViewModel.ListType
        get() = FollowersViewModel.ListType.FOLLOWERS

    override fun createViewModel(): FollowersViewModel {
        // A missing argument gives an empty id instead of null, because the factory takes a
        // non-null String.
        val userId = arguments?.getString("user_id") ?: ""
        return ViewModelProviders.of(this, FollowersViewModel.Factory(HaloApp.getInstance().application, userId, listType))
                .get(FollowersViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        if (adapter == null) {
            // A fans list passes "粉丝列表" as the label; any other type passes "关注列表".
            adapter = FollowersAdapter(requireContext(), viewModel, entrance,
                    if (listType == FollowersViewModel.ListType.FANS) "粉丝列表" else "关注列表")
        }
        return adapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the observer stops with the fragment. A null
        // position is ignored.
        viewModel.followChanged.observe(this, androidx.lifecycle.Observer { position ->
            if (position != null) adapter?.notifyItemChanged(position)
        })
    }

    /**
     * A follow or unfollow made elsewhere (e.g. on a user home page) updates the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(follow: EBUserFollow) {
        viewModel.applyFollowState(follow.userId, follow.isFollow)
    }
}
