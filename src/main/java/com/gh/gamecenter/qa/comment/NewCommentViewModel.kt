/*
 * Loads and posts comments for one answer, community article or video, choosing the server
 * endpoints by CommentType. provideDataObservable feeds the paged list, whose result LiveData is
 * passed through unchanged. postComment sends either a top-level comment or a reply and reports
 * the outcome through responseLiveData. Unsent text is kept as drafts in a Room DAO that is only
 * obtained for answer and article types, so the draft calls do nothing for videos. Deleting
 * comments and fetching replies go through video endpoints, and Factory builds the view model from
 * the same ids and flags.
 */
package com.gh.gamecenter.qa.comment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.CommentDraftContainer
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.CommentDraft
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.room.dao.CommentDraftDao
import com.gh.gamecenter.user.ApiResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

open class NewCommentViewModel(application: Application,
                                   private val answerId: String,
                                   private val commentId: String,
                                   private val articleId: String,
                                   private val communityId: String,
                                   private val videoId: String,
                                   private val commentType: CommentType,
                                   private val isVideoAuthor: Boolean)
    : ListViewModel<CommentEntity, CommentEntity>(application) {

    /**
     * On success this emits a response whose data is an empty JSONObject. On failure it emits one
     * with no data, carrying the HttpException when there is one.
     */
    private val responseLiveData = MutableLiveData<ApiResponse<JSONObject>>()

    /**
     * Holds the deleted comment after a successful delete and null after a failed one.
     */
    private val deleteLiveData = MutableLiveData<CommentEntity>()

    /**
     * Stays null for video types, so getDraft returns null and saveDraft and deleteDraft do
     * nothing there.
     */
    private var commentDraftDao: CommentDraftDao? = null

    fun getResponseLiveData(): LiveData<ApiResponse<JSONObject>> = responseLiveData

    fun getDeleteLiveData() = deleteLiveData

    fun getAnswerId() = answerId

    fun getArticleId() = articleId

    fun getCommunityId() = communityId

    fun getVideoId() = videoId

    fun getCommentType() = commentType

    fun isVideoAuthor() = isVideoAuthor

    init {
        // Drafts are only kept for answer and article comments
        if (commentType == CommentType.ANSWER ||
                commentType == CommentType.ANSWER_CONVERSATION ||
                commentType == CommentType.COMMUNITY_ARTICLE ||
                commentType == CommentType.COMMUNITY_ARTICLE_CONVERSATION) {
            commentDraftDao = CommentDraftContainer.getCommentDraftDao()
        }
    }

    /**
     * Each type maps to its own list endpoint, and the conversation types also pass commentId, the
     * comment whose thread is shown. Article comments are requested with the sort value
     * "time.create:1".
     */
    override fun provideDataObservable(page: Int): Observable<List<CommentEntity>> {
        return RetrofitManager.getInstance(getApplication()).api.run {
            when (commentType) {
                CommentType.ANSWER -> getAnswerCommentList(answerId, page)
                CommentType.ANSWER_CONVERSATION -> getAnswerCommentConversationList(answerId, commentId, page)
                CommentType.COMMUNITY_ARTICLE -> getCommunityArticleCommentList(communityId, articleId, "time.create:1", page)
                CommentType.COMMUNITY_ARTICLE_CONVERSATION -> getCommunityArticleCommentConversation(communityId, articleId, commentId, page)
                CommentType.VIDEO -> getVideoCommentList(videoId, page)
                CommentType.VIDEO_CONVERSATION -> getVideoCommentConversationList(videoId, commentId, page)
            }
        }
    }

    /**
     * A null entity posts a top-level comment; otherwise the text is sent as a reply to entity.id.
     * The plain and conversation types of the same target share an endpoint.
     */
    fun postComment(content: String, entity: CommentEntity?) {
        val map = HashMap<String, String>()
        map["content"] = content
        RetrofitManager.getInstance(getApplication()).api.run {
            when (commentType) {
                CommentType.ANSWER, CommentType.ANSWER_CONVERSATION -> {
                    if (entity == null) {
                        postNewCommentToAnswer(answerId, map.toRequestBody())
                    } else {
                        postReplyToAnswerComment(answerId, entity.id, map.toRequestBody())
                    }
                }
                CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION -> {
                    if (entity == null) {
                        postCommentToCommunityArticle(communityId, articleId, map.toRequestBody())
                    } else {
                        postReplyToCommunityArticleComment(communityId, articleId, entity.id, map.toRequestBody())
                    }
                }
                CommentType.VIDEO, CommentType.VIDEO_CONVERSATION -> {
                    if (entity == null) {
                        postNewCommentToVideo(videoId, map.toRequestBody())
                    } else {
                        postReplyToVideoComment(videoId, entity.id, map.toRequestBody())
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // The draft is removed only after the server accepts the text, so a failed
                        // post keeps it.
                        deleteDraft(entity)
                        responseLiveData.value = ApiResponse<JSONObject>().apply { data = JSONObject() }
                        entity?.run {
                            id?.let {
                                // Hands the replied comment's reply count plus one to
                                // SyncPageRepository; for example, a comment showing 3 replies is
                                // pushed as 4. Top-level comments, where entity is null, push
                                // nothing.
                                SyncPageRepository.addEntity(SyncDataEntity(it, "ARTICLE_COMMENT_REPLY_COUNT", this.reply + 1))
                            }
                        }
                    }

                    override fun onFailure(exception: HttpException?) {
                        val apiResponse = ApiResponse<JSONObject>()
                        // The is check also covers a null exception, which falls through to a
                        // response without one.
                        if (exception is HttpException) {
                            apiResponse.httpException = exception
                            responseLiveData.value = apiResponse
                        } else {
                            responseLiveData.value = apiResponse
                        }
                    }
                })
    }

    override fun mergeResultLiveData() {
        // There is no transformation: the list from the server becomes the result as it is.
        mResultLiveData.addSource(mListLiveData) {
            mResultLiveData.value = it
        }
    }

    // Without a replied comment the draft is keyed by the answer or article id
    fun getDraft(entity: CommentEntity?): CommentDraft? {
        return when {
            // A reply draft is keyed by the replied comment's id, or by an empty string when that
            // id is null.
            entity != null -> commentDraftDao?.getDraft(entity.id ?: "")
            commentType == CommentType.ANSWER || commentType == CommentType.ANSWER_CONVERSATION
            -> commentDraftDao?.getDraft(answerId)
            commentType == CommentType.COMMUNITY_ARTICLE || commentType == CommentType.COMMUNITY_ARTICLE_CONVERSATION
            -> commentDraftDao?.getDraft(articleId)
            else -> null
        }
    }

    fun saveDraft(entity: CommentEntity?, draftContent: String) {
        // The draft key is the replied comment's id when it has one; otherwise it is the article
        // id or answer id for those types.
        commentDraftDao?.apply {
            var id = (entity?.id ?: "")
            if (id.isEmpty()) {
                if (commentType == CommentType.COMMUNITY_ARTICLE || commentType == CommentType.COMMUNITY_ARTICLE_CONVERSATION) {
                    id = articleId
                }
                if (commentType == CommentType.ANSWER || commentType == CommentType.ANSWER_CONVERSATION) {
                    id = answerId
                }
            }
            if (draftContent.isNotEmpty()) {
                val draft = CommentDraft(id, draftContent)
                // Updates first and inserts only when no row matched. For example, the first save
                // of a reply to comment c1 updates zero rows and then inserts; insert failures are
                // printed and ignored.
                val result = update(draft)
                if (result <= 0) {
                    try {
                        insert(draft)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Saving empty text removes the draft instead of storing an empty one.
                delete(id)
            }
        }
    }

    fun deleteDraft(entity: CommentEntity?) {
        // Resolves the same key as saveDraft, so the draft removed is the one saved for that reply
        // or top-level comment.
        var id = (entity?.id ?: "")
        if (id.isEmpty()) {
            if (commentType == CommentType.COMMUNITY_ARTICLE || commentType == CommentType.COMMUNITY_ARTICLE_CONVERSATION) {
                id = articleId
            }
            if (commentType == CommentType.ANSWER || commentType == CommentType.ANSWER_CONVERSATION) {
                id = answerId
            }
        }
        commentDraftDao?.delete(id)
    }

    fun deleteComment(entity: CommentEntity) {
        // Always uses the video delete endpoint with this view model's videoId.
        RetrofitManager.getInstance(getApplication()).api
                .deleteVideoComment(videoId, entity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        deleteLiveData.value = entity
                    }

                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        // Null tells observers the delete failed, after the base handler has run.
                        deleteLiveData.value = null
                    }
                })
    }

    /**
     * The videoId parameter shadows the property, so replies can be fetched for any video.
     * resultCallback runs only for a non-null response, and nothing here calls it on failure.
     */
    fun getCommentReply(videoId: String, commentId: String, page: Int, resultCallback: (ArrayList<CommentEntity>) -> Unit) {
        RetrofitManager.getInstance(getApplication()).api
                .getVideoCommentReply(videoId, commentId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ArrayList<CommentEntity>>() {
                    override fun onResponse(response: ArrayList<CommentEntity>?) {
                        response?.let { resultCallback(it) }
                    }
                })
    }


    class Factory(private val application: Application,
                  private val answerId: String,
                  private val commentId: String,
                  private val articleId: String,
                  private val communityId: String,
                  private val videoId: String,
                  private val isVideoAuthor: Boolean,
                  private val commentType: CommentType)
        : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is not checked, and the cast is unchecked. The arguments are reordered to
            // match the view model's constructor, where commentType comes before isVideoAuthor.
            return NewCommentViewModel(application, answerId, commentId, articleId, communityId, videoId, commentType, isVideoAuthor) as T
        }
    }
}
