/*
 * Each load shows the waiting dialog, requests the detail on an io thread, and then on the main
 * thread hides the dialog and either posts a card entity or shows a not-found toast. In both cards
 * the brief is the content with HTML tags removed, shortened to BRIEF_LENGTH. All subscriptions go
 * into one CompositeDisposable that onCleared clears, so callbacks stop once the owner is gone.
 */
package com.gh.gamecenter.qa.editor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.ellipsize
import com.gh.common.util.removeHtmlTags
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the answer or post named by a pasted link, so the editor can insert it as a card. The
 * loaded entity is posted to answerLiveData / articleLiveData; a waiting dialog shows meanwhile.
 */
class LinkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The observer shows or hides the dialog from this data: showWaiting posts the loading text,
     * and hideWaiting the empty one.
     */
    val waitingDialogLiveData = MutableLiveData<WaitingDialogFragment.WaitingDialogData>()
    val articleLiveData = MutableLiveData<ArticleEntity>()
    val answerLiveData = MutableLiveData<AnswerEntity>()

    private val disposables = CompositeDisposable()

    /**
     * @param communityId the forum of the post (the link segment before "articles")
     * @param articleId the post (the link segment after "articles")
     */
    fun loadArticle(communityId: String, articleId: String) {
        showWaiting()
        disposables.add(RetrofitManager.getInstance(getApplication()).api
                .getCommunityArticleDetail(communityId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detail ->
                    hideWaiting()
                    val community = detail.community
                    // When the response has no community id, the id from the link is used, so the
                    // card still names its forum.
                    if (community.id.isNullOrEmpty()) community.id = communityId
                    // The post id likewise falls back to the id from the link when the response's
                    // id is empty.
                    articleLiveData.value = ArticleEntity(
                            id = if (detail.id.isNotEmpty()) detail.id else articleId,
                            title = detail.title,
                            brief = ellipsize(detail.content.removeHtmlTags(), BRIEF_LENGTH),
                            count = detail.count,
                            community = community,
                            user = detail.user,
                            me = detail.me)
                }, { error ->
                    error.printStackTrace()
                    hideWaiting()
                    // On failure nothing is posted to articleLiveData; the observer sees only the
                    // dialog closing and the toast.
                    Utils.toast(getApplication(), "帖子不存在或已被删除")
                }))
    }

    fun loadAnswer(answerId: String) {
        showWaiting()
        disposables.add(RetrofitManager.getInstance(getApplication()).api
                .getAnswerDetail(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detail ->
                    hideWaiting()
                    // The answer card is built field by field; its id falls back to the requested
                    // answerId when the response's is empty.
                    answerLiveData.value = AnswerEntity().apply {
                        id = if (detail.id.isNotEmpty()) detail.id else answerId
                        brief = ellipsize(detail.content.removeHtmlTags(), BRIEF_LENGTH)
                        questions = detail.question
                        user = detail.user
                        vote = detail.vote
                        commentCount = detail.commentCount
                        // The community's id and name are copied into the answer's own flat
                        // fields.
                        communityId = detail.community.id
                        communityName = detail.community.name
                    }
                }, { error ->
                    error.printStackTrace()
                    hideWaiting()
                    // As with posts, a failure posts no answer, only the hidden dialog and this
                    // toast.
                    Utils.toast(getApplication(), "回答不存在或已被删除")
                }))
    }

    private fun showWaiting() {
        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("加载中...", true)
    }

    private fun hideWaiting() {
        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes every pending load, so no LiveData is set after the ViewModel is
        // cleared.
        disposables.clear()
    }

    companion object {
        /**
         * The length passed to ellipsize for the brief of both answer and post cards.
         */
        private const val BRIEF_LENGTH = 100
    }
}
