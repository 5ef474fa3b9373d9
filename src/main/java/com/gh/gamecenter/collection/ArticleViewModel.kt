/*
 * Supplies the news list for one tab. provideDataSingle chooses the source from type, filterData
 * drops items whose active flag is false, and mergeResultLiveData passes each list to
 * mResultLiveData unchanged. deleteHistory removes one read item from the local history through
 * HistoryHelper and then from mListLiveData. Factory exists because type must reach the
 * constructor and is fixed for the life of the instance.
 */
package com.gh.gamecenter.collection

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.history.HistoryDatabase
import com.gh.common.history.HistoryHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single

/**
 * Collected news come from the server; read news come from the local history database, newest
 * first. Articles taken down (not active) are left out.
 */
class ArticleViewModel(application: Application, val type: String) : ListViewModel<NewsEntity, NewsEntity>(application) {

    override fun provideDataSingle(page: Int): Single<List<NewsEntity>> {
        // Any type other than ArticleFragment.HISTORY, including an unexpected one, loads the
        // server collection for the current user.
        return if (type == ArticleFragment.HISTORY) {
            // Pages count from 1, so page 1 reads offset 0 and page 3 reads rows 40 to 59, with 20
            // per page.
            HistoryDatabase.instance.getNewsHistoryDao().getPagedNews(PAGE_SIZE, (page - 1) * PAGE_SIZE)
        } else {
            RetrofitManager.getInstance(getApplication()).api
                    .getCollectionNews(UserManager.getInstance().userId, page)
        }
    }

    override fun filterData(list: MutableList<NewsEntity>): MutableList<NewsEntity> {
        // Filters the given list in place and hands back that same instance.
        list.removeAll { !it.active }
        return list
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Drops one read article from the history and from the list on screen.
     */
    fun deleteHistory(news: NewsEntity) {
        HistoryHelper.deleteNewsEntity(news.id)
        // If no list has been loaded yet, the history record is still deleted but nothing on
        // screen changes.
        mListLiveData.value?.let { list ->
            val remaining = list.filter { it.id != news.id }
            if (remaining.isEmpty()) {
                // Deleting the last row switches the page to its initial empty state.
                mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
            }
            // A new list is posted, so observers get a fresh value; every entry with that id is
            // gone, duplicates included.
            mListLiveData.value = remaining
        }
    }

    class Factory(private val application: Application, private val type: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ArticleViewModel(application, type) as T
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
