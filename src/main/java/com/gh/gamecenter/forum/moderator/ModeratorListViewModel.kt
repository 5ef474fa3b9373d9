/*
 * Holds one forum's moderator list and its load state for ModeratorListFragment, and sends follow
 * or unfollow requests for a single user. loadModerators marks the state INIT, runs the request on
 * the io scheduler and delivers the result on the main thread. The result sets moderators before
 * loadStatus, so the list observer already has the new data when the status observer reacts. The
 * Factory is how the forum id gets into the constructor.
 */
package com.gh.gamecenter.forum.moderator

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * The moderators of one forum (bbsId), and following or unfollowing one of them.
 */
class ModeratorListViewModel(application: Application, val bbsId: String) : AndroidViewModel(application) {

    val moderators = MutableLiveData<ArrayList<PersonalEntity>>()

    /**
     * INIT while loading, then INIT_LOADED, INIT_EMPTY or INIT_FAILED.
     */
    val loadStatus = MutableLiveData<LoadStatus>()

    @SuppressLint("CheckResult")
    fun loadModerators() {
        // This is set synchronously before the request starts, so the fragment switches to its
        // loading state at once.
        loadStatus.value = LoadStatus.INIT
        RetrofitManager.getInstance(getApplication()).api.getForumModerators(bbsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    moderators.value = ArrayList(list ?: emptyList())
                    // Example: an empty reply gives INIT_EMPTY, and a reply with two users gives
                    // INIT_LOADED.
                    loadStatus.value = if (list.isNullOrEmpty()) LoadStatus.INIT_EMPTY else LoadStatus.INIT_LOADED
                }, { throwable ->
                    throwable.printStackTrace()
                    // On failure, moderators keeps whatever it held before, and only the status
                    // changes.
                    loadStatus.value = LoadStatus.INIT_FAILED
                })
    }

    /**
     * Follows (isFollow) or unfollows the user; onSuccess runs on the main thread once the server
     * has confirmed, failures are dropped.
     */
    @SuppressLint("CheckResult")
    fun updateFollowState(userId: String, isFollow: Boolean, onSuccess: () -> Unit) {
        val api = RetrofitManager.getInstance(getApplication()).api
        // true posts a following and false deletes it. The response body is never read; only
        // success or failure matters.
        val request: Observable<ResponseBody> = if (isFollow) api.postFollowing(userId) else api.deleteFollowing(userId)
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess.invoke() }, { it.printStackTrace() })
    }

    class Factory(private val bbsId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Whatever class is asked for, this factory builds a ModeratorListViewModel on the
            // app's Application, hence the unchecked cast.
            return ModeratorListViewModel(HaloApp.getInstance().application, bbsId) as T
        }
    }
}
