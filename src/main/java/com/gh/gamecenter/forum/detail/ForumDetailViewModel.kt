/*
 * Loads one forum's details by bbsId and publishes them as a success or error Resource through
 * forumDetailLiveData, and sends follow and unfollow requests for that same forum. Construction
 * starts the first load, so observers only need to watch the LiveData. Each request runs on the IO
 * scheduler and delivers its result on the main thread. The nested Factory is how callers supply
 * bbsId, because the view model needs that argument at construction.
 */
package com.gh.gamecenter.forum.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.ForumDetailEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class ForumDetailViewModel(application: Application, private val bbsId: String) : AndroidViewModel(application) {

    private val api = RetrofitManager.getInstance(application).api

    /**
     * Holds the latest result only. Each loadForumDetail call overwrites it, so calling that
     * method again acts as a retry.
     */
    var forumDetailLiveData: MutableLiveData<Resource<ForumDetailEntity>> = MutableLiveData()
        private set

    init {
        // Runs as soon as the Factory builds the model, before any observer attaches. LiveData
        // keeps the last value, so an observer that attaches later still receives it.
        loadForumDetail()
    }

    fun loadForumDetail() {
        api.getForumDetail(bbsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ForumDetailEntity>() {

                    override fun onResponse(entity: ForumDetailEntity) {
                        super.onResponse(entity)
                        forumDetailLiveData.postValue(Resource.success(entity))
                    }

                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        forumDetailLiveData.postValue(Resource.error(e))
                    }
                })
    }

    /**
     * Calls onSuccess on the main thread only when the request ends without a throwable. On
     * failure nothing is called and nothing is posted to forumDetailLiveData.
     */
    fun followForum(onSuccess: () -> Unit) {
        RetrofitManager.getInstance(getApplication<Application>()).api.followForum(bbsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<Any?, Throwable?> { _, throwable ->
                    // Only report success when the request finished without an error
                    if (throwable == null) {
                        onSuccess.invoke()
                    }
                })
    }

    fun unFollowForum(onSuccess: () -> Unit) {
        RetrofitManager.getInstance(getApplication<Application>()).api.unFollowForum(bbsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<Any?, Throwable?> { _, throwable ->
                    // Only report success when the request finished without an error
                    if (throwable == null) {
                        onSuccess.invoke()
                    }
                })
    }

    /**
     * Always returns a ForumDetailViewModel built with HaloApp's application and this bbsId,
     * whatever modelClass is requested. The unchecked cast only holds when this model is the one
     * being asked for.
     */
    class Factory(private val bbsId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ForumDetailViewModel(HaloApp.getInstance().application, bbsId) as T
        }
    }

}
