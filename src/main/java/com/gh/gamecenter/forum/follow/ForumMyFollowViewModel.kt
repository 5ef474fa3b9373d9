/*
 * Loads the user's followed forums and exposes them, with a load status, through two LiveData.
 * loadFollowedForums sets INIT, sends the request on the io scheduler and posts the results back
 * on the main thread. unFollowForum sends its request and reports success only through a callback;
 * it does not touch followedForums, so the list changes only on the next load.
 */
package com.gh.gamecenter.forum.follow

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * The forums the logged-in user follows ("我关注的论坛"), and unfollowing one of them.
 */
class ForumMyFollowViewModel(application: Application) : AndroidViewModel(application) {

    val followedForums = MutableLiveData<List<ForumEntity>>()

    /**
     * INIT while loading, then INIT_LOADED, INIT_EMPTY or INIT_FAILED.
     */
    val loadStatus = MutableLiveData<LoadStatus>()

    fun loadFollowedForums() {
        // The status is set synchronously before the request, so the screen shows loading even
        // when reloading after a failure.
        loadStatus.value = LoadStatus.INIT
        // The user id is read when the call starts, so a change of login applies from the next
        // load.
        RetrofitManager.getInstance(getApplication()).api
                .getFollowsForum(UserManager.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<ForumEntity>>() {
                    override fun onResponse(response: List<ForumEntity>?) {
                        super.onResponse(response)
                        // A null body is treated as an empty list, which ends in INIT_EMPTY.
                        val forums = response ?: emptyList()
                        // Every forum of this list is followed, whatever the server put in the flag.
                        forums.forEach { it.isFollow = true }
                        // The list is set before the status, so observers that switch to the list
                        // view already have the data.
                        followedForums.value = forums
                        loadStatus.value = if (forums.isEmpty()) LoadStatus.INIT_EMPTY else LoadStatus.INIT_LOADED
                    }

                    override fun onFailure(exception: HttpException?) {
                        super.onFailure(exception)
                        // followedForums keeps its previous list; only the status changes.
                        loadStatus.value = LoadStatus.INIT_FAILED
                    }
                })
    }

    /**
     * onSuccess runs on the main thread once the server has confirmed; failures are dropped.
     */
    @SuppressLint("CheckResult")
    fun unFollowForum(bbsId: String, onSuccess: () -> Unit) {
        RetrofitManager.getInstance(getApplication()).api.unFollowForum(bbsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { _, throwable ->
                    if (throwable == null) {
                        // A null throwable means the request succeeded, whatever value came back.
                        onSuccess.invoke()
                    } else {
                        throwable.printStackTrace()
                    }
                })
    }
}
