package com.gh.gamecenter.mygame

import android.app.Application
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single

/**
 * 我的游戏-关注：the games the user follows (one page, the server returns them all). The followed
 * games are also kept in recommendGameEntities, which the recommend grid uses to leave them out.
 */
class MyFollowedGameViewModel(application: Application) : ListViewModel<GameEntity, GameEntity>(application) {

    var recommendGameEntities: MutableList<GameEntity>? = arrayListOf()

    init {
        // 关注列表一次返回全部，不分页
        mOverLimitSize = Int.MAX_VALUE
    }

    override fun provideDataObservable(page: Int): Observable<List<GameEntity>> {
        val userId = UserManager.getInstance().userId
        if (userId.isNullOrEmpty()) {
            return Observable.just(emptyList())
        }
        return RetrofitManager.getInstance(getApplication()).api.getConcern(userId)
    }

    override fun provideDataSingle(page: Int): Single<List<GameEntity>>? = null

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { list ->
            recommendGameEntities = ArrayList(list ?: emptyList())
            mResultLiveData.value = list
        }
    }

    /**
     * Drops an unfollowed game from the list without asking the server again.
     */
    fun removeConcernGame(gameId: String?) {
        val list = mListLiveData.value ?: return
        val newList = list.filter { it.id != gameId }
        if (newList.size != list.size) {
            mListLiveData.value = ArrayList(newList)
        }
    }
}
