/*
 * Backs a paged list of forum posts matching a keyword. search() stores the keyword and triggers a
 * refresh load, and provideDataObservable then builds the request from that keyword and the
 * optional bbsId. The list is published as the result unchanged.
 */
package com.gh.gamecenter.forum.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable

class ForumContentSearchListViewModel(application: Application, private val bbsId: String) : ListViewModel<AnswerEntity, AnswerEntity>(application) {

    private var searchKey = ""

    /**
     * Builds the request for one page. The keyword is always sent, and bbs_id only when bbsId is
     * non-empty. For example, bbsId "" with key "abc" sends just {keyword=abc}, so the search
     * covers every forum.
     */
    override fun provideDataObservable(page: Int): Observable<MutableList<AnswerEntity>> {
        val params = hashMapOf("keyword" to searchKey)
        if (bbsId.isNotEmpty()) {
            params["bbs_id"] = bbsId
        }
        return RetrofitManager.getInstance(getApplication()).api.searchForumContent(params, page)
    }

    override fun mergeResultLiveData() {
        // Each new list is forwarded as-is to mResultLiveData, with no extra items or mapping.
        mResultLiveData.addSource(mListLiveData) { list ->
            mResultLiveData.value = list
        }
    }

    fun search(searchKey: String) {
        // The key must be set before load, because provideDataObservable reads searchKey when the
        // refresh requests its page.
        this.searchKey = searchKey
        load(LoadType.REFRESH)
    }

    fun getCurrentLoadPage() = mCurLoadParams.page

    class Factory(private val bbsId: String) : ViewModelProvider.NewInstanceFactory(){
        /**
         * The cast is unchecked: whatever modelClass is requested, this factory always builds a
         * ForumContentSearchListViewModel bound to the given bbsId.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ForumContentSearchListViewModel(HaloApp.getInstance().application, bbsId) as T
        }
    }
}
