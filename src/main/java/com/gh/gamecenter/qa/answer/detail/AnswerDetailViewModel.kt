/*
 * Loads one answer and runs the reader's, author's and moderator's actions on it through Retrofit
 * and RxJava. Each request runs on the io scheduler and its result is delivered on the main
 * thread. Handlers first change the cached answerDetail and its me flags, then post to the
 * matching LiveData, so observers read the new state. Vote results are also pushed to
 * SyncPageRepository so other pages can update their counts.
 */
package com.gh.gamecenter.qa.answer.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.history.HistoryHelper
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.CollectionUtils
import com.gh.common.util.ErrorHelper
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.entity.VoteEntity
import com.gh.gamecenter.eventbus.EBDeleteDetail
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.user.ApiResponse
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * One answer page: loads the answer (answerLiveData, kept in answerDetail) and performs the
 * reader's and the moderator's actions on it. Each action reports through its own LiveData; the
 * local answerDetail is updated first, so observers can redraw from it.
 */
class AnswerDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when the view model is built; every request below uses this api.
     */
    private val mApi = RetrofitManager.getInstance(application).api

    /**
     * Null until the first successful load. Action handlers that touch it use safe calls, so an
     * action finishing before the load only posts its LiveData.
     */
    var answerDetail: AnswerDetailEntity? = null

    /**
     * Holds either data on success or throwable, plus httpException for HTTP failures, on error.
     */
    val answerLiveData = MutableLiveData<ApiResponse<AnswerDetailEntity>>()
    // the new "commentable" state was saved
    val commentableLiveData = MutableLiveData<Boolean>()
    // true: added to favourites, false: removed
    val favoriteLiveData = MutableLiveData<Boolean>()
    val voteLiveData = MutableLiveData<ApiResponse<VoteEntity>>()
    // true: the author is followed now, false: following failed
    val followLiveData = MutableLiveData<Boolean>()
    val foldLiveData = MutableLiveData<Boolean>()
    val hideLiveData = MutableLiveData<Boolean>()
    val highlightLiveData = MutableLiveData<Boolean>()
    // true: opposed now, false: opposition withdrawn
    val opposeLiveData = MutableLiveData<Boolean>()

    /**
     * The subscription is not kept, so the request is never cancelled when the view model is
     * cleared.
     */
    @SuppressLint("CheckResult")
    fun getAnswerDetail(answerId: String, entrance: String) {
        mApi.getAnswerDetail(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<AnswerDetailEntity>() {
                    override fun onSuccess(data: AnswerDetailEntity) {
                        // Cached before posting, so an observer reading answerDetail in onChanged
                        // already sees the new answer.
                        answerDetail = data
                        answerLiveData.value = ApiResponse(data)
                        HistoryHelper.insertAnswerEntity(data)
                        MtaHelper.trackEvent("详情页面", "答案详情", entrance)
                    }

                    override fun onFailure(exception: Exception) {
                        // httpException is set only for an HttpException; throwable is always set,
                        // so a failed response is never empty.
                        answerLiveData.value = ApiResponse<AnswerDetailEntity>().apply {
                            if (exception is HttpException) httpException = exception
                            throwable = exception
                        }
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun voteAnswer(answerId: String) {
        mApi.postVoteAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<VoteEntity>() {
                    override fun onSuccess(data: VoteEntity) {
                        answerDetail?.let {
                            it.me.isAnswerVoted = true
                            // The server's count wins. When it is absent, the local count is
                            // raised by one, so 12 becomes 13.
                            it.vote = data.vote ?: it.vote + 1
                            syncVote(answerId, it.vote, true)
                        }
                        Utils.toast(getApplication(), "已赞同")
                        voteLiveData.value = ApiResponse(data)
                    }

                    override fun onFailure(exception: Exception) {
                        handleVoteError(exception)
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun cancelVoteAnswer(answerId: String) {
        mApi.postUnvoteAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<VoteEntity>() {
                    override fun onSuccess(data: VoteEntity) {
                        answerDetail?.let {
                            it.me.isAnswerVoted = false
                            // Without a server count the local count falls by one but not below
                            // zero: 5 becomes 4, and 0 stays 0.
                            it.vote = data.vote ?: Math.max(it.vote - 1, 0)
                            syncVote(answerId, it.vote, false)
                        }
                        Utils.toast(getApplication(), "取消赞同")
                        voteLiveData.value = ApiResponse(data)
                    }

                    override fun onFailure(exception: Exception) {
                        handleVoteError(exception)
                    }
                })
    }

    /**
     * Two sync entries are posted per vote change, the new count and the voted flag, under the
     * same answer id.
     */
    private fun syncVote(answerId: String, vote: Int, voted: Boolean) {
        SyncPageRepository.addEntity(SyncDataEntity(answerId, "ANSWER_VOTE_COUNT", vote))
        SyncPageRepository.addEntity(SyncDataEntity(answerId, "ANSWER_VOTE", voted, false, false, true))
    }

    private fun handleVoteError(exception: Exception) {
        // The callback always returns false, so ErrorHelper still runs its default handling,
        // including for 403008.
        ErrorHelper.handleError(getApplication(), errorBodyOf(exception), false) { code ->
            if (code == 403008) {
                // Already voted on the server: show it as voted.
                answerDetail?.me?.isAnswerVoted = true
            }
            false
        }
        // Posted after the local flag may have been set, so observers see isAnswerVoted already
        // true for 403008.
        voteLiveData.value = ApiResponse<VoteEntity>().apply {
            if (exception is HttpException) httpException = exception
            throwable = exception
        }
    }

    @SuppressLint("CheckResult")
    fun opposeAnswer(answerId: String) {
        mApi.postOpposeAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // Opposing also clears the voted flag locally; the vote count is left
                        // unchanged here.
                        answerDetail?.me?.let {
                            it.isAnswerOpposed = true
                            it.isAnswerVoted = false
                        }
                        opposeLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        ErrorHelper.handleError(getApplication(), errorBodyOf(exception))
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun cancelOpposeAnswer(answerId: String) {
        mApi.postUnopposeAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // Cancelling leaves isAnswerVoted as it is, so a vote withdrawn by
                        // opposing does not come back.
                        answerDetail?.me?.isAnswerOpposed = false
                        opposeLiveData.value = false
                    }

                    override fun onFailure(exception: Exception) {
                        ErrorHelper.handleError(getApplication(), errorBodyOf(exception))
                    }
                })
    }

    /**
     * Goes through CollectionUtils rather than mApi, so no error body reaches ErrorHelper; a
     * failure only shows a toast.
     */
    fun collectAnswer(answerId: String) {
        CollectionUtils.postCollection(getApplication(), answerId, CollectionUtils.CollectionType.answer, object : CollectionUtils.OnCollectionListener {
            override fun onSuccess() {
                answerDetail?.me?.isAnswerFavorite = true
                favoriteLiveData.value = true
            }

            override fun onError() {
                Utils.toast(getApplication(), "收藏失败")
            }
        })
    }

    fun cancelCollectAnswer(answerId: String) {
        CollectionUtils.deleteCollection(getApplication(), answerId, CollectionUtils.CollectionType.answer, object : CollectionUtils.OnCollectionListener {
            override fun onSuccess() {
                answerDetail?.me?.isAnswerFavorite = false
                favoriteLiveData.value = false
            }

            override fun onError() {
                Utils.toast(getApplication(), "取消收藏失败")
            }
        })
    }

    /**
     * Follows the answer's author.
     */
    @SuppressLint("CheckResult")
    fun follow(userId: String) {
        mApi.postFollowing(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the success path changes isFollower; a failure leaves it as it was and
                    // posts false.
                    answerDetail?.me?.isFollower = true
                    followLiveData.value = true
                }, {
                    ErrorHelper.handleError(getApplication(), errorBodyOf(it))
                    followLiveData.value = false
                })
    }

    /**
     * Moderator: folds the answer (or submits the fold for review, by the moderator's permission).
     */
    @SuppressLint("CheckResult")
    fun foldAnswer(answerId: String) {
        mApi.postFoldAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // A permission value of 0 leaves fold unchanged locally. Any other value,
                        // or missing me or permissions (null != 0), marks the answer folded. The
                        // LiveData gets true either way.
                        if (answerDetail?.me?.moderatorPermissions?.foldAnswer != 0) {
                            answerDetail?.fold = true
                        }
                        foldLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        ErrorHelper.handleError(getApplication(), errorBodyOf(exception))
                        foldLiveData.value = false
                    }
                })
    }

    /**
     * Moderator: highlights (加精) the answer, or submits it for review.
     */
    @SuppressLint("CheckResult")
    fun highlightAnswer(answerId: String) {
        mApi.postHighlightAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // Uses the same rule as folding, but with highlightAnswer permission and
                        // isHighlighted.
                        if (answerDetail?.me?.moderatorPermissions?.highlightAnswer != 0) {
                            answerDetail?.isHighlighted = true
                        }
                        highlightLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        ErrorHelper.handleError(getApplication(), errorBodyOf(exception))
                        highlightLiveData.value = false
                    }
                })
    }

    /**
     * Author: closes or reopens the answer's comments.
     */
    @SuppressLint("CheckResult")
    fun updateCommentable(answerId: String, commentable: Boolean) {
        // Sends a body of the form {"commentable": false}. The same value is written locally and
        // posted only after the server accepts it.
        mApi.patchAnswerCommentable(answerId, toRequestBody(mapOf("commentable" to commentable)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        answerDetail?.commentable = commentable
                        Utils.toast(getApplication(), if (commentable) "评论已恢复" else "评论已关闭")
                        commentableLiveData.value = commentable
                    }

                    override fun onFailure(exception: Exception) {
                        ErrorHelper.handleError(getApplication(), errorBodyOf(exception))
                    }
                })
    }

    /**
     * Author or moderator: deletes the answer; the pages showing it hear of it through
     * EBDeleteDetail.
     */
    @SuppressLint("CheckResult")
    fun deleteAnswer(answerId: String) {
        mApi.deleteAnswer(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    // answerDetail is not touched here; the page learns of the deletion only
                    // through the EBDeleteDetail event.
                    override fun onSuccess(data: ResponseBody) {
                        Utils.toast(getApplication(), "删除成功")
                        HistoryHelper.deleteAnswerEntity(answerId)
                        EventBus.getDefault().post(EBDeleteDetail(answerId))
                    }

                    override fun onFailure(exception: Exception) {
                        ErrorHelper.handleError(getApplication(), errorBodyOf(exception))
                    }
                })
    }

    /**
     * Reports how long the answer was read, by community, entrance and the column it was opened
     * from.
     */
    fun reportReadTime(answerId: String, answer: AnswerDetailEntity, seconds: Int, entrance: String, path: String, specialColumn: SpecialColumn?) {
        // A community with no name is reported as an empty string in both events and in the log
        // line.
        val communityName = answer.community.name ?: ""
        MtaHelper.trackTimedEvent("答案阅读量_社区加位置", seconds, communityName, path)
        MtaHelper.trackTimedEvent("答案阅读量_按位置", seconds, path, answerId)
        // For answer a1 read for 30 seconds in community X with no column, the last argument is
        // "answer_id=a1;seconds=30;community=X;column=".
        LogUtils.logEvent("answer_read", path, entrance,
                "answer_id=$answerId;seconds=$seconds;community=$communityName;column=${specialColumn?.name ?: ""}")
    }

    /**
     * Returns null for non-HTTP errors, a missing body, or a read that throws. OkHttp's
     * ResponseBody can be read only once, so a second read of the same error body yields nothing
     * useful.
     */
    private fun errorBodyOf(throwable: Throwable): String? {
        return try {
            (throwable as? HttpException)?.response()?.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
    }
}
