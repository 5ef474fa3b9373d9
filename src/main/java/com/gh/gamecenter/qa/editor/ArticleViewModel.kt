/*
 * Loads the current user's collected posts page by page, removes inactive ones in filterData, and
 * passes the filtered list straight through to the result LiveData.
 */
package com.gh.gamecenter.qa.editor

import android.app.Application
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

class ArticleViewModel(application: Application) : ListViewModel<ArticleEntity, ArticleEntity>(application) {

    override fun provideDataObservable(page: Int): Observable<List<ArticleEntity>> {
        return RetrofitManager
                .getInstance(getApplication())
                .getApi()
                .getCollectionCommunityArticle(UserManager.getInstance().userId, page)
    }

    override fun filterData(list: MutableList<ArticleEntity>): MutableList<ArticleEntity> {
        var i = 0
        while (i < list.size) {
            val article = list[i]
            if (!article.active) {
                list.remove(article)
                // Decrementing i offsets the following i++ so the element that shifts into the
                // freed slot is checked next; for [X inactive, Y active], X is removed and Y, now
                // at index 0, is checked.
                i--
            }
            i++
        }
        return list
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData, androidx.lifecycle.Observer {
            mResultLiveData.value = it
        })
    }
}
