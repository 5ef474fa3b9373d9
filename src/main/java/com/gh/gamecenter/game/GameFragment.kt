/*
 * Shows the subject list of one block, either from "blockData" or from the bottom-bar
 * configuration. onCreate picks the block and builds a GameViewModel keyed by the block's link. It
 * then binds the already inflated rootView and observes listData and loadStatus. onViewCreated
 * builds the adapter, the list and the refresh and retry handlers. Download progress, deleted
 * downloads, package changes and "Refresh" events all update rows through the adapter. Gallery
 * rows play only while the fragment is resumed.
 */
package com.gh.gamecenter.game

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.HomeBottomBarHelper
import com.gh.common.util.MtaHelper
import com.gh.common.util.observeNonNull
import com.gh.common.view.FixLinearLayoutManager
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.databinding.FragmentGameBinding
import com.gh.gamecenter.entity.SubjectRecommendEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.eventbus.EBUISwitch
import com.gh.gamecenter.game.gallery.GameGallerySlideViewHolder
import com.gh.gamecenter.home.HomeFragmentAdapter
import com.gh.gamecenter.normal.NormalFragment
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏库（首页第 2 个 tab）和 BlockActivity 共用：展示一个版块下的专题。
 * 版块来自参数 "blockData"；没有参数时（底部 tab）使用服务端下发的底部导航配置。
 */
class GameFragment : NormalFragment() {

    private lateinit var mViewModel: GameViewModel
    private lateinit var mBinding: FragmentGameBinding
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mListAdapter: HomeFragmentAdapter
    private lateinit var mExposureListener: ExposureListener

    private lateinit var mNoConn: View
    private lateinit var mLoading: View

    private var mBlock: SubjectRecommendEntity? = null

    private val mDataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            mListAdapter.updateDownloadStatus(downloadEntity)
        }
    }

    override fun getLayoutId() = R.layout.fragment_game

    override fun isButterKnifeEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either source may be missing, and then the block id is empty.
        mBlock = arguments?.getParcelable("blockData") ?: HomeBottomBarHelper.getHomeBottomBar()
        val blockId = mBlock?.link ?: ""
        mViewModel = ViewModelProviders.of(this, GameViewModel.Factory(HaloApp.getInstance().application, blockId))
                .get(GameViewModel::class.java)

        mBinding = FragmentGameBinding.bind(rootView)
        mNoConn = rootView.findViewById(R.id.reuse_no_connection)
        mLoading = rootView.findViewById(R.id.reuse_ll_loading)

        // These observers use mListAdapter before it exists. That works because LiveData only
        // delivers once the fragment is started, which comes after onViewCreated has built the
        // adapter.
        mViewModel.listData.observeNonNull(this) {
            mListAdapter.setItems(it)
        }
        mViewModel.loadStatus.observeNonNull(this) {
            mBinding.loadStatus = it
            mListAdapter.setLoadStatus(it)
            // The spinner keeps running only during LIST_LOADING, which a pull sets; any other
            // status stops it.
            if (it != LoadStatus.LIST_LOADING) {
                mBinding.refreshLayout.isRefreshing = false
            }
            mNoConn.visibility = if (it == LoadStatus.INIT_FAILED) View.VISIBLE else View.GONE
            mLoading.visibility = if (it == LoadStatus.INIT_LOADING) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is only set when the fragment was opened with "blockData". With the bottom-bar
        // configuration, the toolbar title is left unchanged.
        mBlock?.name?.let { if (arguments?.containsKey("blockData") == true) setToolbarTitle(it) }

        mBinding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.theme))
        mLayoutManager = FixLinearLayoutManager(requireContext())
        // An empty or missing block name falls back to "游戏库".
        val sourceName = mBlock?.name?.takeIf { it.isNotEmpty() } ?: "游戏库"
        mListAdapter = HomeFragmentAdapter(requireContext(), mViewModel, mLayoutManager, sourceName)
        mExposureListener = ExposureListener(this, mListAdapter)

        (mBinding.recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        mBinding.recyclerView.layoutManager = mLayoutManager
        mBinding.recyclerView.adapter = mListAdapter
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Example: with 12 items, when position 11 is visible and scrolling has stopped,
                // the next page is requested.
                if (mLayoutManager.findLastVisibleItemPosition() == mListAdapter.itemCount - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mViewModel.loadMore(false)
                }
            }
        })
        mBinding.recyclerView.addOnScrollListener(mExposureListener)
        mBinding.refreshLayout.setOnRefreshListener {
            MtaHelper.trackEvent("游戏库", "刷新")
            // LIST_LOADING is set before loading, so the observer keeps the refresh spinner and
            // leaves the full-page loading view hidden.
            mViewModel.loadStatus.value = LoadStatus.LIST_LOADING
            mViewModel.loadData()
        }
        mNoConn.setOnClickListener {
            // INIT_LOADING shows the full-page loading view and hides the no-connection view.
            mViewModel.loadStatus.value = LoadStatus.INIT_LOADING
            mViewModel.loadData()
        }

        // When the view is rebuilt, the observer registered in onCreate has already seen the
        // current value and won't deliver it again. So the new adapter is filled here.
        mViewModel.listData.value?.let { mListAdapter.setItems(it) }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is done when the list was never built.
        if (::mListAdapter.isInitialized) {
            // Redraws every row, picking up download changes missed while the observer was
            // removed.
            mListAdapter.notifyDataSetChanged()
            DownloadManager.getInstance(requireContext()).addObserver(mDataWatcher)
            setGalleryPlaying(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mListAdapter.isInitialized) {
            DownloadManager.getInstance(requireContext()).removeObserver(mDataWatcher)
            setGalleryPlaying(false)
        }
    }

    private fun setGalleryPlaying(playing: Boolean) {
        val first = mLayoutManager.findFirstVisibleItemPosition()
        val last = mLayoutManager.findLastVisibleItemPosition()
        // A negative position means no rows are laid out yet.
        if (first < 0 || last < first) return
        for (pos in first..last) {
            val holder = mBinding.recyclerView.findViewHolderForAdapterPosition(pos)
            if (holder is GameGallerySlideViewHolder) {
                if (playing) holder.start() else holder.stop()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only deletions are handled here. Progress arrives through mDataWatcher.
        if ("delete" == status.status && ::mListAdapter.isInitialized) {
            mListAdapter.handleDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        if (!::mListAdapter.isInitialized) return
        // Every row holding a game with that package is redrawn.
        for (gameAndPosition in mListAdapter.getItemsByPackage(packageEvent.packageName)) {
            mListAdapter.refreshItem(gameAndPosition.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if ("Refresh" == reuse.type && ::mListAdapter.isInitialized) {
            mListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 双击底部「游戏库」回到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(uiSwitch: EBUISwitch) {
        // This handles the "main_scroll_top" event with position 1, the bottom-bar slot for this
        // tab. stopScroll ends a running fling so it can't carry the list past the jump to the
        // top.
        if (::mLayoutManager.isInitialized && "main_scroll_top" == uiSwitch.from && uiSwitch.position == 1) {
            mBinding.recyclerView.stopScroll()
            mLayoutManager.scrollToPosition(0)
        }
    }
}
