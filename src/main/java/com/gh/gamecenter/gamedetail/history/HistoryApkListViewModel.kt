package com.gh.gamecenter.gamedetail.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The earlier versions (history apks) of one game, page by page. Each version is given to the list
 * as a copy of the game holding only that apk, so the rows can use the usual download buttons.
 */
class HistoryApkListViewModel(application: Application,
                              private val gameId: String,
                              var game: GameEntity?) : ListViewModel<GameEntity, GameEntity>(application) {

    private val api = RetrofitManager.getInstance(application).api
    private var gameDisposable: Disposable? = null

    /** true when there is no version to show (the hint above the list is then hidden). */
    val tipsVisibleLiveData = MutableLiveData<Boolean>()

    init {
        // Opened with only the game id: the game is fetched first, then the versions.
        if (game == null && gameId.isNotEmpty()) {
            gameDisposable = api.getGameDigest(gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        game = it
                        load(LoadType.REFRESH)
                    }, { it.printStackTrace() })
        }
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) {
            mResultLiveData.value = it
            tipsVisibleLiveData.value = it.isNullOrEmpty()
        }
    }

    override fun provideDataSingle(page: Int): Single<List<GameEntity>>? {
        val game = game ?: return null
        val id = game.id.ifEmpty { gameId }
        return api.getHistoryApks(id, page).map { apks ->
            apks.map { apk -> game.copy().apply { setApk(arrayListOf(apk)) } }
        }
    }

    override fun onCleared() {
        super.onCleared()
        gameDisposable?.dispose()
    }

    class Factory(private val application: Application,
                  private val gameId: String,
                  private val game: GameEntity?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HistoryApkListViewModel(application, gameId, game) as T
        }
    }
}
