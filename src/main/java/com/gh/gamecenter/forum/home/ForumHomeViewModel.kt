/*
 * Loads the forum home screen's data into two MediatorLiveData fields that the screen observes:
 * slideLinks from one forum slide request, and forums from two requests zipped together. In the
 * merged forums list, followed forums come first and recommended forums follow, with each
 * recommended one flagged through isRecommend. Both loads publish null on an HTTP failure, so
 * observers must treat null as the error case. Each of the two forum requests picks a logged-in or
 * guest form from UserManager at the moment loadForums is called.
 */
package com.gh.gamecenter.forum.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import com.gh.common.util.threadTransformer
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class ForumHomeViewModel(application: Application) : AndroidViewModel(application) {

    val slideLinks = MediatorLiveData<List<LinkEntity>>()

    val forums = MediatorLiveData<List<ForumEntity>>()

    fun loadForumSlide() {
        // The request runs on the IO scheduler and results arrive on the main thread, which lets
        // the callbacks set slideLinks.value directly instead of posting it.
        RetrofitManager.getInstance(getApplication()).api.forumSlide
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<LinkEntity>?>() {

                    override fun onResponse(response: List<LinkEntity>?) {
                        super.onResponse(response)
                        slideLinks.value = response
                    }

                    override fun onFailure(exception: HttpException?) {
                        super.onFailure(exception)
                        slideLinks.value = null
                    }
                })
    }

    fun loadForums() {
        // zip pairs one emission from each source before merging, so no list is published until
        // both have emitted. For example, followed [A, B] and recommended [C] give [A, B, C], and
        // only C is marked as recommended.
        Observable.zip(fetchFollowedForums(), fetchRecommendForums(), BiFunction { t1: List<ForumEntity>, t2: List<ForumEntity> ->
            val resultList = arrayListOf<ForumEntity>()
            resultList.addAll(t1)
            t2.forEach {
                it.isRecommend = true
                resultList.add(it)
            }
            resultList
        }).compose(threadTransformer()).subscribe(object : Response<List<ForumEntity>>() {
            override fun onResponse(response: List<ForumEntity>?) {
                super.onResponse(response)
                forums.value = response
            }

            override fun onFailure(exception: HttpException?) {
                super.onFailure(exception)
                forums.value = null
            }
        })
    }


    private fun fetchFollowedForums(): Observable<List<ForumEntity>> {
        var fetchFollowedForums = if (UserManager.getInstance().isLoggedIn()) {
            RetrofitManager.getInstance(getApplication()).api.getFollowsForum(UserManager.getInstance().userId)
        } else {
            // A guest gets an empty list so that zip still receives a left-hand value, and the
            // merged list then holds only recommendations.
            Observable.create<List<ForumEntity>> {
                it.onNext(emptyList())
            }
        }

        return fetchFollowedForums
    }

    private fun fetchRecommendForums(): Observable<List<ForumEntity>> {
        // The game install list goes through filterDownloadBlackList and distinctByPackageName,
        // and only the ids are kept. The body is built even when no games are installed.
        val installedGameIds = PackagesManager.distinctByPackageName(PackagesManager.filterDownloadBlackList(PackagesManager.getGameInstallList())).map { it.id }.toList()

        val map = hashMapOf<String, Any>()
        // Both the logged-in endpoint and the guest endpoint receive the same game_ids body.
        map["game_ids"] = installedGameIds
        val body = map.toRequestBody()

        var fetchRecommendForums = when {
            // Only the logged-in form also sends the user id.
            UserManager.getInstance().isLoggedIn() -> {
                RetrofitManager.getInstance(getApplication()).api.getRecommendForum(UserManager.getInstance().userId, body)
            }
            else -> {
                RetrofitManager.getInstance(getApplication()).api.getRecommendForumNotLoggedIn(body)
            }
        }

        return fetchRecommendForums
    }
}
