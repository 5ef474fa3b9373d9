/*
 * Shows the games of one category, with a horizontal strip of sibling categories and a sort filter
 * above the list. Arguments read in onCreate fill the shared view model before the base class runs
 * its setup, and a single adapter is created on first request and then reused. Download progress
 * reaches the adapter through an observer that is registered only between onResume and onPause,
 * while deletions and package changes arrive as main-thread bus events. Each refresh clears the
 * adapter's key map first, so row lookups match the new list.
 */
package com.gh.gamecenter.category

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.ethanhua.skeleton.Skeleton
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.DialogUtils
import com.gh.common.util.observeNonNull
import com.gh.common.view.ConfigFilterView
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.CategoryEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewCategoryListFragment : ListFragment<GameEntity, NewCategoryListViewModel>() {

    @BindView(R.id.config_container)
    lateinit var configFilterView: ConfigFilterView

    @BindView(R.id.tags_recycler_view)
    lateinit var tagsRecyclerView: RecyclerView

    @BindView(R.id.list_skeleton)
    lateinit var skeletonView: View

    private lateinit var mViewModel: NewCategoryListViewModel

    private var adapter: NewCategoryListAdapter? = null

    private var category: CategoryEntity? = null

    private var categories = arrayListOf<CategoryEntity>()

    private lateinit var mExposureListener: ExposureListener

    /**
     * Each download change updates the matching rows; a change whose unzip status is the failure
     * value may also show a dialog (see showDownloadDialog).
     */
    private val dataWatcher = object : DataWatcher() {

        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter?.onDownloadUpdated(downloadEntity)
            if ((downloadEntity.meta["unzip_status"] as String?)?.equals(XapkUnzipStatus.FAILURE.name) == true) {
                showDownloadDialog(downloadEntity)
            }
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = provideItemDecoration()

    override fun createViewModel(): NewCategoryListViewModel = provideViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // All of this runs before super.onCreate, so the view model title, category title and
        // selection are already set for whatever setup the base class performs.
        mViewModel = provideViewModel()
        mViewModel.title = arguments?.getString("name") ?: ""
        mViewModel.categoryTitle = arguments?.getString("category_title") ?: ""
        entrance = arguments?.getString("entrance") ?: "(unknown)"
        category = arguments?.getParcelable("data")
        // Requires the data argument to carry a category whose data is a list; if it is absent,
        // the cast fails.
        categories = category?.data as ArrayList<CategoryEntity>

        // 初始化选中分类
        val initTitle = arguments?.getString("category_init_title")
        // When no sibling name equals the initial title, an empty CategoryEntity is selected.
        mViewModel.selectedCategory = categories.find { it.name == initTitle } ?: CategoryEntity()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(mViewModel.title)

        // View model refresh requests go through onRefresh, so the key map is cleared as well.
        mViewModel.refreshLiveData.observeNonNull(this) {
            onRefresh()
        }

        configFilterView.visibility = View.VISIBLE
        configFilterView.setOnConfigSetupListener(object : ConfigFilterView.OnConfigFilterSetupListener {

            override fun onShowSortSize() {
            }

            override fun onSetupSortSize(sortSize: SubjectSettingEntity.Size) {
                mViewModel.updateSortConfig(sortSize)
            }

            override fun onSetupSortType(sortType: ConfigFilterView.SortType) {
                mViewModel.updateSortConfig(sortType = sortType)
            }
        })

        // The !! requires createAdapter to have run before this point.
        mExposureListener = ExposureListener(this, adapter!!)
        mListRv.addOnScrollListener(mExposureListener)

        setupCategories(categories)
        skeletonScreen = Skeleton.bind(skeletonView)
                .shimmer(false).load(R.layout.fragment_subject_skeleton).show()
    }

    override fun onResume() {
        // After a pause the whole list is redrawn, because the download observer was removed while
        // paused and did not receive updates.
        if (paused) {
            adapter?.notifyDataSetChanged()
        }
        super.onResume()
        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    override fun createAdapter(): ListAdapter<GameEntity> {
        // Returns the same adapter on every call, so the exposure listener and the bus handlers
        // all act on one instance.
        if (adapter != null) return adapter!!
        adapter = NewCategoryListAdapter(requireContext(), mViewModel, entrance)
        return adapter!!
    }

    private fun setupCategories(list: ArrayList<CategoryEntity>) {
        tagsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        tagsRecyclerView.adapter = NewCategoryHorizontalAdapter(requireContext(), mViewModel, list) {
            tagsRecyclerView.smoothScrollToPosition(it)
        }
        // Only the first category whose name matches the selection is scrolled to, after a 200 ms
        // delay; if nothing matches, the strip does not scroll.
        list.forEachIndexed { index, categoryEntity ->
            if (categoryEntity.name == mViewModel.selectedCategory.name) {
                tagsRecyclerView.postDelayed({
                    tagsRecyclerView.smoothScrollToPosition(index)
                }, 200)
                return
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_tags

    /**
     * Returns null, so the list gets no item decoration.
     */
    protected fun provideItemDecoration(): Nothing? = null

    protected fun provideViewModel(): NewCategoryListViewModel {
        // The provider is scoped to this fragment, so onCreate and createViewModel receive the
        // same view model instance.
        return ViewModelProviders.of(this, null).get(NewCategoryListViewModel::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only delete events are forwarded; all other status values are ignored here.
        if ("delete" == status.status) {
            adapter?.onDownloadStatusChanged(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        // Only the two listed package event types redraw the list.
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onRefresh() {
        adapter?.clearKeyIndexMap()
        super.onRefresh()
    }

    fun showDownloadDialog(downloadEntity: DownloadEntity) {
        // Without an adapter no dialog appears. At most one dialog is shown: the loop stops at the
        // first key that contains the package name and whose row is currently laid out.
        val map: HashMap<String, Int> = (adapter ?: return).getKeyIndexMap()
        for ((key, value) in map) {
            if (key.contains(downloadEntity.packageName) && layoutManager.findViewByPosition(value) != null) {
                DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                return
            }
        }
    }
}
