/*
 * Shows the list of a game's historical APKs with live download progress. HistoryApkListViewModel
 * is built lazily from the fragment's "gameId" and "game" arguments, and HistoryApkListAdapter is
 * created from that same view model, so the view model must exist before the adapter. A
 * DownloadManager observer is attached only between onResume and onPause and updates rows one
 * entity at a time, while package events and returning from a pause redraw every row. An
 * ExposureListener attached to the list's scrolling is built around the same adapter.
 */
package com.gh.gamecenter.gamedetail.history

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.gh.common.exposure.ExposureListener
import com.gh.common.util.DisplayUtils
import com.gh.common.util.observe
import com.gh.common.util.visibleIf
import com.gh.common.view.CustomDividerItemDecoration
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBPackage
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

import kotlinx.android.synthetic.main.fragment_history_apk_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryApkListFragment : ListFragment<GameEntity, BaseListViewModel>() {

    private var apkViewModel: HistoryApkListViewModel? = null
    private var apkAdapter: HistoryApkListAdapter? = null
    private lateinit var mExposureListener: ExposureListener

    @BindView(R.id.noDataTv)
    lateinit var noDataTv: TextView

    /**
     * Goes through provideViewModel so apkViewModel is set before createAdapter reads it with !!.
     */
    override fun createViewModel(): BaseListViewModel = provideViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If apkViewModel is still null here, no observer is attached. When the live data is true
        // the tips container is hidden, and when it is false it is shown.
        apkViewModel?.tipsVisibleLiveData?.observe(this) {
            tipsContainer.visibleIf(!it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noDataTv.text = "暂时还没有数据喔"
        // The !! assumes createAdapter has already run during super.onViewCreated; otherwise this
        // line throws.
        mExposureListener = ExposureListener(this, apkAdapter!!)
        mListRv.addOnScrollListener(mExposureListener)
    }

    override fun onResume() {
        // While paused the download observer is detached and misses changes, so every row is
        // rebound once on return before the observer is attached again.
        if (paused) {
            apkAdapter?.notifyDataSetChanged()
        }
        super.onResume()
        // It is paired with removeObserver in onPause so the watcher is registered only while the
        // fragment is resumed.
        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // With an inset of 20 dp on the left and right, the divider stops short of both screen
        // edges, and the last row gets no divider.
        val inset = DisplayUtils.dip2px(20f)
        val drawable = InsetDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_history_apks), inset, 0, inset, 0)
        return CustomDividerItemDecoration(requireContext(), notDecorateTheLastItem = true).apply {
            setDrawable(drawable)
        }
    }

    /**
     * Without a "game" argument the list does not load when the fragment is created.
     */
    override fun shouldLoadOnCreate(): Boolean = arguments?.getParcelable<GameEntity>("game") != null

    protected fun provideViewModel(): HistoryApkListViewModel {
        if (apkViewModel == null) {
            // A missing "gameId" becomes an empty string, and a missing "game" is passed as null.
            // The field caches the result, so the provider is consulted only on the first call.
            apkViewModel = ViewModelProviders.of(this, HistoryApkListViewModel.Factory(HaloApp.getInstance().application, arguments?.getString("gameId") ?: "", arguments?.getParcelable<GameEntity>("game"))).get(HistoryApkListViewModel::class.java)
        }
        return apkViewModel!!
    }

    override fun createAdapter(): ListAdapter<*> {
        if (apkAdapter == null) {
            // The adapter needs a non-null view model, so createViewModel must run before this.
            apkAdapter = HistoryApkListAdapter(requireContext(), apkViewModel!!, entrance)
        }
        return apkAdapter!!
    }

    override fun getLayoutId(): Int = R.layout.fragment_history_apk_list

    /**
     * A package event can change the state of any row, so the whole list is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        apkAdapter?.notifyDataSetChanged()
    }

    /**
     * Each download change is handed to the adapter with its entity, so only the affected row
     * needs updating.
     */
    private val dataWatcher: DataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            apkAdapter?.notifyDownloadChanged(downloadEntity)
        }
    }

}
