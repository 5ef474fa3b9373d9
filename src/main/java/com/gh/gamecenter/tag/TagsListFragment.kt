/*
 * Shows the games carrying one tag, with a horizontal strip of related tags and a sort and size
 * filter bar above the list. onViewCreated reads the arguments and asks the view model for related
 * tags. When they arrive, tagsLiveData shows the strip and the selected tag posts
 * tagChangedLiveData, which calls onRefresh to reload the list. Filter changes take the same path
 * through updateSortOptions. Download changes reach the adapter through a DataWatcher, registered
 * only between onResume and onPause, and through EventBus events for deletions and install or
 * uninstall.
 */
package com.gh.gamecenter.tag

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ethanhua.skeleton.Skeleton
import com.gh.common.exposure.ExposureListener
import com.gh.common.exposure.ExposureSource
import com.gh.common.util.DialogUtils
import com.gh.common.util.observeNonNull
import com.gh.common.view.ConfigFilterView
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.entity.TagEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TagsListFragment : ListFragment<GameEntity, TagsListViewModel>() {
    private var tagsAdapter: TagsListAdapter? = null

    /**
     * Tag name taken from the "tag" argument, or empty when absent; requestRefresh reuses it to
     * retry loading related tags.
     */
    private var currentTag: String = ""

    /**
     * Both this and createViewModel ask ViewModelProviders with this fragment and the same class,
     * so they resolve to one stored instance.
     */
    private lateinit var mViewModel: TagsListViewModel

    @BindView(R.id.tags_recycler_view)
    lateinit var tagsRecyclerView: RecyclerView

    @BindView(R.id.list_skeleton)
    lateinit var skeletonView: View

    @BindView(R.id.config_container)
    lateinit var configFilterView: ConfigFilterView

    override fun getLayoutId() = R.layout.fragment_tags

    private var exposureListener: ExposureListener? = null

    /**
     * No item decoration is used, since provideItemDecoration always returns null.
     */
    override fun createItemDecoration() = provideItemDecoration()

    /**
     * The list is not loaded up front; the first load comes from the tag selection that follows
     * loadRelatedTags.
     */
    override fun shouldLoadOnCreate() = false

    override fun createViewModel() = createTagsListViewModel()

    private val downloadWatcher = object : DataWatcher() {

        override fun onDataChanged(downloadEntity: DownloadEntity) {
            tagsAdapter?.updateDownload(downloadEntity)

            // The meta map's "unzip_status" entry is compared with the enum's name string, so only
            // FAILURE opens the dialog.
            val map = downloadEntity.meta
            val status = map["unzip_status"]
            if (status == XapkUnzipStatus.FAILURE.name) {// 解压失败，显示dialog
                showDownloadDialog(downloadEntity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this, null).get(TagsListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("标签详情")
        currentTag = arguments?.getString("tag") ?: ""
        val gameId = arguments?.getString("source") ?: ""
        val from = arguments?.getString("from") ?: TagsActivity.From.OTHERS
        // Only the game detail and search entries set exposure sources; any other entry keeps the
        // view model's empty list.
        if (from == TagsActivity.From.GAME_DETAIL.value) {
            mViewModel.setExposureSources(arrayListOf(ExposureSource("游戏详情", gameId)))
        } else if (from == TagsActivity.From.SEARCH.value) {
            mViewModel.setExposureSources(arrayListOf(ExposureSource("首页搜索", ""), ExposureSource("热门标签", gameId)))
        }
        mViewModel.loadRelatedTags(currentTag)

        // Tags arriving show the strip and filter bar again, since a failure may have hidden them.
        mViewModel.tagsLiveData.observeNonNull(this, { tagEntities ->
            tagsRecyclerView.visibility = View.VISIBLE
            configFilterView.visibility = View.VISIBLE
            updateTagsView(tagEntities)
        })

        mViewModel.tagChangedLiveData.observeNonNull(this, {
            onRefresh()
        })

        // Only a true value hides the strip and filter and shows the no-connection view;
        // loadRelatedTags posts true when its request fails.
        mViewModel.failureLiveData.observeNonNull(this) {
            if (it) {
                tagsRecyclerView.visibility = View.GONE
                configFilterView.visibility = View.GONE
                showNoConnection()
            }
        }

        configFilterView.setOnConfigSetupListener(object: ConfigFilterView.OnConfigFilterSetupListener {
            override fun onSetupSortType(sortType: ConfigFilterView.SortType) {
                mViewModel.updateSortOptions(sort = sortType)
            }
            override fun onShowSortSize() {
            }
            override fun onSetupSortSize(sortSize: SubjectSettingEntity.Size) {
                mViewModel.updateSortOptions(size = sortSize)
            }
        })

        // exposureListener is assigned inside createAdapter, so this relies on the adapter having
        // been created during super.onViewCreated; otherwise the !! throws.
        mListRv.addOnScrollListener(exposureListener!!)

        skeletonScreen = Skeleton.bind(skeletonView).shimmer(false).load(R.layout.fragment_subject_skeleton).show()
    }

    override fun onResume() {
        // The watcher is removed in onPause, so download changes made while paused were never
        // delivered; a full rebind catches up before it is registered again.
        if (paused) {
            tagsAdapter?.notifyDataSetChanged()
        }
        super.onResume()
        DownloadManager.getInstance(context).addObserver(downloadWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(downloadWatcher)
    }

    /**
     * An existing adapter is reused, so the ExposureListener is built once and stays bound to the
     * same adapter.
     */
    override fun createAdapter(): ListAdapter<*> {
        return tagsAdapter ?: TagsListAdapter(requireContext(), mViewModel, entrance).apply {
            tagsAdapter = this
            exposureListener = ExposureListener(this@TagsListFragment, this)
        }
    }

    private fun updateTagsView(tagEntities: ArrayList<TagEntity>) {
        // Each tag update installs a new horizontal layout manager and adapter; the callback
        // scrolls the strip to the position it is given.
        tagsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        tagsRecyclerView.adapter = TagsHorizontalAdapter(requireContext(), mViewModel, tagEntities) {
            tagsRecyclerView.smoothScrollToPosition(it)
        }
    }

    override fun requestRefresh() {
        // Reloads the list after 200 ms unless the no-connection view is showing and the strip has
        // no items. For example, after a failed first load the strip adapter is null, so this
        // retries loadRelatedTags, and a success then selects a tag and refreshes.
        if (mReuseNoConn == null || mReuseNoConn!!.visibility != View.VISIBLE ||
                (tagsRecyclerView.adapter != null && tagsRecyclerView.adapter?.itemCount != 0)) {
            handler.postDelayed({
                viewModel.load(LoadType.REFRESH)
            }, 200)
        } else {
            mViewModel.loadRelatedTags(currentTag)
        }
        // Whichever branch ran, the error views are hidden and the loading view replaces the list
        // until new data arrives.
        mReuseNoConn?.visibility = View.GONE
        mReuseNoData?.visibility = View.GONE
        mListLoading?.visibility = View.VISIBLE
        mListRv.visibility = View.GONE
    }

    override fun onRefresh() {
        // The adapter's index map is cleared first, so showDownloadDialog never matches positions
        // from the previous list.
        tagsAdapter?.clearIndexMap()
        super.onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only deletions are forwarded; other download statuses arrive through downloadWatcher.
        if ("delete" == status.status) {
            tagsAdapter?.updateDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        // Install and uninstall events rebind every item, since any row's button state may change.
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) {
            tagsAdapter?.notifyDataSetChanged()
        }
    }

    fun showDownloadDialog(downloadEntity: DownloadEntity) {
        // Looks for an index map key containing the package name, with case sensitive matching.
        // The dialog opens only if that item's view is currently laid out, and the return stops
        // after the first one. If no such item is on screen, nothing is shown.
        tagsAdapter?.indexMap?.forEach { (key, value) ->
            if (key.contains(downloadEntity.packageName, false)) {
                if (layoutManager.findViewByPosition(value) != null) {
                    DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                    return
                }
            }
        }
    }

    protected fun createTagsListViewModel(): TagsListViewModel {
        return ViewModelProviders.of(this, null).get(TagsListViewModel::class.java)
    }

    protected fun provideItemDecoration() = null
}
