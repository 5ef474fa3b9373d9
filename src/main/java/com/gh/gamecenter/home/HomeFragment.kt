/*
 * Shows the home screen as one RecyclerView list driven by HomeViewModel. onCreate subscribes to
 * the view model's list data and load status, and onViewCreated builds the binding, layout
 * manager, adapter and exposure listener that those observers write into. Scrolling to the last
 * row asks for more data, while pull-to-refresh or tapping the no-connection view reloads from the
 * start. Between onResume and onPause the fragment watches download changes, runs slide and
 * gallery auto-play, and times the visit for analytics; EventBus events are handled on the main
 * thread and passed to the adapter or layout manager.
 */
package com.gh.gamecenter.home

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.fragment.BaseFragment
import com.gh.common.TimeElapsedHelper
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.DialogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.observeNonNull
import com.gh.common.view.FixLinearLayoutManager
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.databinding.FragmentGameBinding
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.eventbus.EBUISwitch
import com.gh.gamecenter.game.gallery.GameGallerySlideViewHolder
import com.gh.gamecenter.home.slide.HomeSlideListAdapter
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment: BaseFragment<Any>() {

    private lateinit var mViewModel: HomeViewModel
    private lateinit var mBinding: FragmentGameBinding
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mListAdapter: HomeFragmentAdapter
    private lateinit var mElapsedHelper: TimeElapsedHelper
    private lateinit var mExposureListener: ExposureListener

    private val mNoConn: View by bindView(R.id.reuse_no_connection)
    private val mLoading: View by bindView(R.id.reuse_ll_loading)

    /**
     * Registered in onResume and removed in onPause, so download changes reach the list only while
     * the fragment is resumed.
     */
    private val dataWatcher: DataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            mListAdapter.updateDownloadStatus(downloadEntity)
            // Besides updating the download state, a failed unzip also opens the unzip failure dialog
            // through showUnzipFailureDialog, which only does so when a matching row is on screen.
            if (downloadEntity.meta["unzip_status"] == XapkUnzipStatus.FAILURE.name) {
                showUnzipFailureDialog(downloadEntity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // This observer and the next one use mListAdapter and mBinding, which are only assigned in
        // onViewCreated, so they must not deliver before the view exists.
        mViewModel.listData.observeNonNull(this) {
            mListAdapter.setItems(it)
        }

        mViewModel.loadStatus.observeNonNull(this) {
            mBinding.loadStatus = it
            mListAdapter.setLoadStatus(it)
            // The full-screen views cover only the initial load: INIT_FAILED shows no-connection
            // and INIT_LOADING shows the spinner. Any other status, such as LIST_LOADING, hides
            // both and leaves progress to the binding and adapter.
            mNoConn.visibility = if (it == LoadStatus.INIT_FAILED) View.VISIBLE else View.GONE
            mLoading.visibility = if (it == LoadStatus.INIT_LOADING) View.VISIBLE else View.GONE
        }

        mElapsedHelper = TimeElapsedHelper()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding = FragmentGameBinding.bind(view)
        mBinding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.theme))
        // Holds until the first loadStatus value from the view model overwrites it.
        mBinding.loadStatus = LoadStatus.LIST_LOADED

        mLayoutManager = FixLinearLayoutManager(requireContext())
        mListAdapter = HomeFragmentAdapter(requireContext(), mViewModel, mLayoutManager)
        mExposureListener = ExposureListener(this, mListAdapter)

        (mBinding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mBinding.recyclerView.layoutManager = mLayoutManager
        mBinding.recyclerView.adapter = mListAdapter
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lm = mLayoutManager
                // Runs each time scrolling settles with the final row visible. For example, with
                // 20 items, a stop showing position 19 calls loadMore(false).
                if (lm.findLastVisibleItemPosition() == mListAdapter.itemCount - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    mViewModel.loadMore(false)
                }
            }
        })
        mBinding.recyclerView.addOnScrollListener(mExposureListener)
        mBinding.refreshLayout.setOnRefreshListener {
            MtaHelper.trackEvent("首页_新", "刷新")
            // The status is set before loadData so the observer updates the binding and adapter
            // before the request starts.
            mViewModel.loadStatus.value = LoadStatus.LIST_LOADING
            mViewModel.loadData()
        }

        mNoConn.setOnClickListener {
            // INIT_LOADING makes the observer swap the no-connection view for the loading view
            // before retrying.
            mViewModel.loadStatus.value = LoadStatus.INIT_LOADING
            mViewModel.loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
        setGalleryPlaying(false)
        mElapsedHelper.stopCounting()
        // Reports the seconds counted since the last onResume, read after the counter is stopped.
        MtaHelper.trackTimedEvent("首页_新", mElapsedHelper.elapsedSeconds, "浏览")
    }

    override fun onResume() {
        // Downloads are not observed while paused, so on return every row is rebound to redraw any
        // state that changed meanwhile.
        if (paused) {
            mListAdapter.notifyDataSetChanged()
        }

        super.onResume()
        DownloadManager.getInstance(context).addObserver(dataWatcher)
        setGalleryPlaying(true)
        // Resetting before resuming makes each visit count from zero.
        mElapsedHelper.resetCounting()
        mElapsedHelper.resumeCounting()
    }

    private fun setGalleryPlaying(status: Boolean) {
        // Slide
        val slideRecyclerView = mBinding.recyclerView.layoutManager?.findViewByPosition(0)?.findViewById<RecyclerView>(R.id.recycler_view)
        val slideAdapter = slideRecyclerView?.adapter

        if (slideAdapter is HomeSlideListAdapter) {
            if (status) {
                slideAdapter.startAutoPlay()
            } else {
                slideAdapter.stopAutoPlay()
            }
        }

        // Gallery
        val first = (mBinding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val last = (mBinding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        // With nothing visible, both positions are -1, and findViewHolderForAdapterPosition(-1)
        // finds no holder, so the loop does nothing.
        for (pos in first..last) {
            val vh = mBinding.recyclerView.findViewHolderForAdapterPosition(pos)
            if (vh is GameGallerySlideViewHolder) {
                if (status) {
                    vh.start()
                } else {
                    vh.stop()
                }
            }
        }
    }

    /**
     * 下载被删除时，交给列表更新对应的游戏
     *
     * @param status 下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Other statuses are ignored here, because dataWatcher already follows ordinary progress.
        if ("delete" == status.status) {
            mListAdapter.handleDownloadStatus(status)
        }
    }

    /**
     * 包变化时，刷新列表中该包名对应的游戏项
     *
     * @param packageEvent 包事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        val gameAndPositions = mListAdapter.getItemsByPackage(packageEvent.packageName)
        for (gameAndPosition in gameAndPositions) {
            // Each matching row is rebound on its own, so a package that appears in several rows
            // updates all of them.
            mListAdapter.refreshItem(gameAndPosition.position)
        }
    }

    /**
     * 收到 Refresh 事件时刷新整个列表
     *
     * @param reuse 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if ("Refresh" == reuse.type) {
            mListAdapter.notifyDataSetChanged()
        }
    }

    /*
     * 首页滚动到顶部事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(uiSwitch: EBUISwitch) {
        // The guard covers an event that arrives before onViewCreated. The request only applies
        // when it comes from main_scroll_top with position 0.
        if (::mLayoutManager.isInitialized && "main_scroll_top" == uiSwitch.from && uiSwitch.position == 0) {
            // Stopping first keeps an ongoing fling from carrying the list away after the jump.
            mBinding.recyclerView.stopScroll()
            mLayoutManager.scrollToPosition(0)
        }
    }

    fun showUnzipFailureDialog(downloadEntity: DownloadEntity) {
        // At most one dialog is shown, and only when a matching row is laid out. Rows whose root
        // view is itself a RecyclerView, such as nested horizontal lists, do not count.
        val items = mListAdapter.getItemsByPackage(downloadEntity.packageName)
        for (i in items) {
            val v = mLayoutManager.findViewByPosition(i.position)
            if (v != null && v !is RecyclerView) {
                DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                break
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game
    }
}
