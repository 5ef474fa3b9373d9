/*
 * Hosts a forum's article or question list. It reads bbs_id and path from its arguments and passes
 * them to both ForumArticleAskListViewModel and ForumArticleAskListAdapter. setSortFilter changes
 * the view model's sort field and reloads the list. EBDeleteDetail events delivered on the main
 * thread remove the matching row from the cached adapter.
 */
package com.gh.gamecenter.forum.detail

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.dip2px
import com.gh.common.view.divider.HorizontalDividerItemDecoration
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.eventbus.EBDeleteDetail
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.steam.app.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumArticleAskListFragment : ListFragment<AnswerEntity, BaseListViewModel>() {

    private var adapter: ForumArticleAskListAdapter? = null
    private var bbsId: String = ""
    private var path: String = ""

    private var askListViewModel: ForumArticleAskListViewModel? = null

    /**
     * Sync uses the cached adapter, so createAdapter must already have run or requireAdapter
     * throws.
     */
    override fun getSyncAdapter(): RecyclerView.Adapter<*> {
        return requireAdapter()
    }

    override fun createViewModel(): BaseListViewModel {
        return createAskListViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are read before super.onCreate, so bbsId and path are set before anything
        // that call triggers uses them.
        bbsId = arguments?.getString("bbs_id", "") ?: ""
        path = arguments?.getString("path") ?: ""

        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, which must already have made mListRv available.
        mListRv.overScrollMode = View.OVER_SCROLL_NEVER
        mListRv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    protected fun createAskListViewModel(): ForumArticleAskListViewModel {
        // The factory passes bbsId and path into the view model. The instance is also kept in
        // askListViewModel so that setSortFilter can reach it.
        val factory = ForumArticleAskListViewModel.Factory(bbsId, path)
        askListViewModel = ViewModelProviders.of(this, factory)[ForumArticleAskListViewModel::class.java]
        return askListViewModel!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mListRv) {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }
    }

    fun setSortFilter(filter: String) {
        // "最新发布" sorts by time.create and any other filter by time.reply; onRefresh then reloads
        // the list with the new sort.
        this.askListViewModel?.updateSortType(if (filter == "最新发布") "time.create" else "time.reply")
        onRefresh()
    }

    override fun isSyncEnabled() = true

    override fun createAdapter(): ListAdapter<*> {
        // Caches the adapter so repeated calls return the same instance. requireAdapter and
        // onEvent assume it exists.
        if (adapter == null) {
            adapter = ForumArticleAskListAdapter(requireContext(), bbsId, entrance, path)
        }
        return adapter!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Draws 0.5dp dividers with 20dp margins.
        return HorizontalDividerItemDecoration.Builder(requireContext())
                .size(0.5f.dip2px()).margin(20f.dip2px())
                .color(ContextCompat.getColor(requireContext(), R.color.text_eeeeee))
                .build()
    }

    protected fun requireAdapter(): ForumArticleAskListAdapter {
        return adapter!!
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: EBDeleteDetail) {
        // Finds the deleted entry by id. If nothing matches, or the data is null, the event is
        // ignored.
        val item = adapter!!.getData()?.find {
            it.id == eventBus.id
        } ?: return
        // The index is taken before removal so that notifyItemRemoved gets the row's old position.
        val position = adapter!!.getData()?.indexOf(item) ?: 0
        adapter!!.getData()?.remove(item)
        adapter!!.notifyItemRemoved(position)
    }
}
