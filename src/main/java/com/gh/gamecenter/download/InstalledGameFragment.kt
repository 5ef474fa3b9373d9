/*
 * Shows the user's installed games and keeps each row's download state current. The installed list
 * comes from the fragment's PackageViewModel LiveData. It is filtered against the download
 * blacklist, reduced to one entry per package name, and handed to the adapter. While resumed,
 * dataWatcher receives DownloadManager changes, and onPause sets isRefresh so onResume rebuilds
 * every row's entry map before observing again. EventBus events rebind rows or drop a deleted
 * platform from them.
 */
package com.gh.gamecenter.download

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.gh.base.OnRequestCallBackListener
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.isInstalledEntity
import com.gh.common.view.FixLinearLayoutManager
import com.gh.common.view.VerticalItemDecoration
import com.gh.download.DownloadManager
import com.gh.gamecenter.MainActivity
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.packagehelper.PackageViewModel
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.steam.app.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InstalledGameFragment : NormalFragment(), OnRequestCallBackListener<Any> {
    @BindView(R.id.install_rv)
    lateinit var mInstallRv: RecyclerView
    @BindView(R.id.myGame_noDataSkip)
    lateinit var mNoDataSkip: LinearLayout
    @BindView(R.id.noData_skip)
    lateinit var mNoDataSkipBtn: TextView
    @BindView(R.id.noData_skip_hint)
    lateinit var mNoDataSkipHint: TextView
    @BindView(R.id.list_skeleton)
    lateinit var mListSkeleton: View
    private var adapter: InstalledGameFragmentAdapter? = null
    private var packageViewModel: PackageViewModel? = null
    private var exposureListener: ExposureListener? = null

    private var skeletonScreen: ViewSkeletonScreen? = null
    // Set while paused so download states are reloaded on resume
    private var isRefresh: Boolean = false

    override fun getLayoutId(): Int =
        R.layout.fragment_my_game

    /**
     * Registered with DownloadManager only between onResume and onPause, so changes made while
     * paused arrive only through the onResume reload.
     */
    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            // A finished download of an installed entity is stored in the manager's entry map
            // under its platform, and the whole list is rebuilt from the current LiveData value.
            // Every other change updates only the existing rows for that package.
            if (downloadEntity.status == DownloadStatus.done && downloadEntity.isInstalledEntity()) {
                val entry = DownloadManager.getInstance(requireContext()).getEntryMap(downloadEntity.name)
                entry.put(downloadEntity.platform, downloadEntity)
                packageViewModel?.installedGames?.value?.let {
                    adapter?.setData(PackagesManager.distinctByPackageName(PackagesManager.filterDownloadBlackList(it as MutableList<GameInstall>)))
                }
            } else {
                val indexMaps = adapter!!.indexMaps
                // indexMaps maps a package name to every adapter position showing it. For example,
                // a package shown at positions 1 and 4 refreshes both rows.
                val indexList = indexMaps[downloadEntity.packageName]
                if (indexList != null && indexList.size != 0) {
                    for (pos in indexList) {
                        // Positions at or beyond dataList's size are skipped rather than read, so
                        // an index that no longer fits the list does not throw.
                        if (pos < adapter!!.dataList.size) {
                            val loadingEntity = adapter!!.dataList[pos]
                            if (loadingEntity != null) {
                                DownloadItemUtils.refreshDownloadItem(requireContext(), loadingEntity, downloadEntity, adapter, pos)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mNoDataSkip.visibility = View.GONE
        skeletonScreen = Skeleton.bind(mListSkeleton).shimmer(false).load(R.layout.activity_install_skeleton).show()

        mNoDataSkipHint.text = "暂无游戏"
        mNoDataSkipBtn.text = "查看精品推荐"
        mNoDataSkipBtn.setOnClickListener { MainActivity.launchWithPage(activity, 0) }

        mInstallRv.layoutManager = FixLinearLayoutManager(requireContext())
        (mInstallRv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        adapter = InstalledGameFragmentAdapter(this)
        // The exposure listener reads items from the adapter and only receives callbacks once
        // added as a scroll listener below.
        exposureListener = ExposureListener(this@InstalledGameFragment, adapter!!)

        mInstallRv.addItemDecoration(VerticalItemDecoration(requireContext(), 8f, true))
        mInstallRv.addOnScrollListener(exposureListener!!)

        mInstallRv.adapter = adapter
        // The ViewModel is scoped to this fragment. The observer is bound to the fragment's
        // lifecycle, so list updates stop when the fragment is destroyed.
        packageViewModel = ViewModelProviders.of(this, PackageViewModel.Factory())
                .get(PackageViewModel::class.java)
        packageViewModel?.installedGames?.observe(this, object : Observer<List<GameInstall>> {
            override fun onChanged(gameInstallList: List<GameInstall>) {
                refreshGameList(gameInstallList)
            }

            private fun refreshGameList(gameInstallList: List<GameInstall>) {
                // The blacklist filter runs before de-duplication, so a blacklisted entry is never
                // kept as the surviving copy of its package.
                adapter?.setData(PackagesManager.distinctByPackageName(PackagesManager.filterDownloadBlackList(gameInstallList as MutableList<GameInstall>)))
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // isRefresh is false on the first resume, so the initial load is not repeated. After a
        // pause, each row re-fetches its entry map by name, because download changes during the
        // pause were not observed.
        if (isRefresh) {
            adapter!!.dataList.forEach { loadingEntity ->
                loadingEntity.setEntryMap(DownloadManager.getInstance(requireContext()).getEntryMap(loadingEntity.name))
            }
            adapter!!.notifyDataSetChanged()
        }
        isRefresh = false

        // The watcher is added only after the reload, so its callbacks act on the entry maps just
        // rebuilt.
        DownloadManager.getInstance(requireContext()).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        isRefresh = true

        DownloadManager.getInstance(requireContext()).removeObserver(dataWatcher)
    }

    /**
     * Fragment.onStart and OnRequestCallBackListener.onStart both apply; the lifecycle one is
     * meant.
     */
    override fun onStart() {
        super<NormalFragment>.onStart()
    }

    override fun loadDone() {
        skeletonScreen!!.hide()
    }

    /**
     * An empty result hides the list and shows the empty view with its link to the main page's
     * first tab.
     */
    override fun loadEmpty() {
        skeletonScreen?.hide()
        mInstallRv.visibility = View.GONE
        mNoDataSkip.visibility = View.VISIBLE
    }

    override fun loadError() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        // Only these two event types trigger a full rebind, and all others are ignored.
        if (reuse.type == "Refresh" || reuse.type == "PlatformChanged") {
            if (adapter != null) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // A delete removes the platform from the manager first, then from the cached entry map of
        // every row showing that package. A single full rebind follows only if at least one row
        // was found.
        if (status.status == "delete") {
            DownloadManager.getInstance(requireContext()).removePlatform(status.name, status.platform)
            val indexList = adapter!!.indexMaps[status.packageName]
            if (indexList != null && indexList.size != 0) {
                for (i in indexList) {
                    val mEntity = adapter!!.dataList[i]
                    if (mEntity != null && mEntity.getEntryMap() != null) {
                        mEntity.getEntryMap().remove(status.platform)
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun loadDone(obj: Any) {

    }
}
