/*
 * Loads one version of a question's edit history by question id and version id, and publishes it
 * through detailLiveData while loadingDialogLiveData shows and hides a waiting dialog around each
 * request. Moving between versions means calling loadDetail with the shown detail's previous or
 * next version id, and an empty id makes the call do nothing. The Factory is how the question id
 * reaches the constructor.
 */
package com.gh.gamecenter.qa.questions.edit.manager

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.base.fragment.WaitingDialogFragment.WaitingDialogData
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * One version of a question's edit history, stepping to the previous and next versions. The
 * earliest version is the one without a previous version; its id is remembered once seen.
 */
class HistoryDetailViewModel(application: Application, private val questionId: String) : AndroidViewModel(application) {

    val detailLiveData = MutableLiveData<QuestionHistoryDetailEntity>()
    val loadingDialogLiveData = MutableLiveData<WaitingDialogData>()

    // id of the first version of the question, empty until it has been loaded
    var earliestVersionId = ""
        private set

    /**
     * False before any detail has arrived; after that, true exactly when the shown version has no
     * previous version id.
     */
    val isEarliestVersion: Boolean
        get() {
            val current = detailLiveData.value ?: return false
            return current.prevVersionId.isEmpty()
        }

    @SuppressLint("CheckResult")
    fun loadDetail(versionId: String?) {
        // A null or empty id, such as the previous id of the earliest version, sends no request
        // and leaves the dialog untouched.
        if (versionId.isNullOrEmpty()) return
        loadingDialogLiveData.value = WaitingDialogData("加载中...", true)
        RetrofitManager.getInstance(getApplication()).api
                .getQuestionHistoryDetail(questionId, versionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<QuestionHistoryDetailEntity>() {
                    override fun onSuccess(data: QuestionHistoryDetailEntity) {
                        loadingDialogLiveData.value = WaitingDialogData("", false)
                        // This is only set, never cleared, so once the earliest version has been
                        // seen its id stays known while later versions are shown.
                        if (data.prevVersionId.isEmpty()) {
                            earliestVersionId = data.id
                        }
                        detailLiveData.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        loadingDialogLiveData.value = WaitingDialogData("", false)
                        // Only an HTTP error carries a body to read. Reading it may throw, and
                        // then null goes to ErrorHelper, as for any other failure.
                        val errorBody = try {
                            (exception as? HttpException)?.response()?.errorBody()?.string()
                        } catch (e: Exception) {
                            null
                        }
                        ErrorHelper.handleError(getApplication(), errorBody)
                    }
                })
    }

    class Factory(private val questionId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HistoryDetailViewModel(HaloApp.getInstance().application, questionId) as T
        }
    }
}
