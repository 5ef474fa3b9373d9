/*
 * Loads the current community's question groups once, at construction, and exposes them as
 * LiveData. A successful result always starts with a local "最新" group, so it is never empty; an
 * empty list therefore means the load failed. Factory lets callers build this view model with an
 * application.
 */
package com.gh.gamecenter.qa.tags

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The question groups of the current community's newest-questions page: "最新" (all questions)
 * first, then the community's tag groups; an empty list means loading failed.
 */
class AskQuestionsNewViewModel(application: Application) : AndroidViewModel(application) {

    private val tagGroups = MutableLiveData<List<AskTagGroupsEntity>>()

    /**
     * Loading starts as soon as the view model exists. LiveData keeps the last value, so observers
     * that attach later still get it.
     */
    init {
        loadTagGroups()
    }

    fun getTagGroups(): LiveData<List<AskTagGroupsEntity>> = tagGroups

    @SuppressLint("CheckResult")
    fun loadTagGroups() {
        RetrofitManager.getInstance(getApplication()).api
                .getCommunityTagGroups(UserManager.getInstance().community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ groups ->
                    val newest = AskTagGroupsEntity().apply { name = NEWEST }
                    // Any server group also named "最新" is dropped, so the local one is never
                    // duplicated. Server groups ["最新", "A"] become [local "最新", "A"].
                    tagGroups.value = listOf(newest) + groups.filter { it.name != NEWEST }
                }, {
                    it.printStackTrace()
                    tagGroups.value = arrayListOf()
                })
    }

    /**
     * Always builds this class whatever modelClass is asked for; the cast is unchecked.
     */
    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AskQuestionsNewViewModel(application) as T
        }
    }

    companion object {
        private const val NEWEST = "最新"
    }
}
