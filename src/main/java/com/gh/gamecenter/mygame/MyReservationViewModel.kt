/*
 * Loads the current user's game reservations page by page through the base list view model, and
 * removes a reservation when asked. Each page comes from the reservations API as a Single. Each
 * change of mListLiveData is copied into mResultLiveData unchanged. updateReservation posts the
 * game id to either the delete or the cancel endpoint, runs the request on the IO scheduler and
 * handles the result on the main thread. On success it clears the reservation cache, then either
 * drops the game from the current list or reloads the list.
 */
package com.gh.gamecenter.mygame

import android.app.Application
import androidx.lifecycle.Observer
import com.gh.common.runOnIoThread
import com.gh.common.repository.ReservationRepository
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class MyReservationViewModel(application: Application) : ListViewModel<GameEntity, GameEntity>(application) {

    override fun provideDataObservable(page: Int): Observable<List<GameEntity?>?>? {
        return null
    }

    /**
     * The request carries the user id, the page number and the value from Utils.getTime.
     */
    override fun provideDataSingle(page: Int): Single<List<GameEntity?>?> {
        return RetrofitManager.getInstance(getApplication()).api
                .getGameReservations(UserManager.getInstance().userId, page, Utils.getTime(getApplication()))
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData, object : Observer<Any> {
            override fun onChanged(data: Any?) {
                // No filtering or mapping is applied; the merged list is the loaded list itself.
                @Suppress("UNCHECKED_CAST")
                mResultLiveData.value = data as List<GameEntity>
            }
        })
    }

    fun deleteReservation(game: GameEntity) {
        updateReservation(game, true)
    }

    fun cancelReservation(game: GameEntity) {
        updateReservation(game, false)
    }

    private fun updateReservation(gameEntity: GameEntity, deleteReservation: Boolean) {
        val hashMap = HashMap<String, String>()
        hashMap["game_id"] = gameEntity.id
        // true selects the delete endpoint and false the cancel endpoint. Both get the same
        // one-field body holding game_id.
        val single = if (deleteReservation) {
            RetrofitManager.getInstance(getApplication()).getApi().deleteGameReservation(toRequestBody(hashMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else {
            RetrofitManager.getInstance(getApplication()).getApi().cancelGameReservation(toRequestBody(hashMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

        single.subscribe(object : BiResponse<ResponseBody>() {
            override fun onSuccess(data: ResponseBody) {
                ReservationRepository.clearReservationCache()
                val list = mListLiveData.value as MutableList<GameEntity>?
                if (list?.size == 1) {
                    runOnIoThread { load(LoadType.REFRESH) }
                } else {
                    // Only the first entry whose id matches is removed. If none matches, the list
                    // stays as it is.
                    list?.firstOrNull { it.id == gameEntity.id }?.let {
                        list.remove(it)
                    }
                    // Setting the list again notifies observers, and the source added in
                    // mergeResultLiveData passes it on to mResultLiveData.
                    mListLiveData.value = list
                }
            }

            override fun onFailure(exception: Exception) {
                // On failure the list is left unchanged and the error message is shown as a toast.
                Utils.toast(getApplication(), exception.message)
                exception.printStackTrace()
            }
        })
    }

}
