package com.gh.gamecenter.gamedetail.rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * A rating comment with its replies (the reply page). The page may start from the game and the
 * comment, or only from their ids: [load] fetches what is missing, then the replies page by page.
 */
class RatingReplyViewModel(private var gameId: String?,
                           private var game: GameEntity?,
                           private var commentId: String?,
                           private var comment: RatingComment?,
                           private val showKeyboardIfNeeded: Boolean)
    : ListViewModel<RatingReplyEntity, RatingReplyEntity>(HaloApp.getInstance().application) {

    private val api = RetrofitManager.getInstance(getApplication()).api
    private val disposables = CompositeDisposable()

    private val loadingLiveData = MutableLiveData<WaitingDialogFragment.WaitingDialogData>()
    private val loadResultLiveData = MutableLiveData<Boolean>()

    init {
        if (gameId.isNullOrEmpty()) gameId = game?.id
        if (commentId.isNullOrEmpty()) commentId = comment?.id
    }

    fun getComment(): RatingComment? = comment

    fun getGame(): GameEntity? = game

    /** Whether the page was opened to write a reply right away (the keyboard may be shown). */
    fun shouldShowKeyboard(): Boolean = showKeyboardIfNeeded

    /** The waiting dialog shown while a reply is being posted. */
    fun getLoadingLiveData(): LiveData<WaitingDialogFragment.WaitingDialogData> = loadingLiveData

    /** true once both the game and the comment are known (the head of the page can be shown). */
    fun getLoadResultLiveData(): LiveData<Boolean> = loadResultLiveData

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    override fun provideDataSingle(page: Int): Single<List<RatingReplyEntity>>? {
        val gameId = gameId ?: return null
        val commentId = commentId ?: return null
        return api.getGameCommentReplies(gameId, commentId, page)
    }

    /** Fetches the game and the comment when the page did not get them, then the first page of replies. */
    fun load() {
        val gameId = gameId
        val commentId = commentId
        if (gameId.isNullOrEmpty() || commentId.isNullOrEmpty()) {
            loadResultLiveData.value = false
            return
        }
        val gameSingle: Single<GameEntity> = game?.let { Single.just(it) }
                ?: api.getGameDigest(gameId).singleOrError()
        val commentSingle: Single<RatingComment> = comment?.let { Single.just(it) }
                ?: api.getGameComment(gameId, commentId)
        disposables.add(Single.zip(gameSingle, commentSingle, io.reactivex.functions.BiFunction<GameEntity, RatingComment, Pair<GameEntity, RatingComment>> { g, c -> Pair(g, c) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    game = pair.first
                    comment = pair.second
                    loadResultLiveData.value = true
                    load(LoadType.REFRESH)
                }, { throwable ->
                    throwable.printStackTrace()
                    loadResultLiveData.value = false
                    // Without its comment the page has nothing to show: it shows the "deleted" state.
                    mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
                }))
    }

    /**
     * Posts a reply to the comment (replyId null) or to one of its replies; on success the replies
     * are reloaded and [onSuccess] runs.
     */
    fun postReply(replyId: String?, content: String, onSuccess: () -> Unit) {
        val gameId = gameId ?: return
        val commentId = commentId ?: return
        val json = JSONObject()
        json.put("content", content)
        if (!replyId.isNullOrEmpty()) json.put("reply_id", replyId)
        val body = RequestBody.create(MediaType.parse("application/json"), json.toString())

        loadingLiveData.value = WaitingDialogFragment.WaitingDialogData("正在发表...", true)
        disposables.add(api.postGameCommentReply(gameId, commentId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        loadingLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                        Utils.toast(getApplication(), "回复成功")
                        comment?.let { it.reply = it.reply + 1 }
                        onSuccess()
                        load(LoadType.REFRESH)
                    }

                    override fun onFailure(exception: Exception) {
                        loadingLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                        val error = (exception as? HttpException)?.response()?.errorBody()?.string()
                        ErrorHelper.handleError(getApplication(), error)
                    }
                }))
    }

    /** Likes (or takes back the like of) the comment; [onSuccess] runs once the server took it. */
    fun voteComment(onSuccess: () -> Unit) {
        val gameId = gameId ?: return
        val comment = comment ?: return
        val voted = comment.me.isVoted
        val call = if (voted) api.unvoteGameComment(gameId, comment.id) else api.voteGameComment(gameId, comment.id)
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        comment.me.isVoted = !voted
                        comment.vote = if (voted) comment.vote - 1 else comment.vote + 1
                        onSuccess()
                    }

                    override fun onFailure(exception: Exception) {
                        val error = (exception as? HttpException)?.response()?.errorBody()?.string()
                        ErrorHelper.handleError(getApplication(), error)
                    }
                }))
    }

    /** Likes a reply; [onSuccess] runs once the server took it. */
    fun voteReply(reply: RatingReplyEntity, onSuccess: () -> Unit) {
        val gameId = gameId ?: return
        val commentId = commentId ?: return
        if (reply.me.isVoted) {
            Utils.toast(getApplication(), "已经点过赞啦！")
            return
        }
        disposables.add(api.voteGameCommentReply(gameId, commentId, reply.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        reply.me.isVoted = true
                        reply.vote = reply.vote + 1
                        onSuccess()
                    }

                    override fun onFailure(exception: Exception) {
                        val error = (exception as? HttpException)?.response()?.errorBody()?.string()
                        ErrorHelper.handleError(getApplication(), error)
                    }
                }))
    }

    /** The comment changed on another page (edited): the head of the page shows this one. */
    fun updateComment(comment: RatingComment) {
        this.comment = comment
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    class Factory(private val gameId: String?,
                  private val game: GameEntity?,
                  private val commentId: String?,
                  private val comment: RatingComment?,
                  private val showKeyboardIfNeeded: Boolean) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RatingReplyViewModel(gameId, game, commentId, comment, showKeyboardIfNeeded) as T
        }
    }
}
