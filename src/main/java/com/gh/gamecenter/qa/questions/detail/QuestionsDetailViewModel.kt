/*
 * Turns a question and its answer pages into the detail list's rows. Answer pages come through the
 * ListViewModel paging. The question, the invite recommendations and the similar answers are
 * requested here on the io scheduler and handled on the main thread. Each arrival rebuilds the
 * whole row list in mergeItems from the fields kept here, so the rows do not depend on which
 * request finished first. Invite and delete actions report through toasts, updateLiveData and
 * deleteLiveData.
 */
package com.gh.gamecenter.qa.questions.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.ErrorHelper
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.InviteEntity
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Question detail: the question itself (headLiveData) and the pages of its unfolded answers. The
 * shown rows are the answers, preceded by the users recommended for inviting when the question is
 * the user's own; a question without answers shows similar answers from other questions instead.
 */
class QuestionsDetailViewModel(application: Application, private val questionsId: String)
    : ListViewModel<AnswerEntity, QuestionDetailItemData>(application) {

    private val mApi = RetrofitManager.getInstance(application).api

    val headLiveData = MutableLiveData<Resource<QuestionsDetailEntity>>()
    // true when rows changed in place (invite state) and the list must be redrawn
    val updateLiveData = MutableLiveData<Boolean>()
    // posted once the question was deleted
    val deleteLiveData = MutableLiveData<Boolean>()

    /**
     * These hold the results of the side requests; null means not loaded yet, and that decides
     * whether a request is sent again.
     */
    private var questionsDetail: QuestionsDetailEntity? = null
    private var inviteUsers: List<InviteEntity>? = null
    private var similarAnswers: List<AnswerEntity>? = null

    /**
     * Asks only for answers that are not folded, one page per call.
     */
    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>> {
        return mApi.getQuestionsAnswer(questionsId, UrlFilterUtils.getFilterQuery("fold", "false"), page)
    }

    /**
     * Rebuilds the rows whenever an answer page changes; the side requests call mergeItems
     * themselves.
     */
    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mergeItems() }
    }

    /**
     * The question is (re)loaded with the first page and on every refresh or retry, so the header
     * and the answers stay in step.
     */
    override fun load(loadType: LoadType) {
        // Only a NORMAL load made while the header already holds a value skips the question
        // request; the first load and every other load type fetch the question again.
        if (loadType != LoadType.NORMAL || headLiveData.value == null) {
            loadQuestionDetail()
        }
        super.load(loadType)
    }

    override fun loadStatusControl(total: Int) {
        super.loadStatusControl(total)
        // A question without any answer keeps its header row and gets similar answers from
        // elsewhere: the empty first page ends the list rather than emptying the page.
        if (mCurLoadParams.page == 2 && total == 0) {
            mLoadStatusLiveData.value = LoadStatus.INIT_OVER
            // A later empty refresh reuses the kept similar answers; a failed request leaves them
            // null, so the next empty first page asks again.
            if (similarAnswers == null) loadSimilarAnswers()
        }
    }

    private fun mergeItems() {
        val items = arrayListOf<QuestionDetailItemData>()
        val answers = mListLiveData.value ?: emptyList()

        inviteUsers?.let {
            // Before the header loads, the question counts as not owned, so the invite row appears
            // only once loadQuestionDetail succeeds and merges again.
            if (it.isNotEmpty() && questionsDetail?.me?.isContentOwner == true) {
                items.add(QuestionDetailItemData(inviteUsers = it))
            }
        }

        // Example: the owner with 3 recommended users and 2 answers gets one invite row holding
        // all 3 users, followed by the 2 answers.
        answers.forEach { items.add(QuestionDetailItemData(answer = it)) }

        // Similar answers show only while no answer is loaded. Example: 4 of them give a hint row
        // plus 4 rows, and once an answer arrives only the answers remain.
        if (answers.isEmpty() && !similarAnswers.isNullOrEmpty()) {
            items.add(QuestionDetailItemData(similarAnswerHint = "相似问题的回答"))
            similarAnswers?.forEach { items.add(QuestionDetailItemData(similarAnswer = it)) }
        }

        mResultLiveData.value = items
    }

    @SuppressLint("CheckResult")
    private fun loadQuestionDetail() {
        mApi.getQuestionsById(questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<QuestionsDetailEntity>() {
                    override fun onSuccess(data: QuestionsDetailEntity) {
                        questionsDetail = data
                        headLiveData.value = Resource.success(data)
                        // Recommendations are fetched once, and only for the owner;
                        // loadInviteUsers merges on success, so mergeItems runs here only on the
                        // other branch.
                        if (data.me.isContentOwner && inviteUsers == null) {
                            loadInviteUsers()
                        } else {
                            mergeItems()
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        // A non-HTTP error reaches the header as an error carrying null.
                        headLiveData.value = Resource.error(exception as? HttpException)
                    }
                })
    }

    @SuppressLint("CheckResult")
    private fun loadInviteUsers() {
        mApi.getQuestionRecommendInvitees(questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<InviteEntity>>() {
                    override fun onSuccess(data: List<InviteEntity>) {
                        // On failure inviteUsers stays null, so the next successful header load
                        // asks again.
                        inviteUsers = data
                        mergeItems()
                    }
                })
    }

    @SuppressLint("CheckResult")
    private fun loadSimilarAnswers() {
        mApi.getQuestionSimilarAnswers(questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<AnswerEntity>>() {
                    override fun onSuccess(data: List<AnswerEntity>) {
                        // An empty list still counts as loaded and is not requested again.
                        similarAnswers = data
                        mergeItems()
                    }
                })
    }

    /**
     * Lets the server invite suitable users for the question; the invite button then disappears.
     */
    @SuppressLint("CheckResult")
    fun smartInvite() {
        mApi.postQuestionSmartInvite(questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        Utils.toast(getApplication(), "邀请成功")
                        // headLiveData is not posted again; observers learn of the change through
                        // updateLiveData.
                        questionsDetail?.me?.isSmartInvited = true
                        updateLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    /**
     * Invites one of the recommended users to answer; the user's row then shows "invited".
     */
    @SuppressLint("CheckResult")
    fun inviteUser(userId: String) {
        mApi.postQuestionInvite(questionsId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        Utils.toast(getApplication(), "邀请成功")
                        // The user is found by id among the kept recommendations and gets a
                        // MeEntity if it had none; when no user matches, only the redraw is
                        // posted.
                        inviteUsers?.firstOrNull { it.id == userId }?.let { user ->
                            if (user.me == null) user.me = MeEntity()
                            user.me?.isUserInvite = true
                        }
                        updateLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun deleteQuestion() {
        mApi.deleteQuestion(questionsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        Utils.toast(getApplication(), "删除成功")
                        deleteLiveData.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        handleError(exception)
                    }
                })
    }

    private fun handleError(exception: Exception) {
        // Reading the body can itself throw, and non-HTTP errors have no body; in both cases null
        // is passed to ErrorHelper.
        val errorBody = try {
            (exception as? HttpException)?.response()?.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        ErrorHelper.handleError(getApplication(), errorBody)
    }

    /**
     * Uses the application from HaloApp; the unchecked cast holds only when
     * QuestionsDetailViewModel itself is requested.
     */
    class Factory(private val questionsId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return QuestionsDetailViewModel(HaloApp.getInstance().application, questionsId) as T
        }
    }
}
