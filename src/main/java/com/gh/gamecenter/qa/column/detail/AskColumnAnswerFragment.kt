/*
 * Supplies the paged list machinery with the adapter, the view model and the request for each page
 * of one column tab. All inputs are read from the fragment arguments each time they are used. A
 * non-empty askTag selects tag mode; otherwise askColumnTag's name is used as the tag_group
 * filter. Subclasses fix only the sort, the tab name and any extra filter pairs, which are
 * appended to the filter of every page request.
 */
package com.gh.gamecenter.qa.column.detail

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable

/**
 * Answers of a column (askColumnTag) or of a question tag (askTag) in a community
 * (communityData); the subclass picks which answers (sort and filter) and names its tab.
 */
abstract class AskColumnAnswerFragment : ListFragment<AnswerEntity, NormalListViewModel<AnswerEntity>>() {

    /**
     * Created once by createAdapter and reused afterwards; it is also returned as the sync
     * adapter, and it is null until then.
     */
    private var mAdapter: AskColumnAnswerAdapter? = null

    /** Tab name, e.g. "热门". */
    abstract val tabName: String

    /** Sort of the answers, e.g. "vote:-1". */
    abstract val sort: String

    /** Extra filter key and value pairs of the tab, e.g. ["is_jx", "true"]. */
    open val extraFilter: Array<String> = arrayOf()

    private val askTag: String?
        get() = arguments?.getString("askTag")

    private val askColumnTag: AskTagGroupsEntity?
        get() = arguments?.getParcelable("askColumnTag")

    private val community: CommunityEntity?
        get() = arguments?.getParcelable("communityData")

    override fun createAdapter(): ListAdapter<*> {
        return mAdapter ?: run {
            // Tag mode wins whenever askTag is non-empty, even if a column was passed as well.
            val byTag = !askTag.isNullOrEmpty()
            val specialColumn = SpecialColumn().apply {
                type = if (byTag) "标签专栏" else "社区专栏"
                name = if (byTag) askTag else askColumnTag?.name
                tab = tabName
            }
            // For example, a tag on the "热门" tab gives the path "标签专栏-热门", and a column gives
            // "专栏-热门".
            val path = (if (byTag) "标签专栏-" else "专栏-") + tabName
            AskColumnAnswerAdapter(requireContext(), entrance, path, specialColumn).also { mAdapter = it }
        }
    }

    /**
     * Given here because the tabs extend this class, so the view model type is not a type
     * argument of their direct superclass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): NormalListViewModel<AnswerEntity> {
        // Keyed to this fragment, so each tab instance gets its own list view model.
        return ViewModelProviders.of(this, NormalListViewModel.Factory(HaloApp.getInstance().application, this))
                .get(NormalListViewModel::class.java) as NormalListViewModel<AnswerEntity>
    }

    override fun getSyncAdapter(): RecyclerView.Adapter<*>? = mAdapter

    /**
     * Turns on syncing for this list, with mAdapter as the handler.
     */
    override fun isSyncEnabled(): Boolean = true

    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>> {
        val filter = if (!askTag.isNullOrEmpty()) {
            // The extra pairs are spread after the base pair; on the "精华" tab the filter gets tag
            // together with is_jx=true.
            UrlFilterUtils.getFilterQuery("tag", askTag, *extraFilter)
        } else {
            // With no column either, the filter uses an empty tag_group name. A missing community
            // likewise sends an empty id.
            UrlFilterUtils.getFilterQuery("tag_group", askColumnTag?.name ?: "", *extraFilter)
        }
        return RetrofitManager.getInstance(requireContext()).api
                .getAskColumnAnswers(community?.id ?: "", filter, sort, page)
    }
}
