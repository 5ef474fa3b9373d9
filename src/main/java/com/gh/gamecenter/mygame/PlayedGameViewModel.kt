/*
 * A paged list view model for one user's played games. Each page is a Single request built from
 * the user id, the page number and Utils.getTime, and loaded items pass from mListLiveData to
 * mResultLiveData unchanged. Removing a game first asks the server to delete it, and only on
 * success drops the matching item from the local list. The nested Factory exists because the
 * constructor needs the user id as well as the application.
 */
package com.gh.gamecenter.mygame

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class PlayedGameViewModel(application: Application,
                          private val userId:String) : ListViewModel<GameEntity, GameEntity>(application) {

    /**
     * Pages for this list come from provideDataSingle, and this observable variant returns null.
     */
    override fun provideDataObservable(page: Int): Observable<List<GameEntity>>? {
        return null
    }

    override fun provideDataSingle(page: Int): Single<List<GameEntity>> {
        return RetrofitManager.getInstance(getApplication())
                .api
                .getPlayedGames(userId, page, Utils.getTime(getApplication()))
    }

    override fun mergeResultLiveData() {
        // Each list value is forwarded as-is, with no merging or mapping.
        mResultLiveData.addSource(mListLiveData, {result -> mResultLiveData.value = result})
    }

    fun removePlayedGame(gameEntity: GameEntity) {
        RetrofitManager.getInstance(getApplication())
                .api
                .deletePlayedGame(userId, gameEntity.playedGameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // This runs on the main thread because of observeOn, so removeFromList can
                        // set LiveData values directly.
                        removeFromList(gameEntity)
                    }

                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        Utils.toast(getApplication(), exception.localizedMessage)
                    }
                })
    }

    /**
     * Items match by id, not by object identity. Only the first match is removed, and the loop
     * breaks right after removal so it does not keep iterating a list it just changed. The list is
     * then reassigned so observers are notified.
     */
    private fun removeFromList(gameEntity: GameEntity) {
        val list = mListLiveData.value
        list?.let {
            for (entity in list) {
                if (gameEntity.id == entity.id) {
                    list.remove(entity)
                    mListLiveData.value = list

                    break
                }
            }
        }
    }

    class Factory(private val application: Application, private val userId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The cast is unchecked: this factory returns a PlayedGameViewModel whatever
            // modelClass asks for.
            return PlayedGameViewModel(application, userId) as T
        }
    }
}
