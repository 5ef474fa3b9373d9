/*
 * Holds the state of the amway search and is shared by the activity and its fragments. It loads
 * the user's played games once, when it is created, and searches when load is called. A logged-out
 * user, or a failed request, gets an empty played-games list. A failed search is posted as null so
 * observers can tell it apart from an empty result. keyword keeps the last searched term for
 * retries and for the login entry label.
 */
package com.gh.gamecenter.amway.search

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 安利墙搜索：默认页展示最近玩过的游戏（resultLiveData），搜索结果放在 searchResultLiveData
 * （null 表示请求失败）。Shared by the activity and its fragments.
 */
class AmwaySearchViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The API client is taken once from the application-wide RetrofitManager.
     */
    private val api = RetrofitManager.getInstance(getApplication()).api

    // 最近玩过的游戏
    val resultLiveData = MutableLiveData<List<GameEntity>>()

    // 搜索结果
    val searchResultLiveData = MutableLiveData<List<GameEntity>?>()

    var keyword = ""
        private set

    private var searchDisposable: Disposable? = null

    init {
        // The played-games request starts as soon as the view model is first created, before any
        // screen observes it.
        loadPlayedGames()
    }

    private fun loadPlayedGames() {
        val userId = UserManager.getInstance().userId
        // Without a user id no request is made and an empty list is posted at once.
        if (userId.isNullOrEmpty()) {
            resultLiveData.value = arrayListOf()
            return
        }
        // The request asks for page 1 and passes the current time in seconds.
        api.getPlayedGames(userId, 1, System.currentTimeMillis() / 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<GameEntity>>() {
                    override fun onSuccess(data: List<GameEntity>) {
                        resultLiveData.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        // The base class handles the failure first, then the list becomes empty so
                        // the default page does not wait for ever.
                        super.onFailure(exception)
                        resultLiveData.value = arrayListOf()
                    }
                })
    }

    /**
     * Searches games by keyword; an earlier search still running is dropped.
     */
    fun load(keyword: String) {
        // The keyword is stored before the request, so a retry repeats it even if this request
        // fails.
        this.keyword = keyword
        // Disposing the earlier search means a slow older reply cannot overwrite the results of a
        // newer keyword.
        searchDisposable?.dispose()
        // Uri.encode escapes the keyword, so spaces or & in it cannot break the query string.
        searchDisposable = api.getSearchGame("https://api.example/v4d5d0/games:search?keyword=${Uri.encode(keyword)}&view=digest&page=1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchResultLiveData.value = it }, {
                    it.printStackTrace()
                    // Null marks a failed search; the list fragment shows its no-connection view
                    // for it.
                    searchResultLiveData.value = null
                })
    }

    override fun onCleared() {
        super.onCleared()
        // Only the search is disposed here; the played-games request is not held in a field.
        searchDisposable?.dispose()
    }
}
