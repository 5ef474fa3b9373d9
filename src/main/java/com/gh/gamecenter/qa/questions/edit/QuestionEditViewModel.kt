/*
 * Holds the ask/edit question screen's state and runs its requests on the io scheduler, reporting
 * back on the main thread through LiveData and toasts. selectedTags is shared state: initData
 * fills it, TagsSelectFragment edits it in place, and uploadQuestion posts it. The screen must set
 * questionEntity, the forum and both flags first, since initData, loadDraft and saveDraft read
 * them. A picture is a local path in uploadingPics while it uploads and a url in picLiveData once
 * done; only the urls are posted and drafted.
 */
package com.gh.gamecenter.qa.questions.edit

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.GhMatisseFilter
import com.gh.common.util.GsonUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.UploadImageUtils
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import com.steam.app.R
import com.zhihu.matisse.internal.utils.PathUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * State of the ask/edit question screen: the title and description (bound two ways to the
 * fields), the uploaded pictures, the inserted video, the chosen forum and tags, and the question
 * being edited (null when asking a new one).
 *
 * Publishing: submitQuestion checks the input and loads the forum's tags into tagsLiveData, which
 * opens the tag picker; the picker then calls uploadQuestion. A moderator's patch keeps the
 * question's tags and calls uploadQuestion directly. The outcome arrives in postLiveData.
 *
 * A new question (not opened from search) keeps a local draft: saveDraft on leaving, loadDraft on
 * opening, deleteDraft once it is posted or emptied.
 */
class QuestionEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only submitQuestion and uploadQuestion trim these; drafts keep them as typed.
     */
    var title: String? = null
    var content: String? = null

    /** The question being edited; after a new question is posted, the question just created. */
    var questionEntity: QuestionsDetailEntity? = null
    /**
     * isModeratorPatch keeps initData from replacing selectedTags; isFromSearch turns drafts off.
     */
    var isModeratorPatch = false
    var isFromSearch = false

    /**
     * A forum set before initData wins over the edited question's forum; uploadQuestion falls back
     * to the question's forum, then to an empty id.
     */
    var communityId: String? = null
    var communityName: String? = null

    /** Tags chosen in the tag picker (for a moderator's patch, the question's own tags). */
    val selectedTags = ArrayList<String>()

    /** The forum's tags, once loaded (null when not loaded for the current forum). */
    var communityTags: List<String>? = null
        private set

    /** Uploaded picture urls, in order. */
    val picLiveData = MutableLiveData<ArrayList<String>>()
    /**
     * Null means no video; the body sends zero or one video id.
     */
    val videoLiveData = MutableLiveData<CommunityVideoEntity?>()
    /**
     * Success carries the raw response text; an error carries the HttpException, or null for any
     * other failure.
     */
    val postLiveData = MutableLiveData<Resource<String>>()
    /**
     * Each value either shows the dialog with its text or, with empty text and false, closes it.
     */
    val waitingDialogLiveData = MutableLiveData<WaitingDialogFragment.WaitingDialogData>()

    /** Gets the forum's tags each time the tag picker must open. */
    val tagsLiveData = MutableLiveData<List<String>>()

    /** Local paths of the pictures of the upload running now. */
    val uploadingPics = ArrayList<String>()
    /**
     * submitQuestion refuses to post while this is live and pictures are still pending.
     */
    var uploadDisposable: Disposable? = null

    private var tagsDisposable: Disposable? = null
    private var postDisposable: Disposable? = null

    init {
        picLiveData.value = arrayListOf()
    }

    /**
     * Called once the screen has set the question and forum from its intent: an edited question
     * brings its forum, and (for its writer) its tags as the initial choice.
     */
    fun initData() {
        val entity = questionEntity ?: return
        if (communityId.isNullOrEmpty()) {
            communityId = entity.community.id
            communityName = entity.community.name
        }
        if (!isModeratorPatch) {
            // Replaces any earlier choice with the question's tags.
            selectedTags.clear()
            selectedTags.addAll(entity.tags)
        }
    }

    /**
     * A (new) forum was chosen: tags chosen for another forum no longer apply, and the new forum's
     * tags are fetched ahead of publishing.
     */
    fun onCommunitySelected() {
        // Cleared first so that submitQuestion never reuses another forum's tags; without a forum
        // id nothing is fetched.
        selectedTags.clear()
        communityTags = null
        val id = communityId
        if (id.isNullOrEmpty()) return
        // An older tag request is dropped, and a response counts only if its forum is still
        // current; on error communityTags stays null and submitQuestion fetches the tags itself.
        tagsDisposable?.dispose()
        tagsDisposable = RetrofitManager.getInstance(getApplication()).api
                .getCommunityTags(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tags ->
                    if (id == communityId) communityTags = tags
                }, { it.printStackTrace() })
    }

    /**
     * Uploads the picked pictures (content or file uris) one by one; each url is appended to
     * picLiveData as it arrives. Pictures over the size limit are refused, and at most
     * [MAX_PICTURES] pictures are kept.
     */
    fun uploadPics(uris: List<Uri>) {
        val app = getApplication<Application>()
        val current = picLiveData.value ?: arrayListOf()
        val paths = ArrayList<String>()
        for (uri in uris) {
            // Counts the pictures already uploaded plus those accepted in this pick. Example: with
            // 7 uploaded and 4 picked, 2 are accepted and the third ends the loop with the toast.
            if (current.size + paths.size >= MAX_PICTURES) {
                Utils.toast(app, "最多只能上传${MAX_PICTURES}张图片")
                break
            }
            // A returned message means the picture is refused: it is skipped and the rest still go
            // on.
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
        // With nothing accepted, no dialog opens and uploadingPics keeps its old content.
        if (paths.isEmpty()) return

        uploadingPics.clear()
        uploadingPics.addAll(paths)
        var done = 0
        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("图片上传中 0/${paths.size}", true)
        uploadDisposable = UploadImageUtils.uploadImages(UploadImageUtils.UploadType.question, paths, true,
                object : UploadImageUtils.OnUploadImageListCountListener {
                    // Each callback maps uploaded local paths to urls: the urls are appended in
                    // arrival order and their paths leave uploadingPics. Example: 3 paths show
                    // 0/3, then 1/3 up to 3/3.
                    override fun onProgress(it: MutableMap<String, String>) {
                        // A fresh list is posted rather than changing one already given to
                        // observers.
                        val pics = ArrayList(picLiveData.value ?: arrayListOf())
                        pics.addAll(it.values)
                        picLiveData.value = pics
                        uploadingPics.removeAll(it.keys)
                        done++
                        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("图片上传中 $done/${paths.size}", true)
                    }

                    override fun onFinish() {
                        uploadingPics.clear()
                        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                    }

                    // Urls that arrived before the failure stay; clearing the pending paths in
                    // both callbacks lets submitQuestion post again.
                    override fun onError() {
                        uploadingPics.clear()
                        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                        Utils.toast(getApplication(), "图片上传失败")
                    }
                })
    }

    fun removePic(url: String) {
        val pics = ArrayList(picLiveData.value ?: arrayListOf())
        pics.remove(url)
        picLiveData.value = pics
    }

    /**
     * Checks the question and opens the tag picker (through tagsLiveData). A forum without tags
     * is posted at once.
     */
    fun submitQuestion() {
        val app = getApplication<Application>()
        val id = communityId
        // The checks stop at the first failure, in this order: forum, empty title, short title,
        // running upload, then tags.
        if (id.isNullOrEmpty()) {
            Utils.toast(app, "请选择论坛")
            return
        }
        // Length is counted on the trimmed title: '  abcde ' becomes 'abcde', which is 5 chars and
        // under the minimum of 6, so only the toast shows.
        val questionTitle = title?.trim() ?: ""
        if (questionTitle.isEmpty()) {
            Utils.toast(app, "标题不能为空")
            return
        }
        if (questionTitle.length < MIN_TITLE_LENGTH) {
            Utils.toast(app, "标题至少${MIN_TITLE_LENGTH}个字")
            return
        }
        if (uploadDisposable?.isDisposed == false && uploadingPics.isNotEmpty()) {
            Utils.toast(app, "图片正在上传中，请稍候")
            return
        }

        // Tags already fetched for this forum are reused with no request or dialog.
        val loaded = communityTags
        if (loaded != null) {
            showTagsOrPost(loaded)
            return
        }
        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("加载中...", true)
        // Disposing a request still running from onCommunitySelected leaves this one alone to fill
        // communityTags.
        tagsDisposable?.dispose()
        tagsDisposable = RetrofitManager.getInstance(app).api
                .getCommunityTags(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tags ->
                    waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                    communityTags = tags
                    showTagsOrPost(tags)
                }, { error ->
                    error.printStackTrace()
                    // communityTags stays null, so the next submit asks again.
                    waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                    Utils.toast(getApplication(), R.string.loading_network_error)
                })
    }

    /**
     * A forum without tags posts at once, skipping the one-tag check; otherwise tagsLiveData is
     * set on every submit, even to the same list, so its observers run each time.
     */
    private fun showTagsOrPost(tags: List<String>) {
        if (tags.isEmpty()) {
            uploadQuestion(false)
        } else {
            tagsLiveData.value = tags
        }
    }

    /**
     * Posts the question (or the changes to the edited one).
     *
     * @param checkTags whether at least one tag must have been chosen (the tag picker asks for
     * one; a moderator's patch keeps the question's tags as they are)
     */
    fun uploadQuestion(checkTags: Boolean) {
        val app = getApplication<Application>()
        // showTagsOrPost passes false, so a forum without tags posts an empty tag list.
        if (checkTags && selectedTags.isEmpty()) {
            Utils.toast(app, "请至少选择一个标签")
            return
        }
        val entity = questionEntity
        // Only a new post uses forumId.
        val forumId = communityId ?: entity?.community?.id ?: ""
        val questionTitle = title?.trim() ?: ""
        val description = content?.trim() ?: ""
        // These are copied, so later edits change neither the body nor the stored question.
        val images = ArrayList(picLiveData.value ?: arrayListOf())
        val video = videoLiveData.value
        // Duplicates are removed and first-seen order is kept: ['a', 'b', 'a'] becomes ['a', 'b'].
        val tags = ArrayList(selectedTags.distinct())

        val body = hashMapOf<String, Any?>(
                "title" to questionTitle,
                "description" to description,
                "images" to images,
                "videos" to listOfNotNull(video?.id),
                "tags" to tags)

        val api = RetrofitManager.getInstance(app).api
        // After a new question succeeds, questionEntity holds it, so a further uploadQuestion
        // patches that question instead of posting again.
        val request: Single<ResponseBody> = if (entity?.id != null) {
            api.patchQuestion(entity.id, toRequestBody(body))
        } else {
            api.postQuestion(forumId, toRequestBody(body))
        }
        waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData(app.getString(R.string.post_dialog_hint), true)
        // subscribeOn covers the whole chain, so the body is read on the io scheduler.
        postDisposable = request
                .map { it.string() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                    if (entity == null) {
                        // A missing _id field or an unparsable body gives an empty id.
                        val newId = try {
                            JSONObject(response).optString("_id")
                        } catch (e: Exception) {
                            ""
                        }
                        questionEntity = QuestionsDetailEntity(
                                id = newId,
                                tags = tags,
                                title = questionTitle,
                                description = description,
                                images = images,
                                community = CommunityEntity(forumId, communityName ?: ""),
                                videos = listOfNotNull(video))
                        // The draft is removed only after the post has succeeded.
                        deleteDraft()
                    } else {
                        entity.title = questionTitle
                        entity.description = description
                        entity.images = images
                        entity.tags = tags
                        entity.videos = listOfNotNull(video)
                    }
                    postLiveData.value = Resource.success(response)
                }, { error ->
                    error.printStackTrace()
                    waitingDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
                    postLiveData.value = Resource.error(error as? HttpException)
                })
    }

    // ------------------------------ draft ------------------------------

    private fun draftKey(): String = "question_draft_" + (UserManager.getInstance().userId ?: "")

    /**
     * Once a post sets questionEntity this turns false, so saveDraft on leaving cannot rewrite the
     * draft just deleted.
     */
    private fun draftEnabled(): Boolean = questionEntity == null && !isFromSearch

    /**
     * Restores the saved draft into the fields that are still empty (values restored from saved
     * state win).
     *
     * @param communityId restore only a draft written in this forum; null for any draft
     */
    fun loadDraft(communityId: String?) {
        if (!draftEnabled()) return
        val json = SPUtils.getString(draftKey())
        // An empty value, as deleteDraft writes it, means there is no draft; a draft that fails to
        // parse is ignored too.
        if (json.isNullOrEmpty()) return
        val draft = try {
            GsonUtils.fromJson(json, QuestionDraft::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        // When a forum is given, a draft from another forum or with no forum is skipped whole.
        if (communityId != null && communityId != draft.communityId) return

        // Only empty fields are filled: a restored title 'abc' stays, and an empty draft field
        // never clears one.
        if (title.isNullOrEmpty() && !draft.title.isNullOrEmpty()) title = draft.title
        if (content.isNullOrEmpty() && !draft.content.isNullOrEmpty()) content = draft.content
        val images = draft.images
        if (picLiveData.value.isNullOrEmpty() && !images.isNullOrEmpty()) {
            picLiveData.value = ArrayList(images)
        }
        if (videoLiveData.value == null && draft.video != null) {
            videoLiveData.value = draft.video
        }
    }

    /**
     * Overwrites the single per-user draft, with the fields untrimmed.
     */
    fun saveDraft() {
        if (!draftEnabled()) return
        val draft = QuestionDraft(title, content, ArrayList(picLiveData.value ?: arrayListOf()), videoLiveData.value, communityId)
        SPUtils.setString(draftKey(), GsonUtils.toJson(draft))
    }

    fun deleteDraft() {
        // Runs even when drafts are off, and stores an empty string rather than removing the key.
        SPUtils.setString(draftKey(), "")
    }

    override fun onCleared() {
        super.onCleared()
        // Their callbacks do not run after this.
        tagsDisposable?.dispose()
        postDisposable?.dispose()
    }

    /** The locally kept draft of a new question. */
    private data class QuestionDraft(val title: String? = null,
                                     val content: String? = null,
                                     val images: List<String>? = null,
                                     val video: CommunityVideoEntity? = null,
                                     val communityId: String? = null)

    companion object {
        const val MAX_PICTURES = 9
        private const val MIN_TITLE_LENGTH = 6
    }
}
