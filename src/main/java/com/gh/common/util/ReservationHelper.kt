/*
 * Deletes or cancels a game reservation on the server. On success it removes the reservation from
 * ReservationRepository and runs the caller's refresh callback. The delete and cancel entry points
 * share one private function and differ only in which endpoint it calls. The request runs on the
 * IO scheduler and the result is handled on the main thread. The dialog functions run their
 * callback only when the confirm button is pressed.
 */
package com.gh.common.util

import android.content.Context
import com.gh.common.repository.ReservationRepository
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * 游戏预约辅助类,负责预约网络请求
 */

object ReservationHelper {

    @JvmStatic
    fun deleteReservation(game: GameEntity, refreshCallback: EmptyCallback) {
        // The true flag selects the delete endpoint.
        deleteOrCancelReservation(game, true, refreshCallback)
    }

    @JvmStatic
    fun cancelReservation(game: GameEntity, refreshCallback: EmptyCallback) {
        // The false flag selects the cancel endpoint.
        deleteOrCancelReservation(game, false, refreshCallback)
    }

    private fun deleteOrCancelReservation(entity: GameEntity, isDelete: Boolean, callback: EmptyCallback) {
        // The request body holds a single key, game_id, set to the entity's id, and is converted
        // with toRequestBody.
        val usualRetrofitManager = RetrofitManager.getInstance(HaloApp.getInstance().application)
        val inputData = mutableMapOf<String, String>().apply {
            put("game_id", entity.id)
        }
        (if (isDelete) {
            // Both branches yield the same observable type, so the scheduler and subscribe chain
            // below applies to either one.
            usualRetrofitManager.api.deleteGameReservation(inputData.toRequestBody())
        } else {
            usualRetrofitManager.api.cancelGameReservation(inputData.toRequestBody())
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    // Local state changes only after the server succeeds; the callback then lets
                    // the caller refresh its view.
                    override fun onSuccess(data: ResponseBody) {
                        ReservationRepository.removeReservation(entity.id)
                        callback.onCallback()
                    }

                    // On failure the exception message is shown as a toast, and neither the
                    // repository nor the callback is touched.
                    override fun onFailure(exception: java.lang.Exception) {
                        Utils.toast(HaloApp.getInstance().application, exception.message)
                        exception.printStackTrace()
                    }
                })
    }

    @JvmStatic
    fun showDeleteReservationDialog(context: Context, emptyCallback: EmptyCallback) {
        // Only the positive button runs the callback; the negative action is null.
        DialogHelper.showDialog(context, "删除预约",
                "游戏已上线，你可以删除此预约记录，确定删除吗？", "确定删除", "暂不删除", { emptyCallback.onCallback() }, null, true)
    }

    @JvmStatic
    fun showCancelReservationDialog(context: Context, emptyCallback: EmptyCallback) {
        DialogHelper.showDialog(context, "取消预约",
                "取消之后你将无法收到游戏上线的通知，确定取消预约吗？", "确定取消", "暂不取消", { emptyCallback.onCallback() }, null, true)
    }
}
