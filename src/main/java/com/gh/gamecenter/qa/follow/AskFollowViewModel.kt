/*
 * Feed pages come from provideDataSingle, keyed by the current user's id and the current
 * community's id, and mergeResultLiveData passes them to the result unchanged. loadRecommend
 * clears followIds before posting a new recommendation list, so picks from an older list are
 * dropped. saveFollows sends one follow request per picked id, in order. Once all of them finish,
 * it shows a toast and posts refreshTrigger so the view reloads the feed.
 */
package com.gh.gamecenter.qa.follow

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The "关注" feed of the current community: what the users the current user follows did. When the
 * feed is empty, users to follow are recommended (recommendList, null when there are none); the
 * ones picked (followIds) are followed together by saveFollows, which then reloads the feed.
 */
class AskFollowViewModel(application: Application) : ListViewModel<PersonalHistoryEntity, PersonalHistoryEntity>(application) {

    private val mApi = RetrofitManager.getInstance(application).api

    /**
     * Null means there is nothing to recommend, whether the list came back empty or the request
     * failed.
     */
    val recommendList = MutableLiveData<List<PersonalEntity>?>()
    // posted when the feed should be loaded again (new follows saved)
    val refreshTrigger = MutableLiveData<Boolean>()
    /**
     * Filled by the view as the user picks. It is cleared when new recommendations arrive and
     * after saving succeeds.
     */
    val followIds = arrayListOf<String>()

    override fun provideDataSingle(page: Int): Single<List<PersonalHistoryEntity>> {
        return mApi.getFollowedUsersActivities(UserManager.getInstance().userId, UserManager.getInstance().community.id, page)
    }

    override fun mergeResultLiveData() {
        // The items are not transformed: each page list becomes the result as it is.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    @SuppressLint("CheckResult")
    fun loadRecommend() {
        mApi.getCommunityRecommendedUsers(UserManager.getInstance().community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    followIds.clear()
                    // A null or empty list is posted as null, so observers test for only one
                    // "none" case.
                    recommendList.value = if (it.isNullOrEmpty()) null else it
                }, {
                    it.printStackTrace()
                    recommendList.value = null
                })
    }

    /**
     * Follows every picked user; the feed is reloaded once all requests have finished.
     */
    @SuppressLint("CheckResult")
    fun saveFollows() {
        // With nothing picked, no request is sent and no refresh is posted.
        if (followIds.isEmpty()) return
        // A copy is iterated, so picks changed while the requests run do not alter this batch.
        val ids = ArrayList(followIds)
        Observable.fromIterable(ids)
                .concatMap { id ->
                    mApi.postFollowing(id)
                            .map { true }
                            .onErrorReturnItem(false)
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results ->
                    followIds.clear()
                    // Each request's error becomes false instead of ending the stream, so one
                    // failure does not stop the rest. Three picks with one failure still show
                    // "关注成功"; only all failing shows the retry toast.
                    if (results.any { it }) {
                        Utils.toast(getApplication(), "关注成功")
                    } else {
                        Utils.toast(getApplication(), "关注失败，请稍后重试")
                    }
                    // The refresh is posted whether or not any follow succeeded.
                    refreshTrigger.value = true
                }, {
                    // If the outer stream fails, followIds is kept and no refresh is posted.
                    it.printStackTrace()
                })
    }
}
