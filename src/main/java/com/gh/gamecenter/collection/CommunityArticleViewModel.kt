/*
 * Supplies posts for one CommunityArticleFragment list, split between two hooks by type.
 * Collection mode answers only provideDataObservable, from the server. History mode answers only
 * provideDataSingle, from the local history database. Each hook returns null for the other mode.
 * filterData drops inactive posts, mergeResultLiveData forwards the list unchanged, and
 * deleteHistory removes one record from history storage and from the list shown.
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
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Collected posts come from the server; read posts come from the local history database, newest
 * first. Posts taken down (not active) are left out.
 */
class CommunityArticleViewModel(application: Application, val type: CommunityArticleFragment.Type)
    : ListViewModel<ArticleEntity, ArticleEntity>(application) {

    override fun provideDataObservable(page: Int): Observable<List<ArticleEntity>>? {
        // History mode has no Observable source and answers through provideDataSingle instead.
        if (type == CommunityArticleFragment.Type.HISTORY) return null
        return RetrofitManager.getInstance(getApplication()).api
                .getCollectionCommunityArticle(UserManager.getInstance().userId, page)
    }

    override fun provideDataSingle(page: Int): Single<List<ArticleEntity>>? {
        // Collection mode has no Single source and answers through provideDataObservable instead.
        if (type != CommunityArticleFragment.Type.HISTORY) return null
        // Page 1 reads offset 0 and page 2 reads offset 20, with 20 rows per page.
        return HistoryDatabase.instance.getArticleHistoryDao().getPagedArticles(PAGE_SIZE, (page - 1) * PAGE_SIZE)
    }

    override fun filterData(list: MutableList<ArticleEntity>): MutableList<ArticleEntity> {
        // The given list is filtered in place and returned, so the caller's instance loses the
        // inactive posts too.
        list.removeAll { !it.active }
        return list
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Drops one read post from the history and from the list on screen.
     */
    fun deleteHistory(article: ArticleEntity) {
        HistoryHelper.deleteArticleEntity(article.id)
        // Without a loaded list, only the stored record is deleted.
        mListLiveData.value?.let { list ->
            val remaining = list.filter { it.id != article.id }
            if (remaining.isEmpty()) {
                // Removing the last post switches the page to its initial empty state.
                mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
            }
            // Posting a new filtered list makes observers redraw without that post; all entries
            // sharing its id are removed.
            mListLiveData.value = remaining
        }
    }

    class Factory(private val application: Application, private val type: CommunityArticleFragment.Type)
        : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return CommunityArticleViewModel(application, type) as T
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
