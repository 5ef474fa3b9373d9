/*
 * Shared base for the article detail screen and the comment detail screen. Both show a pinned item
 * followed by a sortable comment list. The view model loads the data, so the fragment only wires
 * up the sort bar, the loading placeholder and the fixed copy of the sort bar. The fixed bar is
 * hidden at first. A scroll listener shows it once the list's own filter row reaches the top, and
 * hides it when the filter row comes back into view. The subclass supplies the view model, the
 * layout and one shared adapter, and the base list fragment's factory hooks simply forward to
 * these.
 */
package com.gh.gamecenter.qa.article.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.NumberUtils
import com.gh.common.util.toColor
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.steam.app.R

/**
 * Base of the screens that show a list of article comments under a pinned item: the article
 * detail (the article, then its comments) and a comment's detail (the comment, then its replies).
 * The list's sort bar sticks to the top (fixedTopFilterView) once it is scrolled past.
 *
 * The view model loads the pinned item itself before the first page, so nothing is loaded on
 * create; an empty comment list still shows the pinned item with an empty hint.
 */
abstract class BaseArticleDetailCommentFragment : ListFragment<CommentItemData, BaseListViewModel>() {

    // bound by BaseArticleDetailCommentFragment_ViewBinding
    lateinit var fixedTopFilterView: View
    lateinit var filterLatestTv: TextView
    lateinit var filterOldestTv: TextView
    lateinit var commentHintTv: TextView
    lateinit var commentHintCountTv: TextView
    lateinit var skeletonView: View

    abstract fun getListViewModel(): BaseListViewModel

    abstract fun getLayoutResId(): Int

    /**
     * Must return the same adapter on every call.
     */
    abstract fun provideListAdapter(): ListAdapter<*>

    override fun createViewModel(): BaseListViewModel = getListViewModel()

    override fun createAdapter(): ListAdapter<*> = provideListAdapter()

    override fun getLayoutId(): Int = getLayoutResId()

    override fun shouldLoadOnCreate(): Boolean = false

    /**
     * Returning null adds no divider between rows.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fixed bar starts hidden, so nothing covers the list before the first scroll and
        // before the filter row exists.
        fixedTopFilterView.visibility = View.GONE
        filterLatestTv.setOnClickListener { changeSort(BaseArticleDetailCommentViewModel.SortType.LATEST) }
        filterOldestTv.setOnClickListener { changeSort(BaseArticleDetailCommentViewModel.SortType.OLDEST) }

        // Visibility is recomputed on every scroll step, in either direction.
        mListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateFixedTopFilter()
            }
        })
    }

    /**
     * An empty comment list is still a page: the pinned item and the empty hint are rows of it.
     */
    override fun showNoData() {
        // The empty case is drawn as a normal list, not as the base fragment's empty view.
        showList()
    }

    override fun handleBackPressed(): Boolean {
        // Routes the host's back handling to the overridable hook. The default false leaves the
        // back press to the host.
        return onBackPressed()
    }

    /**
     * Back navigation of the screen (toolbar arrow or back key); true when it was handled here.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onHidden()
        }
    }

    /**
     * Called when the screen is hidden; leaves no loading placeholder behind.
     */
    open fun onHidden() {
        setSkeletonVisible(false)
    }

    fun setLoadingVisible(visible: Boolean) {
        // The loading view may be absent, so it is changed only if present. The skeleton always
        // follows the same flag.
        mListLoading?.visibility = if (visible) View.VISIBLE else View.GONE
        setSkeletonVisible(visible)
    }

    /**
     * Redraws the rows on screen, e.g. after the pinned comment's reply count changed.
     */
    fun notifyVisibleItem() {
        // With any layout manager other than LinearLayoutManager nothing is redrawn.
        val manager = mListRv.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // NO_POSITION means no row is laid out, so the whole list is refreshed. Otherwise only the
        // visible range is refreshed, e.g. first 2 and last 6 refresh 5 rows starting at 2.
        if (first == RecyclerView.NO_POSITION || last < first) {
            // This relies on createAdapter returning the adapter already attached, as
            // provideListAdapter promises.
            createAdapter().notifyDataSetChanged()
        } else {
            createAdapter().notifyItemRangeChanged(first, last - first + 1)
        }
    }

    /**
     * Shows the fixed sort bar while the list's own sort bar row is scrolled above the top.
     */
    private fun updateFixedTopFilter() {
        val manager = mListRv.layoutManager as? LinearLayoutManager ?: return
        // This is -1 while no filter row is in the data, such as before the first page arrives,
        // and then the fixed bar stays hidden.
        val filterPosition = createAdapter().data.indexOfFirst { (it as? CommentItemData)?.commentFilter == true }
        val first = manager.findFirstVisibleItemPosition()
        // Example with the filter row at position 1: if the first visible row is 1 or higher, the
        // row has reached or passed the top and the fixed bar shows; if the first visible row is
        // 0, it is hidden.
        if (filterPosition >= 0 && first != RecyclerView.NO_POSITION && first >= filterPosition) {
            // The bar is bound only when it turns visible, not on every scroll step.
            if (fixedTopFilterView.visibility != View.VISIBLE) {
                bindFixedTopFilter()
                fixedTopFilterView.visibility = View.VISIBLE
            }
        } else {
            fixedTopFilterView.visibility = View.GONE
        }
    }

    private fun bindFixedTopFilter() {
        val commentViewModel = viewModel as? BaseArticleDetailCommentViewModel ?: return
        // The article screen's view model gets one label and every other comment view model gets
        // the other.
        commentHintTv.text = if (commentViewModel is ArticleDetailViewModel) "全部评论" else "全部回复"
        // position holds the count shown in the header; for a comment's detail it is the reply
        // count.
        commentHintCountTv.text = NumberUtils.formatCount(commentViewModel.position)
        updateSortColors(commentViewModel.sortType)
    }

    private fun changeSort(sortType: BaseArticleDetailCommentViewModel.SortType) {
        val commentViewModel = viewModel as? BaseArticleDetailCommentViewModel ?: return
        commentViewModel.sortType = sortType
        updateSortColors(sortType)
        // The list starts over, with its own sort bar at the top again.
        fixedTopFilterView.visibility = View.GONE
        mListRv.scrollToPosition(0)
    }

    private fun updateSortColors(sortType: BaseArticleDetailCommentViewModel.SortType) {
        val latest = sortType == BaseArticleDetailCommentViewModel.SortType.LATEST
        // The chosen order is drawn in theme_font and the other in text_999999.
        filterLatestTv.setTextColor((if (latest) R.color.theme_font else R.color.text_999999).toColor())
        filterOldestTv.setTextColor((if (latest) R.color.text_999999 else R.color.theme_font).toColor())
    }
}
