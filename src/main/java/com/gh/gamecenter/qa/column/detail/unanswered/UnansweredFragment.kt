/*
 * Lists the unanswered questions of a tag column or of a community column. The view model is built
 * from the fragment arguments, and the adapter is then configured from that view model's tag or
 * tag group. Because of that, viewModel must already be set when createAdapter runs. The adapter
 * is created once and reused, and page syncing is enabled through it.
 */
package com.gh.gamecenter.qa.column.detail.unanswered

import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.qa.entity.Questions
import com.fenrovio.assistant.HaloApp

class UnansweredFragment : ListFragment<Questions, BaseListViewModel>() {

    override fun getSyncAdapter(): RecyclerView.Adapter<*>? {
        return currentAdapter()
    }

    /**
     * Shared with the adapter by reference, so the tab, name and type set in buildAdapter reach
     * the question detail screen opened from a card.
     */
    private val specialColumn = SpecialColumn()

    private var unansweredAdapter: UnansweredAdapter? = null

    override fun createAdapter(): ListAdapter<*>? {
        return buildAdapter()
    }

    override fun createViewModel(): BaseListViewModel? {
        return buildViewModel()
    }

    protected fun currentAdapter(): UnansweredAdapter? {
        return unansweredAdapter
    }

    override fun isSyncEnabled(): Boolean {
        return true
    }

    protected fun buildViewModel(): UnansweredViewModel {
        val askTag = requireArguments().getString("askTag")
        val askColumnTag = requireArguments().getParcelable<AskTagGroupsEntity>("askColumnTag")
        val application = HaloApp.getInstance().application
        // A non-empty askTag takes priority; otherwise the askColumnTag parcelable is passed in
        // its place, alongside the communityData argument.
        val factory = UnansweredViewModel.Factory(application, if (askTag.isNullOrEmpty()) askColumnTag else askTag, requireArguments().getParcelable("communityData"))
        return ViewModelProviders.of(this, factory).get(UnansweredViewModel::class.java)
    }

    protected fun buildAdapter(): UnansweredAdapter {
        specialColumn.tab = "待回答"
        // Falls back to the tag group name when the view model has no tag; if both are null, the
        // !! throws.
        specialColumn.name = (viewModel as UnansweredViewModel).tag ?: (viewModel as UnansweredViewModel).askTagGroups!!.name
        if (unansweredAdapter == null) {
            val path: String
            // A non-null tag selects the tag-column path and type; otherwise the community-column
            // ones are used. The choice is made only when the adapter is first built.
            if ((viewModel as UnansweredViewModel).tag != null) {
                path = "标签专栏-待回答"
                specialColumn.type = "标签专栏"
            } else {
                path = "专栏-待回答"
                specialColumn.type = "社区专栏"
            }
            unansweredAdapter = UnansweredAdapter(context!!, entrance, path, specialColumn)
        }
        return unansweredAdapter!!
    }

    override fun showNoData() {
        super.showNoData()
        // Forces the list back to visible after the base handling of the empty state.
        mListRv.visibility = View.VISIBLE
    }

    override fun showNoConnection() {
        super.showNoConnection()
        // Forces the list back to visible after the base handling of the no-connection state.
        mListRv.visibility = View.VISIBLE
    }

}
