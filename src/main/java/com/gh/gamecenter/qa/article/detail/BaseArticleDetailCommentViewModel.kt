/*
 * Backs an article's comment list, extending the shared list view model with page-status rules,
 * row assembly and comment actions. Loaded pages are turned into load states by loadStatusControl,
 * and mergeListData then rebuilds the whole row list in mResultLiveData: the pinned item, a filter
 * row, then comments or an empty or failed marker, then a footer. Voting, hiding and pinning call
 * the API. A successful vote patches the matching row in place, while hiding and pinning report
 * back through callbacks. pinnedItem must be set before mergeListData produces any rows.
 */
package com.gh.gamecenter.qa.article.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.ErrorHelper
import com.gh.common.util.PostCommentUtils
import com.gh.common.util.ToastUtils
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

abstract class BaseArticleDetailCommentViewModel(application: Application, val articleId: String, val communityId: String) : ListViewModel<CommentEntity, CommentItemData>(application) {

    /**
     * mergeListData returns without posting anything while this is null. On the first build it
     * becomes row 0.
     */
    var pinnedItem: CommentItemData? = null

    var position: Int = 0

    val loadResultLiveData = MutableLiveData<LoadResult>()

    var sortType = SortType.OLDEST
        set(value) {
            // Reloads only when the order actually changes, so assigning the current value does
            // not refetch.
            if (value != field) {
                field = value
                load(LoadType.REFRESH)
            }
        }

    /**
     * Each constant holds a field and direction pair, where -1 gives newest first and 1 gives
     * oldest first.
     */
    enum class SortType(var value: String) {
        LATEST("time.create:-1"), OLDEST("time.create:1")
    }

    // A total of -100 marks a failed request
    override fun loadStatusControl(total: Int) {
        // For the first page, a total of 0 gives INIT_EMPTY. With a limit of 20, a total of 7
        // gives INIT_OVER because a short page means nothing is left to load. A failed first page
        // still reports INIT_LOADED.
        if (mCurLoadParams.page == 1) {
            when {
                total == 0 -> mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
                total == -100 -> mLoadStatusLiveData.value = LoadStatus.INIT_LOADED
                total < mOverLimitSize -> mLoadStatusLiveData.value = LoadStatus.INIT_OVER
                else -> mLoadStatusLiveData.value = LoadStatus.INIT_LOADED
            }
        } else {
            // For later pages, any positive total gives LIST_LOADED, even if it is shorter than
            // the limit.
            when (total) {
                -100 -> mLoadStatusLiveData.value = LoadStatus.LIST_FAILED
                0 -> mLoadStatusLiveData.value = LoadStatus.LIST_OVER
                else -> mLoadStatusLiveData.value = LoadStatus.LIST_LOADED
            }
        }
        // A failure keeps the same params for retry and leaves the page unchanged. Success clears
        // the retry and advances the page, for example from 1 to 2.
        if (total == -100) {
            mRetryParams = mCurLoadParams
        } else {
            mRetryParams = null
            mCurLoadParams.page += 1
        }
    }

    /**
     * Rebuilds the full row list rather than appending to it. With withFloor set, three comments
     * get floors 2, 3 and 4.
     */
    fun mergeListData(list: List<CommentEntity>?, withFloor: Boolean = false) {
        if (pinnedItem == null) return
        val itemList = arrayListOf<CommentItemData>()
        val originItem = mResultLiveData.value?.lastOrNull()
        // When no rows exist yet, fresh header rows are built from pinnedItem and a new filter
        // row.
        if (originItem == null) {
            itemList.add(pinnedItem!!)
            itemList.add(CommentItemData(commentFilter = true))
        } else {
            // Keep the two leading header rows already shown
            itemList.add(mResultLiveData.value!![0])
            itemList.add(mResultLiveData.value!![1])
        }
        val isEmpty = list.isNullOrEmpty()
        when {
            // An empty list gets a marker row only when the status matches. For example, an empty
            // list with INIT_LOADED falls through to the else branch and yields just the headers
            // and a footer.
            isEmpty && mLoadStatusLiveData.value == LoadStatus.INIT_EMPTY -> itemList.add(CommentItemData(commentEmpty = true))
            isEmpty && mLoadStatusLiveData.value == LoadStatus.INIT_FAILED -> itemList.add(CommentItemData(isFailed = true))
            else -> {
                list?.also {
                    var floor = 2
                    it.forEach { comment ->
                        if (withFloor) {
                            comment.floor = floor
                        }
                        itemList.add(CommentItemData(commentNormal = comment))
                        if (withFloor) {
                            floor++
                        }
                    }
                }
                // The footer is added after the comments whenever the else branch runs.
                itemList.add(CommentItemData(footer = true))
            }
        }
        // postValue lets this run off the main thread and replaces the whole list in one update.
        mResultLiveData.postValue(itemList)
    }

    /**
     * A zero count shows the label text instead of the number.
     */
    fun formatVoteCount(voteCount: Int) = if (voteCount == 0) "赞同" else voteCount.toString()

    fun formatCountOrDefault(count: Int, defaultComment: String) = if (count == 0) defaultComment else count.toString()

    fun voteComment(comment: CommentEntity) {
        PostCommentUtils.postVote(getApplication(), null, articleId, communityId, null, comment.id, object : PostCommentUtils.PostCommentListener {
            override fun onFailure(e: Throwable) {
                // A 403 response whose detail is "voted" shows a toast, and other 403 responses
                // stay silent. Any non-HTTP error gets the generic failure toast. A null or
                // unparsable error body ends in the catch block.
                if (e is HttpException && e.code() == 403) {
                    try {
                        val response = e.response()?.errorBody()!!.string()
                        if ("voted" == JSONObject(response).getString("detail")) {
                            ToastUtils.showToast("已经点过赞啦！")
                        }
                    } catch (ee: Exception) {
                        ee.printStackTrace()
                    }
                } else {
                    Utils.toast(getApplication(), "网络异常，点赞失败")
                }
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                // The shown list is patched first, and then the change is recorded for other pages
                // to sync.
                updateVotedComment(comment.id ?: "", true)
                comment.id?.also {
                    // The synced count is computed from the original comment, the same vote + 1
                    // that updateVotedComment applies to its clone.
                    SyncPageRepository.addEntity(SyncDataEntity(it, "ARTICLE_COMMENT_VOTE_COUNT", comment.vote + 1))
                    SyncPageRepository.addEntity(SyncDataEntity(it, "ARTICLE_COMMENT_VOTE", true, false, false, true))
                }
            }
        })
    }

    /**
     * Runs after a successful hide and before the caller's callback. It does nothing here, so
     * subclasses add the behaviour.
     */
    open fun onCommentHidden() {

    }

    /**
     * Finds the first row whose normal or top comment has this id and swaps in a clone, so the new
     * row holds a different object. With vote false, the row becomes an unchanged clone. The list
     * is posted even when no row matched.
     */
    private fun updateVotedComment(commentId: String, vote: Boolean) {
        mResultLiveData.value?.also {
            for (i in it.indices) {
                val data = it[i]
                if (data != null && (data.commentNormal != null || data.commentTop != null)) {
                    var comment = data.commentNormal
                    if (comment == null) {
                        comment = data.commentTop
                    }
                    if (comment!!.id == commentId) {
                        val newComment = comment.clone()
                        if (vote) {
                            if (newComment.me == null) newComment.me = MeEntity()
                            newComment.me?.isCommentVoted = true
                            newComment.vote = newComment.vote + 1
                        }
                        if (data.commentNormal != null) {
                            it[i] = CommentItemData(commentNormal = newComment)
                        } else {
                            it[i] = CommentItemData(commentTop = newComment)
                        }
                        break
                    }
                }
            }
            mResultLiveData.postValue(it)
        }
    }

    fun hideComment(commentId: String, callback: () -> Unit) {
        // The callback runs only on success. Failures get no callback.
        RetrofitManager.getInstance(getApplication()).api.hideCommunityArticleComment(communityId, articleId, commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(responseBody: ResponseBody?) {
                        onCommentHidden()
                        callback()
                    }

                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        // Only 403 responses get a specific message. Other failures rely on the
                        // base handling alone.
                        if (e != null && e.code() == 403) {
                            try {
                                val response = e.response()?.errorBody()?.string()
                                // 403059: no permission to hide this comment
                                if (JSONObject(response).getInt("code") == 403059) {
                                    Utils.toast(getApplication(), "权限错误，请刷新后重试")
                                } else {
                                    Utils.toast(getApplication(), e.message())
                                }
                            } catch (ee: Exception) {
                                ee.printStackTrace()
                            }
                        }
                    }
                })
    }

    /**
     * isTop chooses between the pin and unpin calls. The "again" parameter is sent only when it is
     * true.
     */
    fun updateCommentTop(commentId: String, isTop: Boolean, again: Boolean, callback: (flag: Boolean, code: Int) -> Unit) {
        val observable = if (isTop) {
            val params = hashMapOf<String, Any>()
            if (again) {
                params["again"] = again
            }
            RetrofitManager.getInstance(getApplication()).api.commentTop(communityId, articleId, commentId, params)
        } else {
            RetrofitManager.getInstance(getApplication()).api.commentUnTop(communityId, articleId, commentId)
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(responseBody: ResponseBody?) {
                        super.onResponse(responseBody)
                        // On success the callback receives (true, 0).
                        callback(true, 0)
                    }

                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        if (e != null) {
                            val response = e.response()?.errorBody()?.string()
                            // 403095 is passed back to the caller instead of the default handling
                            ErrorHelper.handleError(getApplication(), response, false) { code ->
                                if (code == 403095) {
                                    callback(false, code)
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    }
                })
    }

    enum class LoadResult {
        SUCCESS, NETWORK_ERROR, DELETED
    }

}
