/*
 * Drives the answer editor. Loading shows the server draft, or the published answer when there is
 * none. Picked images are uploaded and reported one at a time. Saving a draft, publishing and
 * deleting each report through their own LiveData. draftId and draftContent follow the last
 * successful load or save. Deleting or publishing clears draftId. Requests are tracked in a
 * CompositeDisposable cleared in onCleared, except the quiet draft deletion after publishing.
 */
package com.gh.gamecenter.qa.answer.edit

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.GhMatisseFilter
import com.gh.common.util.UploadImageUtils
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import com.steam.app.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * State of the answer editor: the question answered, the answer being edited (answerId and its
 * content; both null for a new answer), the server draft of this answer, and the pictures
 * uploaded for it (encoded local path -> url, so the html can point at the uploaded copies).
 */
class AnswerEditViewModel(application: Application,
                          val answerId: String?,
                          val answerContent: String?,
                          var draftId: String?,
                          val questions: Questions) : AndroidViewModel(application) {

    /** The content of the loaded (or last saved) draft. */
    var draftContent: String? = null

    /** Encoded local path of each inserted picture -> its uploaded url. */
    val uploadedImages = HashMap<String, String>()

    /**
     * On failure carries the HttpException, or null for any other error.
     */
    val postLiveData = MutableLiveData<Resource<ResponseBody>>()
    /**
     * The same LiveData both shows the dialog (second argument true) and hides it (false, with
     * empty text).
     */
    val processDialog = MutableLiveData<WaitingDialogFragment.WaitingDialogData>()
    /** Each uploaded picture as it arrives: local path -> url. */
    val uploadImageLiveData = MutableLiveData<Resource<Map<String, String>>>()
    val finishLiveData = MutableLiveData<Boolean>()
    /** The html of the draft to show in the editor. */
    val draftLiveData = MutableLiveData<String>()
    /** After saving the draft on leaving: true when it was saved, false when it was not. */
    val exitCheckLiveData = MutableLiveData<Boolean>()

    /**
     * Kept apart from disposables so it can be replaced per upload; onCleared disposes it as well.
     */
    var uploadImageDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    /**
     * A getter, so the api is fetched from RetrofitManager on every use rather than cached.
     */
    private val api get() = RetrofitManager.getInstance(getApplication()).api

    /**
     * Loads the user's draft of this answer (of a new answer to this question when answerId is
     * null) into draftLiveData. With no draft, an edited answer shows its published content.
     */
    fun loadDraft() {
        // A new answer queries with an empty answer id, which selects the draft of a new answer to
        // this question.
        disposables.add(api.getUserAnswerDrafts(questions.id, answerId ?: "", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draft ->
                    if (draft.id.isNotEmpty()) draftId = draft.id
                    // An empty draft content counts as no draft, even when the draft has an id.
                    if (draft.content.isNotEmpty()) {
                        draftContent = draft.content
                        draftLiveData.value = draft.content
                    } else {
                        showPublishedContent()
                    }
                }, { error ->
                    error.printStackTrace()
                    // Load errors fall back to the published content as well, so editing an answer
                    // never opens empty if it had text.
                    showPublishedContent()
                }))
    }

    private fun showPublishedContent() {
        // A new answer has no published content, so with no draft nothing is posted and the editor
        // keeps its own state.
        if (!answerId.isNullOrEmpty() && !answerContent.isNullOrEmpty()) {
            draftLiveData.value = answerContent
        }
    }

    /**
     * Uploads the pictures picked for the answer; each one is reported in uploadImageLiveData as
     * soon as it is uploaded. Pictures over the size limit are refused.
     */
    fun uploadPickedImages(data: Intent) {
        val app = getApplication<Application>()
        val paths = ArrayList<String>()
        for (uri in Matisse.obtainResult(data)) {
            // A non-null result is the refusal message, shown as a toast, and that picture is
            // skipped.
            val refused = GhMatisseFilter().filter(app, uri)
            if (refused != null) {
                Utils.toast(app, refused)
                continue
            }
            val path = PathUtils.getPath(app, uri)
            if (path.isNullOrEmpty()) {
                Utils.toast(app, "无法读取该图片")
                continue
            }
            paths.add(path)
        }
        // When every picture was refused or unreadable, no dialog appears and nothing is uploaded.
        if (paths.isEmpty()) return

        // Counts finished uploads for the dialog text only; for 3 pictures it shows 0/3, then 1/3,
        // 2/3 and 3/3.
        var done = 0
        processDialog.value = WaitingDialogFragment.WaitingDialogData("图片上传中 0/${paths.size}", true)
        uploadImageDisposable = UploadImageUtils.uploadImages(UploadImageUtils.UploadType.answer, paths, true,
                object : UploadImageUtils.OnUploadImageListCountListener {
                    override fun onProgress(it: MutableMap<String, String>) {
                        done++
                        processDialog.value = WaitingDialogFragment.WaitingDialogData("图片上传中 $done/${paths.size}", true)
                        // The map is copied, so later changes to the uploader's map do not alter a
                        // value already posted.
                        uploadImageLiveData.value = Resource.success(HashMap(it))
                    }

                    override fun onFinish() {
                        hideDialog()
                    }

                    // After an error the dialog is hidden; pictures already reported in
                    // uploadImageLiveData stay reported.
                    override fun onError() {
                        hideDialog()
                        Utils.toast(getApplication(), "图片上传失败")
                    }
                })
    }

    /**
     * Publishes the answer (or the changes to the edited one); the draft is deleted afterwards.
     */
    fun postAnswer(html: String) {
        val body = toRequestBody(hashMapOf<String, Any?>("content" to html))
        // An existing answer is patched in place; a new one is posted to the question.
        val request: Single<ResponseBody> = if (!answerId.isNullOrEmpty()) {
            api.patchAnswer(answerId, body)
        } else {
            api.postAnswer(questions.id, body)
        }
        processDialog.value = WaitingDialogFragment.WaitingDialogData(getApplication<Application>().getString(R.string.post_dialog_hint), true)
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideDialog()
                    // The draft is deleted before observers hear of success, so draftId is already
                    // null when the editor reacts.
                    deleteDraftQuietly()
                    postLiveData.value = Resource.success(response)
                }, { error ->
                    error.printStackTrace()
                    hideDialog()
                    // Any error that is not an HttpException is posted as an error with no
                    // exception attached.
                    postLiveData.value = Resource.error(error as? HttpException)
                }))
    }

    /**
     * Saves the html as the draft of this answer. On leaving (exit), the outcome is reported in
     * exitCheckLiveData; the periodic save reports nothing.
     */
    fun uploadDraft(html: String, exit: Boolean) {
        // A new answer sends answer_id as an empty string, matching the key used when the draft is
        // loaded.
        val body = toRequestBody(hashMapOf<String, Any?>("content" to html, "answer_id" to (answerId ?: "")))
        if (exit) {
            processDialog.value = WaitingDialogFragment.WaitingDialogData("保存中...", true)
        }
        // The map to a string runs on the io thread, because subscribeOn affects the whole
        // upstream chain.
        disposables.add(api.postAnswerDraft(questions.id, body)
                .map { it.string() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (exit) hideDialog()
                    // A reply that is not JSON, or has no _id, gives "" and the previous draftId
                    // is kept.
                    val id = try {
                        JSONObject(response).optString("_id")
                    } catch (e: Exception) {
                        ""
                    }
                    if (id.isNotEmpty()) draftId = id
                    // Recorded even when no id came back, because the server accepted this html as
                    // the draft.
                    draftContent = html
                    if (exit) exitCheckLiveData.value = true
                }, { error ->
                    error.printStackTrace()
                    // A failed periodic save is silent; only the exit save reports false, so the
                    // editor can decide whether to leave.
                    if (exit) {
                        hideDialog()
                        exitCheckLiveData.value = false
                    }
                }))
    }

    /**
     * Deletes the draft, then closes the editor (finishLiveData), also when deleting failed.
     */
    fun deleteDraft() {
        val id = draftId
        // With no draft there is nothing to delete, and the editor closes at once.
        if (id.isNullOrEmpty()) {
            finishLiveData.value = true
            return
        }
        disposables.add(api.deleteAnswerDrafts(UserManager.getInstance().userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    draftId = null
                    draftContent = null
                    finishLiveData.value = true
                }, { error ->
                    error.printStackTrace()
                    // The editor closes even on failure; draftId and draftContent then keep their
                    // old values.
                    finishLiveData.value = true
                }))
    }

    private fun deleteDraftQuietly() {
        val id = draftId
        if (id.isNullOrEmpty()) return
        // draftId is cleared before the request, so the draft is never deleted twice even if the
        // request fails.
        draftId = null
        // Not added to disposables: it must run to the end even when the editor closes.
        api.deleteAnswerDrafts(UserManager.getInstance().userId, id)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
    }

    private fun hideDialog() {
        processDialog.value = WaitingDialogFragment.WaitingDialogData("", false)
    }

    /**
     * Cancels pending requests and the image upload; the quiet draft deletion keeps running.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        uploadImageDisposable?.dispose()
    }

    /**
     * Hands the editor's arguments to the view model, since the default factory cannot pass
     * constructor values.
     */
    class Factory(private val application: Application,
                  private val answerId: String?,
                  private val answerContent: String?,
                  private val draftId: String?,
                  private val questions: Questions) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Always builds an AnswerEditViewModel whatever modelClass is asked for, so this
            // factory must only be used for that class.
            return AnswerEditViewModel(application, answerId, answerContent, draftId, questions) as T
        }
    }
}
