/*
 * Shows a forum's article list inside ForumHomeFragment, with the list chosen by the "path"
 * argument, which is passed to both the view model factory and the adapter. When path is "关注",
 * loading waits for a logged-in user: onViewCreated checks UserManager, and the UserViewModel
 * observer hides the no-login view and refreshes once user info arrives. Each refresh outcome from
 * the base ListFragment (showList, showNoData, showNoConnection) finishes the parent's
 * pull-to-refresh layout. sortArticles switches the sort key on the view model and reloads, and
 * EventBus delete events drop the matching article from the adapter.
 */
package com.gh.gamecenter.forum.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.iinterface.IScrollable
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.ToastUtils
import com.gh.common.util.dip2px
import com.gh.common.view.DumbRefreshLayout
import com.gh.common.view.divider.HorizontalDividerItemDecoration
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.eventbus.EBDeleteDetail
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.user.UserViewModel
import com.steam.app.R

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumArticleListFragment : ListFragment<ArticleEntity, BaseListViewModel>(), IScrollable {
    private val mNoLoginView by bindView<LinearLayout>(R.id.reuse_no_login)
    private val mNoFollowView by bindView<LinearLayout>(R.id.reuse_no_follow)
    private val mLoginTv by bindView<TextView>(R.id.loginTv)
    /**
     * Set in onCreate ahead of super.onCreate and read by createArticleViewModel and
     * createAdapter, so both must run after it has been assigned.
     */
    private var path: String = ""
    private var mArticleViewModel: ForumArticleListViewModel? = null
    private var mUserViewModel: UserViewModel? = null
    private lateinit var mAdapter: ForumArticleListAdapter
    protected val articleAdapter: ForumArticleListAdapter
        get() = mAdapter
    override fun getSyncAdapter(): RecyclerView.Adapter<*> =
        articleAdapter

    override fun getLayoutId(): Int =
        R.layout.fragment_forum_list

    override fun isSyncEnabled(): Boolean =
        true

    /**
     * Loading starts from onViewCreated or the user observer instead, so the "关注" list is not
     * requested before the login state is known.
     */
    override fun shouldLoadOnCreate(): Boolean {
        return false
    }

    override fun createViewModel(): BaseListViewModel {
        return createArticleViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        path = arguments?.getString("path") ?: ""
        super.onCreate(savedInstanceState)
        val viewModelProvider = ViewModelProviders.of(this, UserViewModel.Factory(requireActivity().application))
        mUserViewModel = viewModelProvider.get(UserViewModel::class.java)
        // Fires on every user-info change; for the "关注" path, non-null data counts as logged in
        // and triggers a reload, otherwise the no-login prompt is shown.
        mUserViewModel?.getUserInfoLiveData()?.observe(this, Observer { userInfoEntityApiResponse ->
            if (path == "关注") {
                if (userInfoEntityApiResponse?.data != null) {
                    mNoLoginView.visibility = View.GONE
                    requestRefresh()
                } else {
                    mNoLoginView.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list's own refresh is turned off because pull-to-refresh belongs to the parent
        // ForumHomeFragment, which is reached through refreshLayout.
        mListRv.overScrollMode = View.OVER_SCROLL_NEVER
        if (mListRefresh != null) {
            mListRefresh!!.isEnabled = false
        }
        if (path == "关注") {
            if (!UserManager.getInstance().isLoggedIn) {
                mNoLoginView.visibility = View.VISIBLE
            } else {
                mNoLoginView.visibility = View.GONE
                requestRefresh()
            }
        } else {
            mNoLoginView.visibility = View.GONE
            requestRefresh()
        }
        // Opens the login check; once user info becomes non-null, the observer set up in onCreate
        // hides the prompt and refreshes.
        mLoginTv.setOnClickListener { CheckLoginUtils.checkLogin(requireContext(), entrance, null) }
        mListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    protected fun createArticleViewModel(): ForumArticleListViewModel {
        // Keyed by path through the factory, and kept in a field so that sortArticles can reach
        // it.
        mArticleViewModel = ViewModelProviders.of(this, ForumArticleListViewModel.Factory(path)).get(ForumArticleListViewModel::class.java)
        return mArticleViewModel!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val color = ContextCompat.getColor(requireContext(), R.color.text_eeeeee)
        return HorizontalDividerItemDecoration.Builder(requireContext())
                .size(0.5f.dip2px())
                .margin(20f.dip2px())
                .color(color)
                .build()
    }

    override fun createAdapter(): ListAdapter<*> {
        // Reuses one adapter so articleAdapter and getSyncAdapter return the same instance the base list
        // was given.
        if (!::mAdapter.isInitialized) {
            mAdapter = ForumArticleListAdapter(requireContext(), entrance, path)
        }
        return mAdapter
    }

    /**
     * Any filter other than "最新发布" uses "time.comment"; for example, "最新发布" sends "time.edit".
     * onRefresh then reloads with the new key.
     */
    fun sortArticles(filter: String) {
        var typeVal = "time.comment"
        if ("最新发布" == filter) {
            typeVal = "time.edit"
        }
        mArticleViewModel?.updateSortType(typeVal)
        onRefresh()
    }

    override fun showNoData() {
        super.showNoData()
        // For the "关注" path, the generic empty view is replaced by the no-follow view.
        if (path == "关注") {
            mReuseNoData?.visibility = View.GONE
            mNoFollowView.visibility = View.VISIBLE
        }
        refreshLayout?.finishRefresh()
    }

    override fun showList() {
        super.showList()
        mNoFollowView.visibility = View.GONE
        refreshLayout?.finishRefresh()
    }

    override fun showNoConnection() {
        super.showNoConnection()
        refreshLayout?.finishRefresh()
    }

    /**
     * Each read sets the parent's finish text and shows a toast if the parent is still refreshing,
     * so the show* callbacks produce that toast as they finish. Outside ForumHomeFragment this
     * returns null, and finishRefresh is skipped.
     */
    private val refreshLayout: DumbRefreshLayout?
        get() {
            val parent = parentFragment
            if (parent is ForumHomeFragment) {
                parent.refreshHeader.setFinishText("刷新完成")
                if (parent.refreshLayout.isRefreshing) {
                    ToastUtils.showToast("内容已刷新")
                }
                return parent.refreshLayout
            }
            return null
        }

    override fun scrollToTop() {
        mListRv.scrollToPosition(0)
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(detail: EBDeleteDetail) {
        var deleteEntity: ArticleEntity? = null
        //从集合中查找此条post
        mAdapter.data?.let { list ->
            for (entity in list) {
                // Matches by id, because the event carries only the id of the deleted article.
                if (entity.id == detail.id) {
                    deleteEntity = entity
                    break
                }
            }
        }
        val deleteIndex = mAdapter.data?.indexOf(deleteEntity) ?: 0
        // the deleted article may not be in this list
        if (deleteIndex != -1) {
            mAdapter.data?.remove(deleteEntity)
            mAdapter.notifyItemRemoved(deleteIndex)
        }
    }
}
