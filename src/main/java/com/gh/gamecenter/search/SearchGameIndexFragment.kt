/*
 * Runs a game search and shows the results in a paged list, keeping each row in step with download
 * and install state. search() stores the keyword and type and asks the view model to refresh,
 * which then calls provideDataObservable with the stored keyword and a page number. One adapter
 * instance is shared by the exposure scroll listener, the download watcher and the event-bus
 * handlers. The download watcher is registered only between onResume and onPause. When a search
 * returns nothing, an optional ad is appended to the empty-state hint as a tappable link.
 */
package com.gh.gamecenter.search

import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.gh.common.exposure.ExposureListener
import com.gh.common.util.AdHelper
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SettingsEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.suggest.SuggestType
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

import io.reactivex.Observable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchGameIndexFragment : ListFragment<GameEntity, NormalListViewModel<GameEntity>>() {

    @BindView(R.id.reuse_none_data)
    lateinit var mSearchNoData: LinearLayout

    @BindView(R.id.reuse_tv_none_data)
    lateinit var mSearchNoDataTv: TextView

    /**
     * Key and type both start empty and are restored in onCreate under the same bundle keys that
     * onSaveInstanceState writes.
     */
    private var mSearchKey: String = ""
    private var mSearchType: String = ""
    /**
     * Created lazily by provideAdapter and null until then, so the code reaches it through ?. or
     * !!.
     */
    private var adapter: SearchGameIndexAdapter? = null

    private var exposureListener: ExposureListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createAdapter(): ListAdapter<*> {
        return provideAdapter()
    }

    override fun createViewModel(): NormalListViewModel<GameEntity> {
        return listViewModel
    }

    override fun provideDataObservable(page: Int): Observable<List<GameEntity>> {
        // The keyword is URI-encoded so spaces and symbols don't break the query string, and page
        // comes from the base list's paging.
        return RetrofitManager.getInstance(HaloApp.getInstance().application).api
            .getSearchGame("https://api.example/v4d5d0/games:search?keyword=${Uri.encode(mSearchKey)}&view=digest&page=$page")
    }

    /**
     * Each read repeats the provider lookup, but the provider keeps one view model per fragment,
     * so every read returns the same instance. The cast to the generic type is unchecked.
     */
    protected val listViewModel: NormalListViewModel<GameEntity>
        get() = ViewModelProviders.of(
            this,
            NormalListViewModel.Factory(
                HaloApp.getInstance().application,
                this
            )
        ).get(
            NormalListViewModel::class.java
        ) as NormalListViewModel<GameEntity>

    /**
     * Later calls return the first instance, so the adapter keeps the entrance, type and key that
     * were current when it was built.
     */
    protected fun provideAdapter(): SearchGameIndexAdapter {
        if (adapter == null) {
            adapter = SearchGameIndexAdapter(
                requireContext(), this,
                entrance, mSearchType, mSearchKey
            )
        }
        return adapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved values are restored before super.onCreate, so they are already in place when
        // the base class starts its setup.
        if (savedInstanceState != null) {
            mSearchKey = savedInstanceState.getString("searchKey") ?: ""
            mSearchType = savedInstanceState.getString("search_type") ?: ""
        }
        super.onCreate(savedInstanceState)
        // Pull-to-refresh is turned off, which leaves search() as the way to reload.
        mListRefresh?.isEnabled = false
        mSearchNoDataTv.setText(R.string.search_empty_hint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter!! expects createAdapter to have run already through the base class, and it
        // throws if the adapter is still null. Clearing the list's scroll listeners first leaves
        // the exposure listener as the only one.
        exposureListener = ExposureListener(this, adapter!!)
        mListRv.apply {
            clearOnScrollListeners()
            addOnScrollListener(exposureListener!!)
        }
    }

    @OnClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.reuse_nodata_skip_game -> {
                LogUtils.logSearchEvent(
                    "ask_more_games",
                    "搜索页",
                    mSearchKey,
                    SearchType.initFromString(mSearchType).toChinese()
                )
                // 求游戏
                SuggestionActivity.startWithHideHint(
                    context,
                    SuggestType.gameCollect, " 求游戏："
                )
            }
            R.id.reuse_nodata_skip_function -> {
                LogUtils.logSearchEvent(
                    "ask_more_func",
                    "搜索页",
                    mSearchKey,
                    SearchType.initFromString(mSearchType).toChinese()
                )
                // 求功能
                SuggestionActivity.startWithHideHint(
                    context,
                    SuggestType.functionSuggest, "求功能："
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("searchKey", mSearchKey)
        outState.putString("search_type", mSearchType)
    }

    override fun onResume() {
        // The download observer is detached while the fragment is paused, so rows may show an old
        // status. Redrawing them on return fixes this.
        if (paused) {
            adapter?.notifyDataSetChanged()
        }
        super.onResume()
        // This call is paired with the removal in onPause, so download updates reach the adapter
        // only while the fragment is resumed.
        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    private val dataWatcher: DataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter?.onDownloadEntity(downloadEntity)
            // The metadata value is compared with the enum's name. When the key is missing, the
            // lookup gives null, which never equals the name, so no dialog opens.
            if (XapkUnzipStatus.FAILURE.name == downloadEntity.meta["unzip_status"]) {
                showDownloadDialog(downloadEntity)
            }
        }
    }

    /**
     * 无数据展示
     */
    override fun showNoData() {
        super.showNoData()
        // If no ad is configured for the empty result, the plain hint set in onCreate stays as it
        // is.
        val ad = AdHelper.getAd("search_empty")
        if (ad != null) {
            showAdHint(ad)
        }
    }

    private fun showAdHint(ad: SettingsEntity.AD) {
        val adHintSpannable = SpannableString(
            "${requireActivity().getString(R.string.search_empty_hint)}，${ad.title}"
        )
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MtaHelper.trackEvent(
                    "广告位统计",
                    "搜索结果为空",
                    ad.title ?: ""
                )
                LogUtils.logSearchEvent("click_ad", " 搜索页", mSearchKey, SearchType.initFromString(mSearchType).toChinese())
                DirectUtils.directToLinkPage(
                    requireContext(),
                    ad.toLinkEntity(),
                    "(搜索结果为空-广告位)",
                    ""
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.theme)
            }
        }
        // title!! throws when the ad has no title. The span runs from the first match of the title
        // to the end of the text. For example, a 6-character hint, the 1-character separator and a
        // 4-character title make 11 characters, so the span covers 7 to 11.
        val adStartIndex = adHintSpannable.toString().indexOf(ad.title!!, 0, false)
        adHintSpannable.setSpan(
            clickableSpan,
            adStartIndex,
            adHintSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        mSearchNoDataTv.movementMethod = LinkMovementMethod.getInstance()
        mSearchNoDataTv.text = adHintSpannable
    }

    fun search(key: String, type: String) {
        mSearchKey = key
        mSearchType = type
        // If viewModel is still null, nothing loads, but the key and type stay stored for the next
        // request that reads them.
        viewModel?.load(LoadType.REFRESH)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only delete statuses are passed to the adapter, and all other download statuses are
        // ignored here.
        if ("delete" == status.status) {
            adapter?.onDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        // Either of these two package event types redraws every row, because any visible game may
        // change its installed state.
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) {
            adapter?.notifyDataSetChanged()
        }
    }

    fun showDownloadDialog(downloadEntity: DownloadEntity) {
        // Map keys are matched when they contain the package name, and each value is an adapter
        // position. Only a row with view type 2 that is currently laid out, so findViewByPosition
        // is not null, opens the dialog. The break limits each call to at most one dialog.
        if (adapter?.positionMap != null) {
            for ((key, value) in adapter?.positionMap!!.entries) {
                if (key.contains(downloadEntity.packageName)) {
                    if (adapter?.getItemViewType(value) == 2) {
                        if (layoutManager!!.findViewByPosition(value) != null) {
                            DialogUtils.showUnzipFailureDialog(
                                requireContext(),
                                downloadEntity
                            )
                            break
                        }
                    }
                }
            }
        }

    }
}
