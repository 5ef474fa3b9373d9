/*
 * Loads one game's video info once, when the view model is built, and exposes the outcome as
 * LiveData of a Resource. The request runs on the io scheduler and is observed on the main thread.
 * The Factory supplies the game id, because the view model needs it in its constructor.
 */
package com.gh.gamecenter.video.game

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gh.gamecenter.entity.GameVideoInfo
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GameVideoViewModel(application: Application, private val gameId: String) : AndroidViewModel(application) {

    private val liveData = MutableLiveData<Resource<GameVideoInfo>>()

    init {
        // Starts the request at construction, so observers receive the value without calling
        // anything.
        loadGameVideoInfo()
    }

    fun getLiveData(): MutableLiveData<Resource<GameVideoInfo>> {
        return liveData
    }

    private fun loadGameVideoInfo() {
        RetrofitManager.getInstance(getApplication()).api.getGameVideoInfo(gameId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BiResponse<GameVideoInfo>() {
                override fun onSuccess(data: GameVideoInfo) {
                    liveData.postValue(Resource.success(data))
                }

                override fun onFailure(exception: Exception) {
                    // Observers see a failure as a success resource carrying null data.
                    liveData.postValue(Resource.success(null))
                }
            })
    }

    /**
     * Returns a new GameVideoViewModel built with the stored game id for any requested class, cast
     * to T.
     */
    class Factory(private val application: Application, private val gameId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GameVideoViewModel(application, gameId) as T
        }
    }

}
