/*
 * Loads one subject's games page by page from sensitiveApi. Each request uses the subject id, sort
 * and filter that the SubjectData holds at that moment.
 */
package com.gh.gamecenter.subject

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Games of one subject (column), with the subject's current sort and filter (SubjectData.sort and
 * SubjectData.filter, UrlFilterUtils strings).
 */
class SubjectListViewModel(application: Application, val subjectData: SubjectData) :
        ListViewModel<GameEntity, GameEntity>(application) {

    /**
     * Each loaded list goes to the result data as it is, with no merging or mapping of items.
     */
    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Returns null, so this model gives its pages only through provideDataSingle.
     */
    override fun provideDataObservable(page: Int): Observable<List<GameEntity>>? = null

    /**
     * A null subject id is sent as an empty string. Sort and filter are read on every call, so a
     * change to them takes effect on the next page requested.
     */
    override fun provideDataSingle(page: Int): Single<List<GameEntity>> {
        return RetrofitManager.getInstance(getApplication()).sensitiveApi
                .getColumn(subjectData.subjectId ?: "", subjectData.sort, subjectData.filter, page)
    }

    /**
     * Ignores modelClass and always builds a SubjectListViewModel, so it must only be asked for
     * that class.
     */
    class Factory(private val application: Application, private val subjectData: SubjectData) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SubjectListViewModel(application, subjectData) as T
        }
    }
}
