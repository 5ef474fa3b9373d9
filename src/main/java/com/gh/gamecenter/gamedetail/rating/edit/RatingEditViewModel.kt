/*
 * Drives the comment editor for one game. fetchDeviceName and fetchGuideTags fill LiveData that
 * the screen shows. getDraft and saveDraft keep an unsent new comment as JSON in shared
 * preferences, under a key built from the game id. postComment shows the waiting dialog, sends a
 * POST or a PATCH, hides the dialog on either outcome and reports through postResult; a successful
 * new post also blanks the draft. Requests are held in disposables and dropped in onCleared.
 */
package com.gh.gamecenter.gamedetail.rating.edit

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.GsonUtils
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import retrofit2.HttpException

/**
 * The comment editor of a game: the device line, the guide tags of the web editor, the local draft
 * of a new comment and posting (new) or patching (edited) the comment.
 */
class RatingEditViewModel(application: Application, private val game: GameEntity) : AndroidViewModel(application) {

    private val api = RetrofitManager.getInstance(application).api
    private val disposables = CompositeDisposable()

    /** The name of this device, shown when the user chooses to show the device. */
    val deviceName = MutableLiveData<String>()

    /** The tags the web editor suggests for this game. */
    val guideTags = MutableLiveData<List<String>>()

    /** The waiting dialog while posting. */
    val loadingDialog = MutableLiveData<WaitingDialogFragment.WaitingDialogData>()

    /** The result of posting; an error carries the HTTP exception (its body says why). */
    val postResult = MutableLiveData<Resource<String>>()

    /**
     * One draft per game: a game with id "123" uses the key "rating_draft_123".
     */
    private val draftKey: String
        get() = "rating_draft_${game.id}"

    /** The device name: brand and model of the phone, e.g. "Xiaomi MI 9". */
    fun fetchDeviceName() {
        val brand = Build.BRAND ?: ""
        val model = Build.MODEL ?: ""
        // Avoids naming the brand twice when the model already begins with it. Brand "Xiaomi" with
        // model "MI 9" gives "Xiaomi MI 9", while model "xiaomi MI 9" is kept alone. An empty
        // brand always matches, so then only the model is used.
        val name = if (model.startsWith(brand, ignoreCase = true)) model else "$brand $model"
        deviceName.value = name.trim()
    }

    /** Loads the game's guide tags; without them the editor shows no suggestions. */
    fun fetchGuideTags() {
        disposables.add(api.getGameCommentGuideTags(game.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tags -> guideTags.value = tags }, { it.printStackTrace() }))
    }

    /** The draft kept for a new comment of this game, or null. */
    fun getDraft(): RatingComment? {
        val json = SPUtils.getString(draftKey)
        // clearDraft writes an empty string, so a cleared draft reads back as no draft.
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.getGson().fromJson(json, RatingComment::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Keeps a new comment's text, stars and device until it is posted. */
    fun saveDraft(comment: RatingComment) {
        // Replaces any earlier draft of this game.
        SPUtils.setString(draftKey, GsonUtils.toJson(comment))
    }

    private fun clearDraft() {
        SPUtils.setString(draftKey, "")
    }

    /**
     * Posts a new comment (empty commentId) or patches the comment with that id; the outcome goes to
     * [postResult]. A posted new comment drops the draft.
     */
    fun postComment(context: Context, gameId: String, commentId: String, body: RequestBody) {
        loadingDialog.value = WaitingDialogFragment.WaitingDialogData("提交中...", true)
        // An empty commentId means a new comment, sent by POST; any other id edits that comment by
        // PATCH.
        val call = if (commentId.isEmpty()) api.postGameComment(gameId, body) else api.patchGameComment(gameId, commentId, body)
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    loadingDialog.value = WaitingDialogFragment.WaitingDialogData("", false)
                    // Only new comments use the draft, so an edit leaves it alone. The draft key
                    // comes from the constructor's game, not from gameId.
                    if (commentId.isEmpty()) clearDraft()
                    // The success value is the response body read as text.
                    postResult.value = Resource.success(response.string())
                }, { throwable ->
                    loadingDialog.value = WaitingDialogFragment.WaitingDialogData("", false)
                    // A failure that is not HTTP, such as no network, produces an error holding
                    // null, so observers must allow a missing exception.
                    postResult.value = Resource.error(throwable as? HttpException)
                }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Always builds a RatingEditViewModel whatever class is requested; the cast is unchecked.
     */
    class Factory(private val application: Application, private val game: GameEntity) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RatingEditViewModel(application, game) as T
        }
    }
}
