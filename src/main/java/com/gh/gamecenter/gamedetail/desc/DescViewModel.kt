/*
 * Turns the server's detail-tab entries into the list the tab draws, and fills in data that one
 * entry type loads later. prepareDetailList filters and reshapes the raw list, then marks
 * neighbouring custom columns. loadExtraData fetches the related games, stores them on the raw
 * entry, runs prepareDetailList again and posts the result to listLiveData. requestUpdate is a
 * separate call that sends the game's update request and shows a toast with the outcome. Every
 * request is held in one CompositeDisposable, which onCleared empties.
 */
package com.gh.gamecenter.gamedetail.desc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.SPUtils
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectEntity
import com.gh.gamecenter.gamedetail.entity.DetailEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * The entries of the detail ("介绍") tab: the server's detail_tab list made ready for [DescAdapter],
 * plus the data some entries load on their own (the related games).
 */
class DescViewModel(application: Application, var game: GameEntity?) : AndroidViewModel(application) {

    private val api = RetrofitManager.getInstance(application).api
    private val disposables = CompositeDisposable()

    /** The prepared list again, once the extra data of its entries arrived. */
    val listLiveData = MutableLiveData<ArrayList<DetailEntity>>()

    /**
     * Keeps the entries whose type the tab knows and that have something to show, in the server's
     * order; a "custom_column" entry carrying several columns becomes one entry per column.
     */
    fun prepareDetailList(detailList: ArrayList<DetailEntity>): ArrayList<DetailEntity> {
        // An entry passes only if its type string matches one of DetailEntity.Type's values, so
        // other types the server sends are dropped without error; a known type with no branch
        // below is dropped too.
        val knownTypes = DetailEntity.Type.values().map { it.value }
        val list = arrayListOf<DetailEntity>()
        for (entity in detailList) {
            if (entity.type !in knownTypes) continue
            when (entity.type) {
                // Each split entry is a new object that holds only the type and one column, while
                // the column objects are the ones from the source entry; one raw entry with three
                // columns gives three list entries. If the list is empty, the entry falls back to
                // its single customColumn, and it is dropped if that is null too.
                DetailEntity.Type.CUSTOM_COLUMN.value -> {
                    val columns = entity.customColumnList
                    if (!columns.isNullOrEmpty()) {
                        columns.forEach { list.add(DetailEntity(type = entity.type, customColumn = it)) }
                    } else if (entity.customColumn != null) {
                        list.add(entity)
                    }
                }
                // Other types are kept only when their own payload is present and, for lists,
                // non-empty; kept entries are the objects from detailList itself, not copies.
                DetailEntity.Type.IMAGE_GALLERY.value -> if (!entity.gallery.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.VIDEOS.value -> if (!entity.video.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.COMMENTS.value -> if (entity.comment != null) list.add(entity)
                DetailEntity.Type.GAME_INFO.value -> if (entity.info != null) list.add(entity)
                DetailEntity.Type.UPDATE_CONTENT.value -> if (entity.update != null) list.add(entity)
                DetailEntity.Type.LATEST_SERVER.value -> if (!entity.server?.calendar.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.RELATED_VERSION.value -> if (!entity.relatedVersion.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.IMAGE.value -> if (entity.imageRecommend != null) list.add(entity)
                DetailEntity.Type.LIBAO.value -> if (!entity.libao.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.INFO_GUIDE.value -> if (!entity.article.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.DES.value -> if (!entity.des.isNullOrEmpty()) list.add(entity)
                DetailEntity.Type.NOTICE.value -> if (!entity.noticeList.isNullOrEmpty()) list.add(entity)
                // Shown once its games are loaded (loadExtraData)
                DetailEntity.Type.RECOMMENDED_GAMES.value -> if (!entity.recommendedGames?.data.isNullOrEmpty()) list.add(entity)
            }
        }

        // The hint about expanding info tags is shown on the first column with tags, until seen once.
        if (!SPUtils.getBoolean("has_shown_expanded_game_detail_tags_hint", false)) {
            // The flag goes only on the first column with a non-empty infoTag. This method only
            // sets it: it never writes the preference and never clears the flag.
            list.firstOrNull { it.customColumn?.infoTag?.isNotEmpty() == true }?.customColumn?.showExpandTagsHint = true
        }

        // Neighbouring custom columns are drawn as one block.
        for (i in list.indices) {
            // Both flags are rewritten on every call, so entries reused by a second call (as
            // loadExtraData does) drop stale values. Example: with three columns in a row, the
            // first is linked only to the next, the middle to both and the last only to the
            // previous; a non-column entry gets neither.
            val isColumn = list[i].customColumn != null
            list[i].shouldBoundTogetherWithPreviousItem = isColumn && i > 0 && list[i - 1].customColumn != null
            list[i].shouldBoundTogetherWithNextItem = isColumn && i < list.size - 1 && list[i + 1].customColumn != null
        }
        return list
    }

    /**
     * Loads the games of the "related_game" entries (ids in relatedGames) and posts the prepared
     * list again with them.
     */
    fun loadExtraData(detailList: ArrayList<DetailEntity>) {
        // Only the first related-games entry of the raw list is filled; if there is none, or it
        // has no game ids, no request is sent.
        val entity = detailList.firstOrNull { it.type == DetailEntity.Type.RECOMMENDED_GAMES.value } ?: return
        // Ids come from every group in relatedGames and are deduplicated in first-seen order, then
        // joined with "-" into the game_ids filter.
        val ids = entity.relatedGames?.flatMap { it.game ?: emptyList() }?.distinct()
        if (ids.isNullOrEmpty()) return

        // A failed or empty response returns without posting, so listLiveData changes only when
        // games arrive.
        disposables.add(api.getGamesByIds(UrlFilterUtils.getFilterQuery("game_ids", ids.joinToString("-")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { games, throwable ->
                    if (throwable != null || games.isNullOrEmpty()) return@subscribe
                    // The server's order of ids is kept
                    val sorted = games.sortedBy { ids.indexOf(it.id) }
                    // Games are sorted by their position in ids: ids [b, a] with a response [a, b]
                    // give [b, a]. Storing them on the raw entry is what lets prepareDetailList
                    // keep this entry.
                    entity.recommendedGames = SubjectEntity(name = "相关游戏", data = sorted, type = "related_game")
                    listLiveData.value = prepareDetailList(detailList)
                })
    }

    /** Asks the server to update the game to its newest version ("求更新"). */
    fun requestUpdate() {
        // Without a game id nothing is sent; the response body is never read, only success or
        // failure.
        val gameId = game?.id ?: return
        disposables.add(api.postGameUpdateRequest(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        Utils.toast(getApplication(), "提交成功，我们会尽快更新")
                    }

                    override fun onFailure(exception: Exception) {
                        Utils.toast(getApplication(), "提交失败，请稍后再试")
                    }
                }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    class Factory(private val application: Application, private val game: GameEntity?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DescViewModel(application, game) as T
        }
    }
}
