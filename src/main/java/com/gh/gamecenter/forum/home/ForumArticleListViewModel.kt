/*
 * Feeds the forum home's post lists through the ListViewModel base. Each page request picks the
 * followed or the recommended endpoint by path, inactive posts are dropped, and the list is
 * forwarded unchanged to the result LiveData. The Factory supplies path. sortType is read on every
 * request, so a new sort applies from the next load.
 */
package com.gh.gamecenter.forum.home

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * Pages of the forum home's post feeds: path "关注" is the posts of the forums the user follows
 * (empty when logged out), any other path the recommended posts. Both are sorted by sortType,
 * "time.comment" (latest reply) or "time.edit" (latest post).
 */
class ForumArticleListViewModel(application: Application, val path: String)
    : ListViewModel<ArticleEntity, ArticleEntity>(application) {

    var sortType = SORT_COMMENT_TIME
        private set

    /**
     * Changes the sort of the next loads; the screen refreshes the list afterwards.
     */
    fun updateSortType(type: String) {
        sortType = type
    }

    override fun provideDataObservable(page: Int): Observable<List<ArticleEntity>> {
        val api = RetrofitManager.getInstance(getApplication()).api
        return if (path == PATH_FOLLOW) {
            // Login is checked on every page request. A logged-out user gets one empty page and no
            // request is sent, so after logging out the 关注 tab loads empty.
            if (UserManager.getInstance().isLoggedIn) {
                api.getFollowedForumArticles(UserManager.getInstance().userId, sortType, page)
            } else {
                Observable.just(emptyList())
            }
        } else {
            api.getRecommendForumArticles(sortType, page)
        }
    }

    override fun filterData(data: MutableList<ArticleEntity>): MutableList<ArticleEntity> {
        // Posts taken down are not shown.
        data.removeAll { !it.active }
        return data
    }

    override fun mergeResultLiveData() {
        // Each list from mListLiveData passes straight through to the result, with no extra rows
        // added.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    class Factory(private val path: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ForumArticleListViewModel(HaloApp.getInstance().application, path) as T
        }
    }

    companion object {
        const val PATH_FOLLOW = "关注"
        const val SORT_COMMENT_TIME = "time.comment"
    }
}
