/*
 * Loads the current user's collected answers page by page from the network and strips inactive
 * ones before they reach the list; the result LiveData mirrors that list unchanged.
 */
package com.gh.gamecenter.qa.editor

import android.app.Application
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

class AnswerViewModel(application: Application) : ListViewModel<AnswerEntity, AnswerEntity>(application) {

    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>> {
        return RetrofitManager
                .getInstance(getApplication())
                .getApi()
                .getCollectionAnswer(UserManager.getInstance().userId, page)
    }

    override fun filterData(list: MutableList<AnswerEntity>): MutableList<AnswerEntity> {
        var i = 0
        while (i < list.size) {
            val answer = list[i]
            if (!answer.active ) {
                list.remove(answer)
                // Stepping back keeps i on the slot the next element shifts into: for [A inactive,
                // B inactive, C active], A goes, i returns to 0, B goes, then C stays.
                i--
            }
            i++
        }

        return list
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

}
