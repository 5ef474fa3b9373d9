/*
 * Chooses the page source by type. Collections come from the server as an Observable, read history
 * comes from the local database as a Single, and each method returns null for the other kind.
 * Every loaded page is filtered to active answers. deleteHistory edits both the database and the
 * current list.
 */
package com.gh.gamecenter.collection

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.history.HistoryDatabase
import com.gh.common.history.HistoryHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Collected answers come from the server; read answers come from the local history database,
 * newest first. Answers taken down (not active) are left out.
 */
class AnswerViewModel(application: Application, val type: String) : ListViewModel<AnswerEntity, AnswerEntity>(application) {

    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>>? {
        if (type == AnswerFragment.TYPE_HISTORY) return null
        return RetrofitManager.getInstance(getApplication()).api
                .getCollectionAnswer(UserManager.getInstance().userId, page)
    }

    override fun provideDataSingle(page: Int): Single<List<AnswerEntity>>? {
        if (type != AnswerFragment.TYPE_HISTORY) return null
        // Offset is (page - 1) * PAGE_SIZE: page 1 reads rows 0 to 19, and page 3 skips 40 rows.
        return HistoryDatabase.instance.getAnswerHistoryDao().getPagedAnswers(PAGE_SIZE, (page - 1) * PAGE_SIZE)
    }

    override fun filterData(list: MutableList<AnswerEntity>): MutableList<AnswerEntity> {
        // Filtering runs after the page is fetched, so a page can show fewer than PAGE_SIZE rows.
        list.removeAll { !it.active }
        return list
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Drops one read answer from the history and from the list on screen.
     */
    fun deleteHistory(answer: AnswerEntity) {
        // The database row is keyed by primaryKey when it is set and by the answer id otherwise; a
        // null id becomes an empty string.
        HistoryHelper.deleteAnswerEntity(answer.primaryKey.ifEmpty { answer.id ?: "" })
        // With no list loaded there is nothing on screen to update.
        mListLiveData.value?.let { list ->
            val remaining = list.filter { it !== answer }
            // The match is by identity (!==), so only that exact object is dropped; if none
            // remain, the status switches to INIT_EMPTY before the list is replaced.
            if (remaining.isEmpty()) {
                mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
            }
            mListLiveData.value = remaining
        }
    }

    class Factory(private val application: Application, private val type: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return AnswerViewModel(application, type) as T
        }
    }

    companion object {
        /**
         * Rows per history page, used for both the limit and the offset.
         */
        private const val PAGE_SIZE = 20
    }
}
