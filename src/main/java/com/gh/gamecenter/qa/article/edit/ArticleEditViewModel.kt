/*
 * Holds the editor's state for writing or editing a community post. Draft saves go to the server,
 * as a POST the first time and a PATCH once draftArticle has an id. Picked images are uploaded one
 * by one and each result is reported through imageData. Publishing takes two steps: publishArticle
 * checks the input and emits the forum's tags, cached or freshly fetched. postArticle then sends
 * the post with selectedTags and deletes the draft it came from. Every request drives the shared
 * waiting dialog through showDialogLiveData, and all requests are dropped in onCleared.
 */
package com.gh.gamecenter.qa.article.edit

import android.app.Application
import android.content.Intent
import android.view.Gravity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.GhMatisseFilter
import com.gh.common.util.HtmlUtils
import com.gh.common.util.ToastUtils
import com.gh.common.util.UploadImageUtils
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.qa.entity.ArticleDraftEntity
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
 * State of the write/edit post screen: the forum, the post being edited or the draft being
 * continued, the title and content to save or publish, and the uploaded pictures (local path ->
 * url, so the content can point at the uploaded copies).
 *
 * Drafts are kept on the server (users/{id}/community_article_drafts). Publishing: publishArticle
 * checks the post and opens the tag picker (communityTagsData); the picker calls postArticle and
 * follows postResultLiveData.
 */
class ArticleEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Saving, fetching tags and publishing all need a forum. Without one, a save reports failure
     * and publishing shows a hint.
     */
    var selectedCommunity: CommunityEntity? = null
    /**
     * When set, saves carry article_id and publishing patches this post instead of creating a new
     * one.
     */
    var editArticle: ArticleDetailEntity? = null
    /**
     * Its id decides whether a save creates a new draft or patches this one. It is replaced after
     * each successful save and cleared once deleted.
     */
    var draftArticle: ArticleDraftEntity? = null
    var openArticleInNewPage = false

    /** The title to save or publish (set through updateTitle). */
    var articleTitle = ""
    /** The content to save or publish, with uploaded picture urls in place of local paths. */
    var articleContent = ""

    /** Encoded local path of each uploaded picture -> its url. */
    val uploadedImages = HashMap<String, String>()

    /** Each uploaded picture as it arrives: local path -> url. */
    val imageData = MutableLiveData<Resource<Map<String, String>>>()
    /**
     * Emits (type, saved). saved is false when no forum is chosen or the request fails.
     */
    val saveDraftAndCheckExitLiveData = MutableLiveData<Pair<ArticleEditActivity.SaveDraftType, Boolean>>()
    /** The content of the opened draft. */
    val articleContentData = MutableLiveData<String>()
    /** The forum's tags, each time the tag picker must open. */
    val communityTagsData = MutableLiveData<List<String>>()
    /**
     * hideDialog emits a hidden entry with empty text.
     */
    val showDialogLiveData = MutableLiveData<WaitingDialogFragment.WaitingDialogData>()
    /** Server error bodies, for ErrorHelper. */
    val mError = MutableLiveData<String>()
    /** Outcome of postArticle: the post's id on success. */
    val postResultLiveData = MutableLiveData<Resource<String>?>()

    /** Tags chosen in the tag picker. */
    val selectedTags = ArrayList<String>()
    /**
     * Null while requestTags is fetching, which makes publishArticle fetch the tags itself.
     */
    var communityTags: List<String>? = null
        private set
    /**
     * The forum that communityTags and selectedTags belong to.
     */
    private var tagsCommunityId: String? = null

    /** The running picture upload. */
    var disposable: Disposable? = null

    /**
     * Holds the save, tag, draft and post requests. The picture upload is kept apart in
     * disposable.
     */
    private val disposables = CompositeDisposable()

    private val api get() = RetrofitManager.getInstance(getApplication()).api

    /**
     * A missing user id becomes an empty string.
     */
    private fun userId(): String = UserManager.getInstance().userId ?: ""

    /** Keeps the title to save or publish next. */
    fun updateTitle(title: String) {
        articleTitle = title
    }

    /**
     * Saves articleTitle and articleContent as a draft of the selected forum (a new draft, or the
     * one being continued), then reports (type, saved) in saveDraftAndCheckExitLiveData.
     */
    fun saveDraftAndCheckExit(type: ArticleEditActivity.SaveDraftType) {
        val community = selectedCommunity
        if (community == null) {
            saveDraftAndCheckExitLiveData.value = Pair(type, false)
            return
        }
        val body = hashMapOf<String, Any?>(
                "title" to articleTitle,
                "content" to articleContent,
                "community_id" to community.id)
        // A draft of an edited post stays linked to that post.
        editArticle?.let { body["article_id"] = it.id }

        val draftId = draftArticle?.id
        // Example: the first save posts and records the returned _id, so the next save patches
        // that same draft.
        val request: Single<ResponseBody> = if (draftId.isNullOrEmpty()) {
            api.postArticleDraft(userId(), toRequestBody(body))
        } else {
            api.patchArticleDraft(userId(), draftId, toRequestBody(body))
        }
        // Automatic saves run without the waiting dialog. hideDialog is still sent when they
        // finish.
        if (type != ArticleEditActivity.SaveDraftType.AUTO) {
            showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("保存中...", true)
        }
        disposables.add(request
                .map { it.string() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideDialog()
                    // A patched draft keeps its id. A new draft's id is read from the response
                    // body.
                    val id = if (!draftId.isNullOrEmpty()) draftId else idOf(response)
                    draftArticle = ArticleDraftEntity(
                            id = id,
                            title = articleTitle,
                            content = articleContent,
                            articleId = editArticle?.id ?: "",
                            community = community)
                    saveDraftAndCheckExitLiveData.value = Pair(type, true)
                }, { error ->
                    error.printStackTrace()
                    hideDialog()
                    saveDraftAndCheckExitLiveData.value = Pair(type, false)
                }))
    }

    /**
     * Uploads the pictures picked for the post; each one is reported in imageData as soon as it
     * is uploaded. Pictures over the size limit are refused.
     */
    fun uploadPickedImages(data: Intent) {
        val app = getApplication<Application>()
        val paths = ArrayList<String>()
        for (uri in Matisse.obtainResult(data)) {
            // A non-null result is the reason the picture was refused. It is shown and the picture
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
        // If every picture was refused or unreadable, nothing is uploaded and no dialog appears.
        if (paths.isEmpty()) return

        var done = 0
        // Example with 3 pictures: the dialog shows 0/3, then 1/3, 2/3 and 3/3 as each onProgress
        // arrives.
        showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("图片上传中 0/${paths.size}", true)
        disposable = UploadImageUtils.uploadImages(UploadImageUtils.UploadType.community_article, paths, true,
                object : UploadImageUtils.OnUploadImageListCountListener {
                    override fun onProgress(it: MutableMap<String, String>) {
                        done++
                        showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("图片上传中 $done/${paths.size}", true)
                        // The listener's map is copied before it is posted.
                        imageData.value = Resource.success(HashMap(it))
                    }

                    override fun onFinish() {
                        hideDialog()
                    }

                    override fun onError() {
                        hideDialog()
                        Utils.toast(getApplication(), "图片上传失败")
                    }
                })
    }

    /**
     * Fetches the selected forum's tags ahead of publishing. Tags chosen for another forum are
     * dropped; an edited post starts with its own tags chosen.
     */
    fun requestTags() {
        val community = selectedCommunity ?: return
        // After a switch to another forum, the tags chosen earlier are dropped. If the edited post
        // belongs to the new forum, its own tags are restored.
        if (tagsCommunityId != community.id) {
            selectedTags.clear()
            editArticle?.let { if (it.community.id == community.id) selectedTags.addAll(it.tags) }
        }
        tagsCommunityId = community.id
        // The old cache is cleared first, so publishing cannot use another forum's tags. Tags that
        // arrive after the forum changed again are not stored.
        communityTags = null
        disposables.add(api.getCommunityTags(community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tags ->
                    if (community.id == selectedCommunity?.id) communityTags = tags
                }, { it.printStackTrace() }))
    }

    /**
     * Loads the content of a draft into articleContentData.
     */
    fun openDraft(draftId: String) {
        showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("加载中...", true)
        disposables.add(api.getArticleDraft(userId(), draftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draft ->
                    hideDialog()
                    // Only the content is emitted; the title is not taken from the draft here.
                    articleContentData.value = draft.content
                }, { error ->
                    error.printStackTrace()
                    hideDialog()
                    Utils.toast(getApplication(), R.string.loading_network_error)
                }))
    }

    fun deleteDraft() {
        val draftId = draftArticle?.id
        // Without a saved draft nothing is deleted.
        if (draftId.isNullOrEmpty()) return
        // On success draftArticle becomes null, so the next save creates a new draft.
        disposables.add(api.deleteArticleDraft(userId(), draftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ draftArticle = null }, { it.printStackTrace() }))
    }

    /**
     * Checks the post (forum, title, content), then opens the tag picker through
     * communityTagsData. Hints are centred while the keyboard is up.
     */
    fun publishArticle(keyboardVisible: Boolean) {
        val gravity = if (keyboardVisible) Gravity.CENTER else -1
        val community = selectedCommunity
        if (community == null) {
            ToastUtils.showToast("请选择论坛", gravity)
            return
        }
        if (articleTitle.trim().isEmpty()) {
            ToastUtils.showToast("请输入标题", gravity)
            return
        }
        val text = HtmlUtils.convertToPlainText(articleContent).trim()
        // A post with pictures but no text passes this check.
        if (text.isEmpty() && !articleContent.contains("<img")) {
            ToastUtils.showToast("请输入正文", gravity)
            return
        }
        // The limit applies to the trimmed plain text, not to the HTML.
        if (text.length > MAX_CONTENT_LENGTH) {
            ToastUtils.showToast("正文最多${MAX_CONTENT_LENGTH}个字", gravity)
            return
        }
        // Blocks publishing while an upload disposable exists and is not disposed. Null passes.
        if (disposable?.isDisposed == false) {
            ToastUtils.showToast("图片正在上传中，请稍候", gravity)
            return
        }

        val loaded = communityTags
        // Cached tags are reused only if they belong to the current forum.
        if (loaded != null && tagsCommunityId == community.id) {
            communityTagsData.value = loaded
            return
        }
        showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("加载中...", true)
        disposables.add(api.getCommunityTags(community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tags ->
                    hideDialog()
                    // A fresh fetch also fills the cache for the next publish attempt.
                    tagsCommunityId = community.id
                    communityTags = tags
                    communityTagsData.value = tags
                }, { error ->
                    error.printStackTrace()
                    hideDialog()
                    Utils.toast(getApplication(), R.string.loading_network_error)
                }))
    }

    /**
     * Publishes the post (or the changes to the edited one) with the chosen tags. A draft it was
     * written from is deleted afterwards.
     */
    fun postArticle() {
        val community = selectedCommunity ?: return
        // Repeated tags are sent once, e.g. a, b, a becomes a, b.
        val body = hashMapOf<String, Any?>(
                "title" to articleTitle.trim(),
                "content" to articleContent,
                "tags" to ArrayList(selectedTags.distinct()))
        val edited = editArticle
        val request: Single<ResponseBody> = if (edited != null) {
            // An edit goes to the post's own forum, or to the selected one if the post's forum id
            // is empty.
            api.patchCommunityArticle(edited.community.id.ifEmpty { community.id }, edited.id, toRequestBody(body))
        } else {
            api.postCommunityArticle(community.id, toRequestBody(body))
        }
        showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData(getApplication<Application>().getString(R.string.post_dialog_hint), true)
        disposables.add(request
                .map { it.string() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideDialog()
                    // An edit keeps its id. A new post's id is read from the response.
                    val articleId = edited?.id ?: idOf(response)
                    // Deleting the source draft runs as its own request after a successful post.
                    if (draftArticle != null) deleteDraft()
                    postResultLiveData.value = Resource.success(articleId)
                }, { error ->
                    error.printStackTrace()
                    hideDialog()
                    val httpException = error as? HttpException
                    // Reading the error body may throw, in which case it is treated as absent.
                    val errorBody = try {
                        httpException?.response()?.errorBody()?.string()
                    } catch (e: Exception) {
                        null
                    }
                    // A server error body goes to mError. Without one, a generic failure toast is
                    // shown.
                    if (errorBody != null) {
                        mError.value = errorBody
                    } else {
                        Utils.toast(getApplication(), R.string.post_failure_hint)
                    }
                    // Non-HTTP failures give an error resource with a null exception.
                    postResultLiveData.value = Resource.error(httpException)
                }))
    }

    private fun idOf(response: String): String {
        return try {
            // A missing _id or a body that is not a JSON object both give an empty id.
            JSONObject(response).optString("_id")
        } catch (e: Exception) {
            ""
        }
    }

    private fun hideDialog() {
        showDialogLiveData.value = WaitingDialogFragment.WaitingDialogData("", false)
    }

    override fun onCleared() {
        super.onCleared()
        // Pending requests are dropped; the upload is disposed on its own since it is not in the
        // composite.
        disposables.clear()
        disposable?.dispose()
    }

    companion object {
        private const val MAX_CONTENT_LENGTH = 10000
    }
}
