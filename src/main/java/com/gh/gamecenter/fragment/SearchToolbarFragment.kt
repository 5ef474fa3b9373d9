/*
 * Runs the search bar at the top of a page. While resumed, its hint cycles through the default
 * search terms every HINT_INTERVAL ms. A tap opens search with the hint showing at that moment.
 * The download badge counts entries that are downloading or waiting. It is refreshed on every
 * resume and on each DownloadManager change while resumed. The "location" argument tags the
 * analytics events and the entrance string. setDefaultSearchData may be called before or after the
 * view exists.
 */
package com.gh.gamecenter.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.download.DownloadManager
import com.gh.gamecenter.SearchActivity
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.steam.app.R

/**
 * 首页、游戏库顶部的搜索栏：轮播默认搜索词作为提示，点击进入搜索页；右侧是下载管理入口和下载中数量
 */
class SearchToolbarFragment : BaseFragment<Any>() {

    private lateinit var mSearchHintTv: TextView
    private lateinit var mDownloadCountTv: TextView

    private var mDefaultSearchData: ArrayList<String> = arrayListOf()
    /**
     * Index of the next term to show, not of the one showing now.
     */
    private var mHintIndex = 0
    private var mLocation = ""

    /**
     * Each run posts itself again, so one post keeps the cycle going until it is removed.
     */
    private val mHintRunnable = object : Runnable {
        override fun run() {
            showNextHint()
            handler.postDelayed(this, HINT_INTERVAL)
        }
    }

    private val mDataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            updateDownloadCount()
        }
    }

    override fun getLayoutId() = R.layout.fragment_search_toolbar

    override fun isButterKnifeEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLocation = arguments?.getString("location") ?: ""
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mSearchHintTv = rootView.findViewById(R.id.search_toolbar_hint)
        mDownloadCountTv = rootView.findViewById(R.id.search_toolbar_download_count)

        rootView.findViewById<View>(R.id.search_toolbar_search).setOnClickListener {
            MtaHelper.trackEvent("首页_新", "搜索框", mLocation)
            // The hint on screen becomes the preset text of the search page. With no hint it is
            // empty.
            val hint = mSearchHintTv.hint?.toString() ?: ""
            startActivity(SearchActivity.createIntent(requireContext(), false, hint, "($mLocation-搜索栏)"))
        }
        rootView.findViewById<View>(R.id.search_toolbar_download).setOnClickListener {
            MtaHelper.trackEvent("首页_新", "下载管理", mLocation)
            DirectUtils.directToDownloadManager(requireContext(), "($mLocation-搜索栏)")
        }
        // Shows the first hint at once. The timed cycle starts in onResume.
        showNextHint()
    }

    /**
     * 服务端配置的默认搜索词，第一个立即显示，之后每隔几秒切换一次
     */
    fun setDefaultSearchData(data: ArrayList<String>) {
        mDefaultSearchData = data
        // Resetting the index makes a new list start at its first term.
        mHintIndex = 0
        // Before initView the data is only stored, and initView's own showNextHint shows it.
        if (::mSearchHintTv.isInitialized) {
            showNextHint()
        }
    }

    private fun showNextHint() {
        // With no terms, the fixed string resource is shown and the index is left alone.
        if (mDefaultSearchData.isEmpty()) {
            mSearchHintTv.hint = getString(R.string.shellA_search_hint)
            return
        }
        // Example: with 3 terms, indexes 0, 1 and 2 are shown, and then 3 wraps back to 0. This
        // also covers a list that got shorter than the old index.
        if (mHintIndex >= mDefaultSearchData.size) mHintIndex = 0
        mSearchHintTv.hint = mDefaultSearchData[mHintIndex]
        mHintIndex++
    }

    private fun updateDownloadCount() {
        val count = DownloadManager.getInstance(requireContext()).allDownloadEntities.count {
            // Paused and finished downloads are not counted.
            it.status == DownloadStatus.downloading || it.status == DownloadStatus.waiting
        }
        mDownloadCountTv.text = count.toString()
        // A zero count hides the badge instead of showing "0".
        mDownloadCountTv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        updateDownloadCount()
        DownloadManager.getInstance(requireContext()).addObserver(mDataWatcher)
        // Removing first means repeated resumes never leave two cycles running.
        handler.removeCallbacks(mHintRunnable)
        handler.postDelayed(mHintRunnable, HINT_INTERVAL)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(requireContext()).removeObserver(mDataWatcher)
        // While paused, neither the observer nor the cycle runs; onResume brings the badge up to
        // date.
        handler.removeCallbacks(mHintRunnable)
    }

    companion object {
        private const val HINT_INTERVAL = 5000L
    }
}
