/*
 * Shows the followed forums in a RecyclerView driven by ForumMyFollowViewModel. The list LiveData
 * feeds the adapter, and the status LiveData decides which of the loading, empty, no-connection
 * and list views is visible. Loading starts in onCreate, again when the no-connection view is
 * tapped, and on every EBForumFollowChange event. The adapter receives the view model so its rows
 * can unfollow.
 */
package com.gh.gamecenter.forum.follow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.eventbus.EBForumFollowChange
import com.steam.app.R
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "我关注的论坛": the forums the user follows, each opening its forum page and offering unfollow
 * from its more button. Reached from the "关注的论坛" header of the forum home.
 */
class ForumMyFollowActivity : ToolBarActivity() {

    private val mListRv by bindView<RecyclerView>(R.id.list_rv)
    private val mLoading by bindView<View>(R.id.reuse_ll_loading)
    private val mNoData by bindView<View>(R.id.reuse_none_data)
    private val mNoConnection by bindView<View>(R.id.reuse_no_connection)

    private lateinit var mViewModel: ForumMyFollowViewModel
    private lateinit var mAdapter: ForumMyFollowAdapter

    override fun getLayoutId(): Int = R.layout.activity_forum_my_follow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle(getString(R.string.forum_my_follow_title))

        // ViewModelProviders.of(this) keeps the view model across configuration changes, yet
        // loadFollowedForums is still called on every onCreate.
        mViewModel = ViewModelProviders.of(this).get(ForumMyFollowViewModel::class.java)
        mAdapter = ForumMyFollowAdapter(this, mViewModel)
        mListRv.layoutManager = LinearLayoutManager(this)
        mListRv.adapter = mAdapter

        // A null list value is passed to the adapter as an empty list.
        mViewModel.followedForums.observe(this, Observer { mAdapter.updateEntities(it ?: emptyList()) })
        // Each of the four statuses shows exactly one of the four views; any other status hides
        // all four.
        mViewModel.loadStatus.observe(this, Observer { status ->
            mLoading.visibility = if (status == LoadStatus.INIT) View.VISIBLE else View.GONE
            mNoData.visibility = if (status == LoadStatus.INIT_EMPTY) View.VISIBLE else View.GONE
            mNoConnection.visibility = if (status == LoadStatus.INIT_FAILED) View.VISIBLE else View.GONE
            mListRv.visibility = if (status == LoadStatus.INIT_LOADED) View.VISIBLE else View.GONE
        })
        mNoConnection.setOnClickListener { mViewModel.loadFollowedForums() }
        // findViewById may return null here, and in that case the empty text stays as the layout
        // set it.
        findViewById<TextView>(R.id.reuse_tv_none_data)?.text = getString(R.string.forum_my_follow_empty)

        mViewModel.loadFollowedForums()
    }

    /**
     * An unfollow (here or on another screen) or a new follow changes the list, so it is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowForumChange(change: EBForumFollowChange) {
        // Any follow change reloads the whole list, whichever forum the change concerns.
        mViewModel.loadFollowedForums()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ForumMyFollowActivity::class.java)
        }
    }
}
