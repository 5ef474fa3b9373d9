/*
 * Loads the current community's hot search words off the main thread and posts them to LiveData on
 * the main thread. A failure posts an empty list, so observers always get a value back.
 */
package com.gh.gamecenter.qa.search.history

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.CommunityHotSearch
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hot search words of the current community, shown under the search history.
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val hotSearchLiveData = MutableLiveData<List<CommunityHotSearch>>()

    fun getHotSearchLiveData(): LiveData<List<CommunityHotSearch>> = hotSearchLiveData

    @SuppressLint("CheckResult")
    fun loadHotSearch() {
        // The community id is read when the call is made, so calling again after a community
        // change fetches that community's words.
        RetrofitManager.getInstance(getApplication()).api
                .getCommunityHotSearches(UserManager.getInstance().community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ hotSearchLiveData.value = it }, {
                    it.printStackTrace()
                    hotSearchLiveData.value = arrayListOf()
                })
    }
}
