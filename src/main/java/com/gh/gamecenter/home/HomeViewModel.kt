/*
 * Builds the home feed as a list of HomeItemData rows and pages through it, publishing the rows in
 * listData and the list state in loadStatus. loadData asks for the first page, which zips slides,
 * recommend entries and page 1 of the content stream, and loadMore asks for page mPage + 1. Both
 * hand their Single to load, which subscribes on the io scheduler and, on the main thread,
 * replaces or appends rows and sets the status. transformContents and transformSubject turn server
 * content into rows, and subclasses change the source by overriding provideFirstPage and
 * providePage. mLoading and mPage are shared by these paths, and mDisposables lets a refresh or
 * onCleared dispose a request that is still running.
 */
package com.gh.gamecenter.home

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.AppExecutor
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.HomeContent
import com.gh.gamecenter.entity.HomeRecommend
import com.gh.gamecenter.entity.HomeSlide
import com.gh.gamecenter.entity.SubjectEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * 首页内容：第一页 = 轮播 + 推荐入口 + 第一页内容流，之后按页追加内容流。
 * loadStatus 使用列表通用的状态：INIT_LOADING 首次加载中、INIT_FAILED 首次失败、LIST_LOADING 刷新或加载更多中、
 * LIST_LOADED 还有下一页、LIST_OVER 没有更多、LIST_FAILED 加载更多失败
 */
open class HomeViewModel(application: Application) : AndroidViewModel(application) {

    protected val mApi: ApiService = RetrofitManager.getInstance(application).api

    val listData = MutableLiveData<List<HomeItemData>>()
    val loadStatus = MutableLiveData<LoadStatus>()

    private val mDisposables = CompositeDisposable()
    /**
     * Last page that loaded successfully; loadMore asks for mPage + 1, so after the first page the
     * next request is for page 2.
     */
    private var mPage = 1
    /**
     * True from the start of a request until either callback runs; loadMore refuses to start while
     * it is set.
     */
    private var mLoading = false

    init {
        // The status is INIT_LOADING before the posted loadData runs, so loadMore refuses until
        // the first page has settled.
        loadStatus.value = LoadStatus.INIT_LOADING
        // 放到构造完成之后再请求，子类（如游戏库）的参数此时已就绪
        AppExecutor.uiExecutor.execute { loadData() }
    }

    /**
     * 第一页数据
     */
    protected open fun provideFirstPage(): Single<List<HomeItemData>> {
        // A failed slide or recommend request becomes an empty list, which only drops its row;
        // only the contents request can fail the whole first page.
        val slides = mApi.homeSlides.onErrorReturnItem(emptyList())
        val recommends = mApi.homeRecommends.onErrorReturnItem(emptyList())
        val contents = mApi.getHomeContents(1)
        return Single.zip(slides, recommends, contents,
                Function3<List<HomeSlide>, List<HomeRecommend>, List<HomeContent>, List<HomeItemData>> { s, r, c ->
                    val items = ArrayList<HomeItemData>()
                    if (s.isNotEmpty()) items.add(HomeItemData(slides = s))
                    if (r.isNotEmpty()) items.add(HomeItemData(recommends = r))
                    items.addAll(transformContents(c))
                    items
                })
    }

    /**
     * 第 page 页（page > 1）数据，空列表表示没有更多
     */
    protected open fun providePage(page: Int): Single<List<HomeItemData>> {
        return mApi.getHomeContents(page).map { transformContents(it) }
    }

    /**
     * 刷新：重新加载第一页
     */
    fun loadData() {
        // Disposing the running request first keeps an older page's answer from landing on top of
        // the refreshed list.
        mDisposables.clear()
        mLoading = true
        load(provideFirstPage(), 1)
    }

    /**
     * 加载下一页；isRetry 为 true 时重试上次失败的页
     */
    fun loadMore(isRetry: Boolean) {
        val status = loadStatus.value
        // No second request while one runs, none after the last page, and none before a first page
        // has loaded.
        if (mLoading) return
        if (status == LoadStatus.LIST_OVER || status == LoadStatus.INIT_FAILED || status == LoadStatus.INIT_LOADING) return
        // After a failed load-more, only an explicit retry asks again.
        if (status == LoadStatus.LIST_FAILED && !isRetry) return
        if (listData.value.isNullOrEmpty()) return

        mLoading = true
        loadStatus.value = LoadStatus.LIST_LOADING
        // The page number travels with the request and is stored only on success, so a retry asks
        // for the same page again.
        load(providePage(mPage + 1), mPage + 1)
    }

    @SuppressLint("CheckResult")
    private fun load(single: Single<List<HomeItemData>>, page: Int) {
        mDisposables.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    mLoading = false
                    mPage = page
                    // Page 1 replaces the list; later pages append, e.g. 12 rows plus a page of 8
                    // gives 20.
                    if (page == 1) {
                        listData.value = items
                    } else {
                        listData.value = (listData.value ?: emptyList()) + items
                    }
                    // Any empty answer, even an empty first page, sets LIST_OVER, which then stops
                    // loadMore.
                    loadStatus.value = if (items.isEmpty()) {
                        LoadStatus.LIST_OVER
                    } else {
                        LoadStatus.LIST_LOADED
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    mLoading = false
                    // 已有内容时只是刷新/加载更多失败，保留原内容
                    loadStatus.value = if (page == 1 && listData.value.isNullOrEmpty()) {
                        // INIT_FAILED only when the first page fails with nothing on screen; a
                        // failed refresh over existing rows gives LIST_FAILED, which lets only a
                        // retry through.
                        LoadStatus.INIT_FAILED
                    } else {
                        LoadStatus.LIST_FAILED
                    }
                }))
    }

    /**
     * 内容流 -> 列表行：游戏为大图卡片，专题为标题 + 游戏行（图集样式的专题为一整行图集），安利为一行横向列表
     */
    protected fun transformContents(contents: List<HomeContent>): List<HomeItemData> {
        val items = ArrayList<HomeItemData>()
        for (content in contents) {
            // Unknown link types and null payloads add no row; every handled item is followed by a
            // divider row.
            when (content.linkType) {
                "game" -> content.linkGame?.let {
                    items.add(HomeItemData(game = it))
                    items.add(HomeItemData(divider = true))
                }
                "column" -> content.linkColumn?.let {
                    items.addAll(transformSubject(it))
                    items.add(HomeItemData(divider = true))
                }
                "top_game_comment" -> content.linkTopGameComment?.let {
                    if (it.isNotEmpty()) {
                        items.add(HomeItemData(amways = it))
                        items.add(HomeItemData(divider = true))
                    }
                }
            }
        }
        return items
    }

    protected fun transformSubject(subject: SubjectEntity): List<HomeItemData> {
        val items = ArrayList<HomeItemData>()
        val games = subject.data ?: emptyList()
        // A subject without games yields no rows, not even its header, so its "column" entry
        // leaves only a divider.
        if (games.isEmpty()) return items
        if (subject.showName && !subject.name.isNullOrEmpty()) {
            items.add(HomeItemData(subjectHead = subject))
        }
        // A gallery subject becomes one row holding the whole subject; any other type becomes one
        // row per game.
        if (subject.type == SUBJECT_TYPE_GALLERY) {
            items.add(HomeItemData(subjectGallery = subject))
        } else {
            for (game in games) {
                items.add(HomeItemData(subjectGame = game))
            }
        }
        return items
    }

    override fun onCleared() {
        super.onCleared()
        mDisposables.clear()
    }

    companion object {
        // 专题图集样式：一行左右滑动的大图
        const val SUBJECT_TYPE_GALLERY = "gallery"
    }
}
