/*
 * Fetches the current community's recommended subjects on each loadSubjects call and publishes
 * them through subjectLiveData.
 */
package com.gh.gamecenter.qa.recommends

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AskSubjectEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The subjects (专题) recommended at the top of the current community's recommend feed.
 */
class AskRecommendSubjectViewModel(application: Application) : AndroidViewModel(application) {

    val subjectLiveData = MutableLiveData<List<AskSubjectEntity>>()

    @SuppressLint("CheckResult")
    fun loadSubjects() {
        // The community id is read when the call is made.
        RetrofitManager.getInstance(getApplication()).api
                .getCommunityRecommendSubjects(UserManager.getInstance().community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ subjectLiveData.value = it }, {
                    it.printStackTrace()
                    // A failed request publishes an empty list instead of nothing, so an observer
                    // can hide the subject strip.
                    subjectLiveData.value = arrayListOf()
                })
    }
}
