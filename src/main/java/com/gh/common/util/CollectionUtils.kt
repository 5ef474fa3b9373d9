/*
 * Sends requests to add or delete favorites for the current user and reports the result in two
 * ways. The optional listener hears it on the main thread, and a success is also posted as an
 * EventBus event. Both requests share createResponse, which differs only in the collected flag it
 * puts into the event.
 */
package com.gh.common.util

import android.content.Context
import com.gh.gamecenter.eventbus.EBCollectionChanged
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * Adds content to, or removes it from, the logged-in user's favorites. On success the change is
 * also broadcast as an [EBCollectionChanged] so other screens can update.
 */
object CollectionUtils {

    /**
     * The kind of content collected; [path] is its segment in the favorites URL.
     */
    enum class CollectionType(val path: String) {
        toolkit("toolkits"),
        answer("answers"),
        communityArticle("community_articles"),
        video("videos")
    }

    interface OnCollectionListener {
        fun onSuccess()

        fun onError()
    }

    fun postCollection(context: Context, id: String, type: CollectionType, listener: OnCollectionListener?) {
        // The user id is read when the call is made. The request runs on io, and its callbacks run
        // on the main thread.
        RetrofitManager.getInstance(context).api
                .postCollection(UserManager.getInstance().userId, type.path, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResponse(id, type, true, listener))
    }

    fun deleteCollection(context: Context, id: String, type: CollectionType, listener: OnCollectionListener?) {
        RetrofitManager.getInstance(context).api
                .deleteCollection(UserManager.getInstance().userId, type.path, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResponse(id, type, false, listener))
    }

    /**
     * collected is true for postCollection and false for deleteCollection, which tells subscribers
     * which way the state changed.
     */
    private fun createResponse(id: String, type: CollectionType, collected: Boolean, listener: OnCollectionListener?) =
            object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    // The listener runs before the event is posted, and a failure never posts an
                    // event.
                    listener?.onSuccess()
                    EventBus.getDefault().post(EBCollectionChanged(id, collected, type))
                }

                override fun onFailure(exception: Exception) {
                    listener?.onError()
                }
            }
}
