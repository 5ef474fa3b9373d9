/*
 * Loads pages of user search results from the search API and runs follow and unfollow requests for
 * the adapter. search stores the key and starts a refresh, and every page request reads that
 * stored key. Follow requests run on the IO scheduler and report back on the main thread with a
 * toast. The caller's callback runs only on success. The current page number is exposed for the
 * adapter's refresh decision.
 */
package com.gh.gamecenter.forum.search

import android.app.Application

import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import com.steam.app.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.HttpException

class UserSearchListViewModel(application: Application) : ListViewModel<FollowersOrFansEntity, FollowersOrFansEntity>(application) {
    private var searchKey: String = ""

    override fun provideDataObservable(page: Int): Observable<List<FollowersOrFansEntity>> {
        // Uses the key set by the latest search call, together with the requested page.
        return RetrofitManager.getInstance(getApplication<Application>()).api.searchUsers(searchKey, page)
    }

    override fun mergeResultLiveData() {
        // Each list from mListLiveData is passed on unchanged as the result.
        mResultLiveData.addSource(mListLiveData) {
            mResultLiveData.postValue(it)
        }
    }

    fun search(key: String) {
        // The key must be set before load, because provideDataObservable reads it.
        searchKey = key
        load(LoadType.REFRESH)
    }

    fun follow(userId: String, callback: () -> Unit) {
        requestFollow(true, userId, callback)
    }

    fun unfollow(userId: String, callback: () -> Unit) {
        requestFollow(false, userId, callback)
    }

    /**
     * true sends postFollowing and false sends deleteFollowing. Both use the same response
     * handling below.
     */
    private fun requestFollow(isFollow: Boolean, userId: String, callback: () -> Unit) {
        val observable = if (isFollow) {
            RetrofitManager.getInstance(getApplication<Application>()).api.postFollowing(userId)
        } else {
            RetrofitManager.getInstance(getApplication<Application>()).api.deleteFollowing(userId)
        }

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Response<ResponseBody>() {
            override fun onResponse(response: ResponseBody?) {
                super.onResponse(response)
                if (isFollow) {
                    Utils.toast(getApplication<Application>(), R.string.concern_success)
                } else {
                    Utils.toast(getApplication<Application>(), R.string.concern_already_cancel)
                }
                callback()
            }

            // The callback is not called on failure, so the caller's follow flag and row stay
            // unchanged.
            override fun onFailure(exception: HttpException?) {
                super.onFailure(exception)
                Utils.toast(getApplication<Application>(), R.string.loading_failed_hint)
            }
        })
    }

    /**
     * UserSearchListAdapter.setData reads this to decide whether to do a full refresh.
     */
    fun getCurrentPage(): Int {
        return mCurLoadParams.page
    }
}
