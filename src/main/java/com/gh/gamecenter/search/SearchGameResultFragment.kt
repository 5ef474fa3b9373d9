/*
 * Shows game search results as a paged list and lays a floating menu over it that slides in to
 * offer a game or feature request. updateSearch stores the keyword and type and triggers a
 * refresh. provideDataObservable reads those fields on every page load, so they must be set before
 * loading, and saved instance state restores them after recreation. A scroll listener feeds
 * exposure tracking, dims the floating button while the list moves, hides it near the list end
 * when the adapter asks, and collapses an open menu. A download observer, attached in onResume and
 * detached in onPause, and event bus handlers keep rows in step with download, install and
 * uninstall changes.
 */
package com.gh.gamecenter.search

import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.gh.common.util.DisplayUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.SuggestionActivity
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

class SearchGameResultFragment : ListFragment<GameEntity, NormalListViewModel<GameEntity>>() {
    /**
     * Cached so createAdapter hands back one instance; onViewCreated and the listeners dereference
     * it with !!, so createAdapter must have run before onViewCreated.
     */
    private var adapter: SearchGameResultAdapter? = null
    @BindView(R.id.reuse_none_data)
    lateinit var mSearchNoData: LinearLayout
    @BindView(R.id.reuse_tv_none_data)
    lateinit var mSearchNoDataTv: TextView
    @BindView(R.id.container_menu_close)
    lateinit var mCloseMenuContainer: RelativeLayout
    @BindView(R.id.container_menu_open)
    lateinit var mOpenMenuContainer: RelativeLayout
    @BindView(R.id.menu_view)
    lateinit var mMenuView: ImageView
    @BindView(R.id.seek_function_btn)
    lateinit var mSeekFunctionBtn: TextView
    @BindView(R.id.seek_game_btn)
    lateinit var mSeekGameBtn: TextView
    @BindView(R.id.blank)
    lateinit var mBlankView: View

    private lateinit var mHideAction: Animation
    private lateinit var mShowAction: Animation
    /**
     * True from the start to the end of either translate animation; while set, scrolling neither
     * starts another hide nor forces the closed button visible.
     */
    private var isAnimating = false
    /**
     * Set by the scroll listener for any non-idle state; taps on both menu containers return early
     * while it is true.
     */
    private var isScrolling = false
    private var exposureListener: ExposureListener? = null

    /**
     * Both stay empty until updateSearch runs or onCreate restores them from the "searchKey" and
     * "search_type" entries written in onSaveInstanceState.
     */
    private var searchKey = ""
    private var searchType = ""

    override fun createViewModel(): NormalListViewModel<GameEntity> {
        // The provider returns the raw NormalListViewModel type, so it is cast to the GameEntity
        // form the base class expects.
        return ViewModelProviders.of(this,
                NormalListViewModel.Factory(HaloApp.getInstance().application,
                        this)).get(NormalListViewModel::class.java) as NormalListViewModel<GameEntity>
    }

    override fun createAdapter(): SearchGameResultAdapter {
        if (adapter == null) {
            // The adapter gets searchType and searchKey as they are at this moment; updateSearch
            // later changes only this fragment's fields and does not pass them on to the adapter.
            adapter = SearchGameResultAdapter(requireContext(), this, viewModel, entrance, searchType, searchKey)
        }
        return adapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate so the values are already in place for anything the base
        // onCreate does.
        if (savedInstanceState != null) {
            searchKey = savedInstanceState.getString("searchKey") ?: ""
            searchType = savedInstanceState.getString("search_type") ?: ""
        }
        super.onCreate(savedInstanceState)
        // Pull-to-refresh is turned off; the safe call skips this when the base class has no
        // refresh view.
        mListRefresh?.isEnabled = false
        mSearchNoDataTv.setText(R.string.search_empty_hint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracks which adapter items scroll into view; it needs the adapter created by
        // createAdapter.
        exposureListener = ExposureListener(this, adapter!!)
        mListRv!!.addOnScrollListener(exposureListener!!)
        mListRv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any state other than idle counts as scrolling, which dims the floating button and
                // makes the menu clicks below do nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    mCloseMenuContainer.alpha = 1f
                } else {
                    isScrolling = true
                    // When the button is visible it dims at once; when gone, it dims after 300 ms,
                    // the same length as the menu animations, so a button brought back by hideMenu
                    // also ends up dimmed.
                    if (mCloseMenuContainer.visibility == View.VISIBLE) {
                        mCloseMenuContainer.alpha = 0.5f
                    } else {
                        mCloseMenuContainer.postDelayed({
                            mCloseMenuContainer.alpha = 0.5f
                        }, 300)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any scroll movement closes an open menu, unless a show or hide animation is
                // still running.
                if (mOpenMenuContainer.visibility == View.VISIBLE && !isAnimating) {
                    hideMenu()
                }
                val lastVisibleItemIndex = layoutManager!!.findLastVisibleItemPosition()
                if (lastVisibleItemIndex == adapter!!.itemCount - 1) {
                    val lastVisibleItem = layoutManager!!.findViewByPosition(lastVisibleItemIndex)
                    if (lastVisibleItem != null) {
                        // Hides the button when the last item's bottom lies less than 50 dp below
                        // the list's bottom edge and the adapter asks for it. If dip2px(50f)
                        // returns 100, a list bottom of 1800 and an item bottom of 1850 give -50 >
                        // -100, so the button hides.
                        if (recyclerView.bottom - lastVisibleItem.bottom > -DisplayUtils.dip2px(50f) && adapter?.mIsNeedToHideFloating == true) {
                            mCloseMenuContainer.visibility = View.GONE
                            return
                        }
                    }
                    mCloseMenuContainer.visibility = View.VISIBLE
                } else {
                    // Away from the last item the button comes back, but not mid-animation, where
                    // the listeners own its visibility.
                    if (!isAnimating) {
                        mCloseMenuContainer.visibility = View.VISIBLE
                    }
                }
            }
        })
        initAnimations()
    }

    private fun initAnimations() {
        // Slides the open menu in from one full width to the right (x from 1.0 to 0.0 of its own
        // width) over 300 ms.
        mShowAction = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        mShowAction.duration = 300
        mShowAction.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
                mCloseMenuContainer.background = null
                mBlankView.visibility = View.VISIBLE
                mMenuView.setImageResource(R.drawable.ic_search_menu_selected)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
                // Once the menu is in place the closed button goes away and the two action buttons
                // appear staggered at 100 and 130 ms.
                mCloseMenuContainer.visibility = View.GONE
                mSeekFunctionBtn.postDelayed({
                    mSeekFunctionBtn.visibility = View.VISIBLE
                }, 100)
                mSeekGameBtn.postDelayed({
                    mSeekGameBtn.visibility = View.VISIBLE
                }, 130)
            }
        })

        // The reverse motion, from x 0.0 to 1.0 of its own width.
        mHideAction = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        mHideAction.duration = 300
        mHideAction.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
                mCloseMenuContainer.visibility = View.VISIBLE
                mSeekGameBtn.visibility = View.INVISIBLE
                mSeekFunctionBtn.visibility = View.INVISIBLE
                // At 200 ms, before the 300 ms animation ends, the open container is hidden and
                // the closed button gets back its background and unselected icon.
                mCloseMenuContainer.postDelayed({
                    mBlankView.visibility = View.GONE
                    mCloseMenuContainer.setBackgroundResource(R.drawable.bg_search_menu)
                    mMenuView.setImageResource(R.drawable.ic_search_menu_unselect)
                    mOpenMenuContainer.visibility = View.GONE
                }, 200)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("searchKey", searchKey)
        outState.putString("search_type", searchType)
    }

    private fun showMenu() {
        // The animation is started first and the container is then made visible, so it shows up
        // already at its start position off to the right.
        mOpenMenuContainer.startAnimation(mShowAction)
        mOpenMenuContainer.visibility = View.VISIBLE
    }

    private fun hideMenu() {
        // Only starts the animation; all the visibility changes come from the mHideAction
        // listener.
        mOpenMenuContainer.startAnimation(mHideAction)
    }

    @OnClick(R.id.container_menu_close, R.id.container_menu_open, R.id.seek_function_btn, R.id.seek_game_btn, R.id.reuse_nodata_skip_function, R.id.reuse_nodata_skip_game)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.container_menu_close -> {
                // Taps on the floating button are ignored while the list is moving.
                if (isScrolling) {
                    return
                }
                LogUtils.logSearchEvent("open_floating_window", "搜索页", searchKey, SearchType.initFromString(searchType).toChinese())
                showMenu()
            }
            R.id.container_menu_open -> {
                if (isScrolling) {
                    return
                }
                LogUtils.logSearchEvent("close_floating_window", "搜索页", searchKey, SearchType.initFromString(searchType).toChinese())
                hideMenu()
            }
            // The empty-state buttons log and open the suggestion page with a preset prefix;
            // unlike the floating buttons below, they have no menu to close.
            R.id.reuse_nodata_skip_function -> {
                MtaHelper.trackEvent("游戏搜索", "求功能", searchKey)
                LogUtils.logSearchEvent("ask_more_func", "搜索页", searchKey, SearchType.initFromString(searchType).toChinese())
                SuggestionActivity.startWithHideHint(context, SuggestType.functionSuggest, "求功能：")
            }
            R.id.reuse_nodata_skip_game -> {
                MtaHelper.trackEvent("游戏搜索", "求游戏", searchKey)
                LogUtils.logSearchEvent("ask_more_games", "搜索页", searchKey, SearchType.initFromString(searchType).toChinese())
                SuggestionActivity.startWithHideHint(context, SuggestType.gameCollect, "求游戏：")
            }
            R.id.seek_function_btn -> {
                MtaHelper.trackEvent("游戏搜索", "求功能", searchKey)
                LogUtils.logSearchEvent("ask_more_func", " 搜索页-悬浮按钮", searchKey, SearchType.initFromString(searchType).toChinese())
                SuggestionActivity.startWithHideHint(context, SuggestType.functionSuggest, "求功能：")
                // The floating variants log a different source label and also slide the menu shut.
                hideMenu()
            }
            R.id.seek_game_btn -> {
                MtaHelper.trackEvent("游戏搜索", "求游戏", searchKey)
                LogUtils.logSearchEvent("ask_more_games", " 搜索页-悬浮按钮", searchKey, SearchType.initFromString(searchType).toChinese())
                SuggestionActivity.startWithHideHint(context, SuggestType.gameCollect, "求游戏：")
                hideMenu()
            }
        }
    }

    override fun onResume() {
        // The download observer is detached while paused, so the whole list is redrawn to catch
        // changes missed in that time.
        if (paused) {
            adapter?.notifyDataSetChanged()
        }
        super.onResume()
        // Attached here and removed in onPause, so download updates reach the list only while the
        // fragment is resumed.
        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    override fun showNoData() {
        super.showNoData()
        // Passes false so the empty hint stays visible and may get an ad link.
        showSearchEmptyHint(mSearchNoDataTv, false)
    }

    override fun provideDataObservable(page: Int): Observable<List<GameEntity>> {
        // The keyword is percent-encoded and the page number is added as it is. An empty searchKey
        // still sends a request with an empty keyword.
        return RetrofitManager.getInstance(HaloApp.getInstance().application).api.getSearchGame("https://api.example/v4d5d0/games:search?keyword=" + Uri.encode(searchKey) + "&view=digest&page=" + page)
    }

    fun updateSearch(searchKey: String, searchType: String) {
        this.searchKey = searchKey
        this.searchType = searchType
        // A refresh makes the base list call provideDataObservable again, which now uses the new
        // keyword.
        viewModel?.load(LoadType.REFRESH)
    }

    fun showSearchEmptyHint(mSearchNoDataTv: TextView?, isSearchBottom: Boolean) {
        // With isSearchBottom true the hint is only hidden and no ad is looked up.
        if (isSearchBottom) {
            mSearchNoDataTv?.visibility = View.GONE
        } else {
            mSearchNoDataTv?.visibility = View.VISIBLE
            // With no "search_empty" ad the text view keeps whatever text it already has, such as
            // the hint set in onCreate.
            val ad: SettingsEntity.AD? = AdHelper.getAd("search_empty")
            if (ad != null) {
                val originStr = requireActivity().getString(if (isSearchBottom) R.string.search_bottom_hint else R.string.search_empty_hint)
                // Hint and ad title joined by a full-width comma; with hint "A" and title "B" the
                // text is "A，B" and only "B" becomes clickable.
                val str = SpannableString(originStr + "，" + ad.title)
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        MtaHelper.trackEvent("广告位统计", "搜索结果为空", ad.title ?: "")
                        MtaHelper.trackEvent("游戏搜索", ad.title ?: "", searchKey)
                        LogUtils.logSearchEvent("click_ad", " 搜索页", searchKey, SearchType.initFromString(searchType).toChinese())
                        DirectUtils.directToLinkPage(requireContext(), ad.toLinkEntity(), "(搜索结果为空-广告位)", "")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = ContextCompat.getColor(requireContext(), R.color.theme)
                    }
                }
                // indexOf finds the title's first occurrence in the joined string, and the span
                // runs from there to the end; a null title throws here.
                str.setSpan(clickableSpan, str.toString().indexOf(ad.title!!), str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                mSearchNoDataTv?.movementMethod = LinkMovementMethod.getInstance()
                mSearchNoDataTv?.text = str
            }
        }
    }

    /**
     * Called by DownloadManager for each download change while registered; it updates the matching
     * row and reacts to a failed unzip.
     */
    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            adapter?.notifyItemByDownload(downloadEntity)
            // The unzip state sits in the entity's meta map as the enum constant's name, so it is
            // compared as a string.
            if (downloadEntity.meta["unzip_status"] as String? == XapkUnzipStatus.FAILURE.name) {
                showUnzipFailureDialog(downloadEntity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        // Only deletions are passed to the adapter; other download statuses reach rows through
        // dataWatcher.
        if ("delete" == status.status) {
            adapter?.update(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        // Install or uninstall events change which button each game row shows, so every row is
        // rebound.
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) {
            adapter?.notifyDataSetChanged()
        }
    }

    fun showUnzipFailureDialog(downloadEntity: DownloadEntity) {
        // 解压失败提示
        adapter?.mDataPositionMap?.let { map ->
            for (entry in map.entries) {
                // The dialog shows only if a row whose key contains the package name is laid out
                // on screen right now; break keeps it to one dialog per call.
                if (entry.key.contains(downloadEntity.packageName) && layoutManager.findViewByPosition(entry.value) != null) {
                    DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                    break
                }
            }
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Null leaves the list with no item decoration.
        return null
    }
}
