/*
 * Supplies the paged list of one forum tab to the ListViewModel base. For each page request it
 * maps the tab path to an API type and asks the server with the current sort. It then drops
 * inactive items and forwards the list unchanged to the result LiveData. The Factory passes in the
 * forum id and the tab path, which the default provider cannot supply. sortType is read anew on
 * every page request, so a changed sort takes effect from the next load.
 */
package com.gh.gamecenter.forum.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * Pages of one tab of a forum's detail page: path "全部" is every post and question of the forum,
 * "精华" its essence posts and "问答" its questions. The list is sorted by sortType, "time.reply"
 * (latest reply) or "time.create" (latest post); the screen changes it only on the "全部" tab.
 */
class ForumArticleAskListViewModel(application: Application, val bbsId: String, val path: String)
    : ListViewModel<AnswerEntity, AnswerEntity>(application) {

    var sortType = SORT_REPLY_TIME
        private set

    /**
     * Changes the sort of the next loads; the screen refreshes the list afterwards.
     */
    fun updateSortType(type: String) {
        sortType = type
    }

    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>> {
        // Any other path, including 全部, falls back to TYPE_ALL. For example, path 精华 sends
        // essence, 问答 sends question, and anything else sends all.
        val type = when (path) {
            PATH_ESSENCE -> TYPE_ESSENCE
            PATH_QUESTION -> TYPE_QUESTION
            else -> TYPE_ALL
        }
        return RetrofitManager.getInstance(getApplication()).api.getForumContents(bbsId, type, sortType, page)
    }

    override fun filterData(data: MutableList<AnswerEntity>): MutableList<AnswerEntity> {
        // Posts and questions taken down are not shown.
        data.removeAll { !it.active }
        return data
    }

    override fun mergeResultLiveData() {
        // Without this source the result LiveData would never receive the loaded pages.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    class Factory(private val bbsId: String, private val path: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ForumArticleAskListViewModel(HaloApp.getInstance().application, bbsId, path) as T
        }
    }

    companion object {
        const val PATH_ESSENCE = "精华"
        const val PATH_QUESTION = "问答"

        const val TYPE_ALL = "all"
        const val TYPE_ESSENCE = "essence"
        const val TYPE_QUESTION = "question"

        const val SORT_REPLY_TIME = "time.reply"
    }
}
