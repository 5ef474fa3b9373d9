/*
 * Loads an article first and then its comment pages. On success getArticleDetail makes the article
 * the pinned first item, sets position from its comment count, records it in history and refreshes
 * the comments. provideDataObservable requests each comment page in the current sortType order.
 * Each reader action calls the API on the io scheduler and updates articleDetail in place on the
 * main thread. It then posts to one LiveData, which the fragment observes. Vote changes are also
 * written to SyncPageRepository; failed actions go through handleError.
 */
package com.gh.gamecenter.qa.article.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.history.HistoryHelper
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.CollectionUtils
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.entity.VoteEntity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Article (community post) detail: the article pinned at the top of the list, then its comments
 * in the chosen order; plus the reader's actions on the article (vote, oppose, favourite, follow
 * the author). position is the comment count shown in the list header.
 */
class ArticleDetailViewModel(application: Application, articleId: String, communityId: String)
    : BaseArticleDetailCommentViewModel(application, articleId, communityId) {

    /**
     * The API client is taken once from the application context.
     */
    private val mApi = RetrofitManager.getInstance(application).api

    /**
     * Null until getArticleDetail succeeds. The actions change it in place, so it always holds the
     * current vote, oppose, favourite and follow state.
     */
    var articleDetail: ArticleDetailEntity? = null

    // the vote state (articleDetail.me / count) changed
    val likeLiveData = MutableLiveData<Boolean>()
    // true: opposed, false: opposition withdrawn
    val dislikeLiveData = MutableLiveData<Boolean>()
    // true: in favourites, false: removed
    val starLiveData = MutableLiveData<Boolean>()
    // true after the author was followed, and whenever the article content has been laid out
    val followLiveData = MutableLiveData<Boolean>()

    override fun provideDataObservable(page: Int): Observable<List<CommentEntity>> {
        // Each page is requested with the sortType value current at that moment, so a new order
        // applies from the next load on.
        return mApi.getCommunityArticleCommentList(communityId, articleId, sortType.value, page)
    }

    override fun mergeResultLiveData() {
        // Only comment-list updates feed the merged result, through mergeListData.
        mResultLiveData.addSource(mListLiveData) { mergeListData(it) }
    }

    /**
     * Loads the article; once it is there its comments are loaded from the first page.
     */
    @SuppressLint("CheckResult")
    fun getArticleDetail() {
        mApi.getCommunityArticleDetail(communityId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ArticleDetailEntity>() {
                    override fun onSuccess(data: ArticleDetailEntity) {
                        articleDetail = data
                        // position starts at the article's comment count; a new comment later
                        // overwrites it in the fragment.
                        position = data.count.comment
                        // The pinned item is set before the refresh starts.
                        pinnedItem = CommentItemData(articleDetail = data)
                        HistoryHelper.insertArticleEntity(data)
                        // SUCCESS is posted before the comment request, so the page shows the
                        // article while comments are still loading.
                        loadResultLiveData.value = LoadResult.SUCCESS
                        load(LoadType.REFRESH)
                    }

                    override fun onFailure(exception: Exception) {
                        // A 404 means the article is gone: its history entry is removed and
                        // DELETED is posted. Every other failure is NETWORK_ERROR.
                        loadResultLiveData.value = if (exception is HttpException && exception.code() == 404) {
                            HistoryHelper.deleteArticleEntity(articleId)
                            LoadResult.DELETED
                        } else {
                            LoadResult.NETWORK_ERROR
                        }
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun like() {
        mApi.postVoteCommunityArticle(communityId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<VoteEntity>() {
                    override fun onSuccess(data: VoteEntity) {
                        articleDetail?.let {
                            it.me.isCommunityArticleVote = true
                            // A vote always clears any opposition.
                            it.me.isCommunityArticleOppose = false
                            // Uses the server's count when given, else the local one plus 1; for
                            // example 4 becomes 5 when data.vote is null.
                            it.count.vote = data.vote ?: it.count.vote + 1
                            syncVote(it, true)
                        }
                        Utils.toast(getApplication(), "已赞同")
                        likeLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun cancelLike() {
        mApi.postUnvoteCommunityArticle(communityId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<VoteEntity>() {
                    override fun onSuccess(data: VoteEntity) {
                        articleDetail?.let {
                            it.me.isCommunityArticleVote = false
                            // Without a server count, 1 less is used with a floor of 0: 3 becomes
                            // 2, 0 stays 0.
                            it.count.vote = data.vote ?: Math.max(it.count.vote - 1, 0)
                            syncVote(it, false)
                        }
                        Utils.toast(getApplication(), "取消赞同")
                        likeLiveData.value = false
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    private fun syncVote(article: ArticleDetailEntity, voted: Boolean) {
        // Two entries are keyed by article id, the count and the voted flag, so other pages can
        // pick up both.
        SyncPageRepository.addEntity(SyncDataEntity(article.id, "ARTICLE_VOTE_COUNT", article.count.vote, false, false, true))
        SyncPageRepository.addEntity(SyncDataEntity(article.id, "ARTICLE_VOTE", voted, false, false, true))
    }

    @SuppressLint("CheckResult")
    fun dislike() {
        mApi.postOpposeCommunityArticle(communityId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        articleDetail?.let {
                            // Opposing drops the vote on this side only: the count falls by 1, not
                            // below 0, and likeLiveData redraws the vote views.
                            if (it.me.isCommunityArticleVote) {
                                // opposing withdraws the vote
                                it.me.isCommunityArticleVote = false
                                it.count.vote = Math.max(it.count.vote - 1, 0)
                                likeLiveData.value = false
                            }
                            it.me.isCommunityArticleOppose = true
                        }
                        Utils.toast(getApplication(), "已反对")
                        dislikeLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun cancelDislike() {
        mApi.postUnopposeCommunityArticle(communityId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // Withdrawing opposition leaves the vote state unchanged.
                        articleDetail?.me?.isCommunityArticleOppose = false
                        Utils.toast(getApplication(), "取消反对")
                        dislikeLiveData.value = false
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    fun star() {
        // State changes only on success; a failure just shows a toast and leaves articleDetail as
        // it was.
        CollectionUtils.postCollection(getApplication(), articleId, CollectionUtils.CollectionType.communityArticle, object : CollectionUtils.OnCollectionListener {
            override fun onSuccess() {
                articleDetail?.me?.isCommunityArticleFavorite = true
                Utils.toast(getApplication(), "收藏成功")
                starLiveData.value = true
            }

            override fun onError() {
                Utils.toast(getApplication(), "收藏失败")
            }
        })
    }

    fun cancelStar() {
        CollectionUtils.deleteCollection(getApplication(), articleId, CollectionUtils.CollectionType.communityArticle, object : CollectionUtils.OnCollectionListener {
            override fun onSuccess() {
                articleDetail?.me?.isCommunityArticleFavorite = false
                Utils.toast(getApplication(), "取消收藏")
                starLiveData.value = false
            }

            override fun onError() {
                Utils.toast(getApplication(), "取消收藏失败")
            }
        })
    }

    /**
     * Follows the article's author.
     */
    @SuppressLint("CheckResult")
    fun follow() {
        // Nothing is sent before the article, and so its author, has loaded.
        val userId = articleDetail?.user?.id ?: return
        mApi.postFollowing(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response body is not used; success alone marks the reader as a follower.
                    articleDetail?.me?.isFollower = true
                    Utils.toast(getApplication(), "关注成功")
                    followLiveData.value = true
                }, {
                    handleError(it)
                })
    }

    /**
     * Non-HTTP errors, and any error while reading the body, give a null body to ErrorHelper.
     */
    private fun handleError(throwable: Throwable) {
        val errorBody = try {
            (throwable as? HttpException)?.response()?.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        ErrorHelper.handleError(getApplication(), errorBody)
    }

    /**
     * Needed because the view model takes constructor arguments. create ignores modelClass and
     * always builds ArticleDetailViewModel.
     */
    class Factory(private val application: Application,
                  private val articleId: String,
                  private val communityId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ArticleDetailViewModel(application, articleId, communityId) as T
        }
    }
}
