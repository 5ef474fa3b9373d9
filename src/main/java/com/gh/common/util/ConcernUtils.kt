/*
 * Sends follow and unfollow requests for games and questions for the user id from UserManager, and
 * reports the outcome through an optional onConcernListener. Every request runs on the io
 * scheduler and delivers its result on the main thread, so listener calls and EventBus posts
 * happen there. Only the game calls broadcast an EBConcernChanged, which carries the game id and
 * the new followed state so other screens can update. Question follows report only to their
 * listener.
 */
package com.gh.common.util

import android.content.Context
import com.gh.gamecenter.eventbus.EBConcernChanged
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * Following games (concern) and questions for the logged-in user.
 */
object ConcernUtils {

    @Suppress("ClassName")
    interface onConcernListener {
        /**
         * Called on the main thread once the server has accepted the request; onError covers any
         * failure that BiResponse passes on.
         */
        fun onSuccess()

        fun onError()
    }

    /**
     * Follows a game.
     *
     * @param notifyChange whether to broadcast an [EBConcernChanged] once the server accepts it
     */
    @JvmOverloads
    fun postConcernGameId(context: Context, gameId: String, listener: onConcernListener?, notifyChange: Boolean = true) {
        // JvmOverloads also gives Java callers a three-argument form, in which notifyChange is
        // true.
        RetrofitManager.getInstance(context).api
                .postConcern(UserManager.getInstance().userId, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // The listener runs before the broadcast, so the caller's own view is
                        // updated before other subscribers react.
                        listener?.onSuccess()
                        if (notifyChange) {
                            // true marks the game as now followed; deleteConcern posts false for
                            // the same id.
                            EventBus.getDefault().post(EBConcernChanged(gameId, true))
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        listener?.onError()
                    }
                })
    }

    /**
     * Stops following a game and broadcasts the change.
     */
    fun deleteConcern(context: Context, gameId: String, listener: onConcernListener?) {
        RetrofitManager.getInstance(context).api
                .deleteConcern(UserManager.getInstance().userId, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        listener?.onSuccess()
                        // Unlike postConcernGameId, this method has no way to turn the broadcast
                        // off.
                        EventBus.getDefault().post(EBConcernChanged(gameId, false))
                    }

                    override fun onFailure(exception: Exception) {
                        listener?.onError()
                    }
                })
    }

    /**
     * Follows a question.
     */
    fun follow(context: Context, questionsId: String, listener: onConcernListener?) {
        RetrofitManager.getInstance(context).api
                .postQuestionFollow(UserManager.getInstance().userId, questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createListenerResponse(listener))
    }

    /**
     * Stops following a question.
     */
    fun unfollow(context: Context, questionsId: String, listener: onConcernListener?) {
        RetrofitManager.getInstance(context).api
                .deleteQuestionFollow(UserManager.getInstance().userId, questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createListenerResponse(listener))
    }

    /**
     * Shared by follow and unfollow. It maps success to onSuccess and failure to onError and does
     * nothing else, so no event is posted for questions.
     */
    private fun createListenerResponse(listener: onConcernListener?) = object : BiResponse<ResponseBody>() {
        override fun onSuccess(data: ResponseBody) {
            listener?.onSuccess()
        }

        override fun onFailure(exception: Exception) {
            listener?.onError()
        }
    }
}
