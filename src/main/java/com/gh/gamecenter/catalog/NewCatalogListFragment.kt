/*
 * Screen that shows one catalog's game list, filtered by sub-catalog, sort and size. onCreate
 * copies the fragment arguments into the view model and picks the initial sub-catalog and default
 * sort, all before super.onCreate runs. onViewCreated wires the filter view to updateFilters,
 * refreshes whenever loadingLiveData emits, and attaches the exposure listener and skeleton. While
 * resumed, a DataWatcher forwards download changes to the adapter. EventBus events for deletions
 * and install or uninstall also reach it. Every refresh clears the adapter's position keys first.
 */
package com.gh.gamecenter.catalog

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import com.ethanhua.skeleton.Skeleton
import com.gh.common.exposure.ExposureListener
import com.gh.common.exposure.ExposureSource
import com.gh.common.util.DialogUtils
import com.gh.common.util.observe
import com.gh.common.view.CatalogFilterView
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.databinding.FragmentCatalogListBinding
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewCatalogListFragment : ListFragment<GameEntity, NewCatalogListViewModel>() {
    private var catalog: CatalogEntity? = null
    private var subCatalogs = arrayListOf<CatalogEntity.SubCatalogEntity>()
    private var catalogInitTitle = ""
    /**
     * The same fragment-scoped instance that catalogViewModel returns.
     */
    private lateinit var mViewModel: NewCatalogListViewModel
    private lateinit var mBinding: FragmentCatalogListBinding
    private lateinit var mExposureListener: ExposureListener
    private var primaryCatalogName = ""
    /**
     * Created lazily by getOrCreateAdapter, the only place that assigns it.
     */
    private var adapter: NewCatalogListAdapter? = null

    override fun getCustomView(): View {
        return inflateContentView()
    }

    override fun createAdapter(): ListAdapter<GameEntity> {
        return getOrCreateAdapter()
    }

    // 不使用分割线
    override fun createItemDecoration(): Nothing? {
        return null
    }

    override fun createViewModel(): NewCatalogListViewModel {
        return catalogViewModel
    }

    override fun getLayoutId(): Int {
        // Returns 0 because getCustomView supplies the content from the data binding.
        return 0
    }

    protected fun inflateContentView(): RelativeLayout {
        mBinding = FragmentCatalogListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Reads primaryCatalogName, mViewModel and entrance, so it must run after onCreate has set
     * them.
     */
    protected fun getOrCreateAdapter(): NewCatalogListAdapter {
        if (adapter == null) {
            adapter = NewCatalogListAdapter(requireContext(), ExposureSource(primaryCatalogName), mViewModel, entrance)
        }
        return adapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = catalogViewModel
        // These view model fields are set before super.onCreate.
        mViewModel.keyword = arguments?.getString("name") ?: ""
        mViewModel.filterText = arguments?.getString("catalog_title") ?: ""
        entrance = arguments?.getString("entrance") ?: "(unknown)"
        catalog = arguments?.getParcelable<CatalogEntity>("data")
        // The sub-catalog list comes from the parcelable catalog passed as "data".
        subCatalogs = catalog?.subCatalog as ArrayList<CatalogEntity.SubCatalogEntity>
        catalogInitTitle = arguments?.getString("catalog_init_title") ?: ""
        primaryCatalogName = arguments?.getString("primaryCatalogName") ?: ""

        // The first sub-catalog whose name equals the initial title is chosen. For example,
        // sub-catalogs "A" and "B" with title "B" pick B. Title "C" gets a new empty
        // SubCatalogEntity.
        mViewModel.subCatalog = subCatalogs.firstOrNull { it.name == catalogInitTitle }
                ?: CatalogEntity.SubCatalogEntity()

        applyDefaultSort()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(mViewModel.keyword)
        setupFilter()

        mViewModel.loadingLiveData.observe(this) {
            onRefresh()
        }

        // Uses the adapter!! assertion, so the adapter must already exist here.
        mExposureListener = ExposureListener(this, adapter!!)
        mListRv.addOnScrollListener(mExposureListener)

        skeletonScreen = Skeleton.bind(mBinding.listSkeleton)
                .shimmer(false)
                .load(R.layout.fragment_subject_skeleton)
                .show()
    }

    /**
     * Checks hot, then new, then star, and uses the first that is "on". If none is on, or there is
     * no switch, the view model's sort type stays as it was.
     */
    private fun applyDefaultSort() {
        catalog?.switch?.let {
            when {
                it.hotSort == "on" -> mViewModel.setSortType(CatalogFilterView.SortType.RECOMMENDED)
                it.newSort == "on" -> mViewModel.setSortType(CatalogFilterView.SortType.NEWEST)
                it.starSort == "on" -> mViewModel.setSortType(CatalogFilterView.SortType.RATING)
            }
        }
    }

    private fun setupFilter() {
        mBinding.filterContainer.apply {
            visibility = View.VISIBLE
            // A catalog without a switch gets a default CatalogSwitch.
            setTypeList(catalog?.switch ?: CatalogEntity.CatalogSwitch())
            setCatalogList(subCatalogs, catalogInitTitle)
            // Each callback passes only the filter that changed, as a named argument to
            // updateFilters.
            setOnConfigSetupListener(object : CatalogFilterView.OnCatalogFilterSetupListener {
                override fun onSetupSortSize(sortSize: SubjectSettingEntity.Size) {
                    mViewModel.updateFilters(size = sortSize)
                }

                override fun onSetupSortType(sortType: CatalogFilterView.SortType) {
                    mViewModel.updateFilters(type = sortType)
                }

                override fun onSetupSortCatalog(sortCatalog: CatalogEntity.SubCatalogEntity) {
                    mViewModel.updateFilters(entity = sortCatalog)
                }

            })
        }
    }

    override fun onResume() {
        // The watcher is detached between onPause and onResume, so after a pause all rows are
        // redrawn to pick up download changes missed meanwhile.
        if (paused) {
            adapter?.notifyDataSetChanged()
        }
        super.onResume()
        DownloadManager.getInstance(context).addObserver(mDataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(mDataWatcher)
    }

    override fun onRefresh() {
        // Clearing first keeps keys from the previous list from matching rows of the reloaded one.
        adapter?.clearPositions()
        super.onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only "delete" statuses remove a download entry, and every other status is ignored.
        if ("delete" == status.status) {
            adapter?.onDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        // Install and uninstall events redraw every row, since any game's button may change.
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) {
            adapter?.notifyDataSetChanged()
        }
    }

    private val mDataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter?.updateDownload(downloadEntity)
            // Besides updating rows, a failed XAPK unzip may also show a dialog.
            if (downloadEntity.meta["unzip_status"] == XapkUnzipStatus.FAILURE.name) {
                showUnzipDialog(downloadEntity)
            }
        }
    }

    // 仅当对应条目在屏幕上可见时弹出解压失败对话框
    fun showUnzipDialog(downloadEntity: DownloadEntity) {
        // Matches on package name alone and returns after the first match whose row has a view in
        // the layout manager. So at most one dialog is shown, and none if no matching row is laid
        // out.
        adapter?.positionMap?.entries?.forEach {
            if (it.key.contains(downloadEntity.packageName)) {
                val position = it.value
                if (layoutManager.findViewByPosition(position) != null) {
                    DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                    return
                }
            }
        }
    }

    protected val catalogViewModel: NewCatalogListViewModel
        get() {
            // Scoped to this fragment, so each call returns the same instance for the fragment's
            // lifetime.
            return ViewModelProviders.of(this, null).get(NewCatalogListViewModel::class.java)
        }
}
