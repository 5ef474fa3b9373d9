/*
 * View model for a single comment's detail page. prepare fetches the comment first and records its
 * floor, reply count and pinned row. It then reports success and refreshes, so the replies are
 * requested page by page with the current sortType. If the comment cannot be fetched, no replies
 * are requested, and the failure is sorted into deleted (HTTP 404) or network error. initFloor may
 * run before or after the comment arrives, and a positive floor is applied either way.
 */
package com.gh.gamecenter.qa.article.detail.comment

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.article.detail.BaseArticleDetailCommentViewModel
import com.gh.gamecenter.qa.article.detail.CommentItemData
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Detail of one comment of an article: the comment pinned at the top, then its replies in the
 * chosen order. position is the number of replies shown in the list header.
 */
class ArticleDetailCommentViewModel(application: Application, articleId: String, communityId: String, val commentId: String)
    : BaseArticleDetailCommentViewModel(application, articleId, communityId) {

    private val mApi = RetrofitManager.getInstance(application).api

    /**
     * Stays null until prepare succeeds.
     */
    private var comment: CommentEntity? = null
    // floor of the comment in the article's comment list, from the screen that opened it
    private var floor = -1

    fun getComment(): CommentEntity? = comment

    fun initFloor(floor: Int) {
        this.floor = floor
        // A floor of 0 or less leaves the server's floor in place, both here and in prepare.
        comment?.let { if (floor > 0) it.floor = floor }
    }

    override fun provideDataObservable(page: Int): Observable<List<CommentEntity>> {
        // The current sort order is read on each page request, so a changed sortType applies from
        // the next page fetched.
        return mApi.getCommunityArticleCommentReplies(communityId, articleId, commentId, sortType.value, page)
    }

    override fun mergeResultLiveData() {
        // The result is rebuilt from each change of the loaded reply list.
        mResultLiveData.addSource(mListLiveData) { mergeListData(it) }
    }

    /**
     * Loads the comment; once it is there its replies are loaded from the first page.
     */
    @SuppressLint("CheckResult")
    fun prepare() {
        mApi.getCommunityArticleComment(communityId, articleId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<CommentEntity>() {
                    override fun onSuccess(data: CommentEntity) {
                        if (floor > 0) data.floor = floor
                        comment = data
                        // The header count comes from the comment's own reply total, not from the
                        // number of rows loaded.
                        position = data.reply
                        pinnedItem = CommentItemData(commentTop = data)
                        loadResultLiveData.value = LoadResult.SUCCESS
                        // Replies are requested only after pinnedItem is set, so the first merged
                        // page already has the comment on top.
                        load(LoadType.REFRESH)
                    }

                    override fun onFailure(exception: Exception) {
                        // Only a 404 means the comment is gone. Any other failure, including other
                        // HTTP codes, counts as a network error.
                        loadResultLiveData.value = if (exception is HttpException && exception.code() == 404) {
                            LoadResult.DELETED
                        } else {
                            LoadResult.NETWORK_ERROR
                        }
                    }
                })
    }

    /**
     * The factory ignores modelClass and always builds this view model with the given ids, hence
     * the unchecked cast.
     */
    class Factory(private val application: Application,
                  private val articleId: String,
                  private val communityId: String,
                  private val commentId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ArticleDetailCommentViewModel(application, articleId, communityId, commentId) as T
        }
    }
}
