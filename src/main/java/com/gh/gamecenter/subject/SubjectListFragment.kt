/*
 * Shows one subject's games as a paged list, through a SubjectAdapter and a SubjectListViewModel
 * built from a copy of the "subjectData" argument. While resumed, it watches DownloadManager and
 * routes each download change to the adapter's matching rows. It shows the unzip-failure dialog
 * only for a game visible on screen. EventBus events for deletions, installs and uninstalls update
 * or redraw rows. Scrolling back to the top posts an event asking the subject page to reopen its
 * AppBar.
 */
package com.gh.gamecenter.subject

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.DialogUtils
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.eventbus.EBReuse
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 专题里的游戏列表。Argument "subjectData" gives the subject id, name, sort and filter; the
 * subject pages (tab, tile) create one list per type/sort combination.
 */
class SubjectListFragment : ListFragment<GameEntity, SubjectListViewModel>() {

    private var mAdapter: SubjectAdapter? = null
    private var mExposureListener: ExposureListener? = null
    private lateinit var mSubjectData: SubjectData

    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            mAdapter?.updateDownload(downloadEntity)
            if (downloadEntity.meta["unzip_status"] == XapkUnzipStatus.FAILURE.name) {
                showUnzipFailureDialog(downloadEntity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A copy, because the tile page keeps changing its own SubjectData for the next list.
        mSubjectData = arguments?.getParcelable<SubjectData>("subjectData")?.deepCopy()
                ?: SubjectData(null, null, null)
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): SubjectListViewModel {
        // The view model is scoped to this fragment and built from the copied data.
        return ViewModelProviders.of(this, SubjectListViewModel.Factory(HaloApp.getInstance().application, mSubjectData))
                .get(SubjectListViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        // The adapter is made once. Its ExposureListener is created alongside it and attached to
        // the list in onViewCreated.
        return mAdapter ?: SubjectAdapter(requireContext(), viewModel, entrance).also {
            mAdapter = it
            mExposureListener = ExposureListener(this, it)
        }
    }

    /**
     * No item decoration: row spacing comes from the padding the adapter sets.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mExposureListener?.let { mListRv.addOnScrollListener(it) }
        mListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 列表回到顶部时展开专题页的 AppBar
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    EventBus.getDefault().post(EBReuse("openAppBar"))
                }
            }
        })
    }

    override fun onResume() {
        // When the base class has marked the page as paused, rows are redrawn before the base
        // resume runs, so they pick up whatever changed while the page was away.
        if (paused) mAdapter?.notifyDataSetChanged()
        super.onResume()
        // Added here and removed in onPause, so only a resumed list reacts to download changes.
        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    override fun onRefresh() {
        // Cleared before reloading, so keys left from the old data are dropped along with it.
        mAdapter?.clearPositions()
        super.onRefresh()
    }

    private fun showUnzipFailureDialog(downloadEntity: DownloadEntity) {
        // findViewByPosition is non-null only for rows laid out on screen. The return stops after
        // the first match, so one change shows at most one dialog.
        mAdapter?.positionMap?.forEach { (key, position) ->
            if (key.contains(downloadEntity.packageName) && layoutManager.findViewByPosition(position) != null) {
                DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        if ("delete" == status.status) {
            mAdapter?.removeDownload(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        // Only install and uninstall events redraw the list; other package events are ignored.
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) {
            mAdapter?.notifyDataSetChanged()
        }
    }
}
