/*
 * Backs the video upload screen. On creation it fetches the tag list, the category list and the
 * activity-tag switch into LiveData for the view to observe. A submission starts at
 * uploadPosterAndSubmit, which uploads the cover image, stores its URL in the entity and hands off
 * to submitVideo. submitVideo then picks one path: patch the published video, save or patch a
 * draft, or post a new video with dimensions read from the local file. Each submit path shows
 * waitingDialog before its request and hides it in both callbacks. Results arrive through
 * postResult, draftResult and deleteResult.
 */
package com.gh.gamecenter.video.upload.view

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.gh.base.fragment.WaitingDialogFragment.WaitingDialogData
import com.gh.common.util.ErrorHelper
import com.gh.common.util.GsonUtils
import com.gh.common.util.UploadImageUtils
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.entity.VideoTagEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.google.gson.JsonObject
import com.fenvifen.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException

class UploadVideoViewModel(application: Application) : AndroidViewModel(application) {
    private val api = RetrofitManager.getInstance(getApplication<Application>()).api

    val videoTags = MutableLiveData<List<VideoTagEntity>>()

    val videoCategories = MutableLiveData<List<VideoTagEntity>>()

    /**
     * WaitingDialogData(message, true) shows the dialog and ("", false) hides it.
     */
    val waitingDialog = MediatorLiveData<WaitingDialogData>()

    /**
     * Success carries the new video's _id after a post, or "" after patching a published video.
     * Error carries the HttpException.
     */
    val postResult = MediatorLiveData<Resource<String>>()

    /**
     * Success always carries "", and error always carries a null exception.
     */
    val draftResult = MediatorLiveData<Resource<String>>()

    /**
     * Receives the delete response body as text, or error text on failure. It is "" when there is
     * nothing to read.
     */
    val deleteResult = MutableLiveData<String>()

    /**
     * True only when the server reports status exactly "on". It is false on any other value or on
     * request failure.
     */
    val activityTagStatus = MutableLiveData<Boolean>()

    /**
     * When set, submitVideo patches this published video, whatever isDraft says. Set it before
     * submitting.
     */
    var videoEntity: VideoEntity? = null

    /**
     * When set, saving a draft patches this draft's id instead of creating a new draft.
     */
    var videoDraftEntity: VideoDraftEntity? = null

    var gameEntity: SimpleGameEntity? = null

    /**
     * The three requests run independently, so their LiveData may fill in any order.
     */
    init {
        requestVideoTags()
        requestVideoCategories()
        requestActivityTagStatus()
    }

    fun uploadPosterAndSubmit(isDraft: Boolean, contents: VideoEntity, videoPath: String?, videoPoster: String, watermark: Boolean) {
        waitingDialog.postValue(WaitingDialogData("上传视频封面中...", true))
        val app = getApplication<Application>()
        UploadImageUtils.uploadImage(UploadImageUtils.UploadType.poster, videoPoster, true, object : UploadImageUtils.OnUploadImageListener {
            override fun onSuccess(imageUrl: String) {
                // The remote URL replaces the poster before submitting, so the server receives the
                // uploaded image address.
                contents.poster = imageUrl
                submitVideo(isDraft, contents, videoPath, watermark)
            }

            override fun onProgress(current: Long, total: Long) {}

            override fun onError(e: Throwable?) {
                // On failure nothing is submitted. A 403 is reported as a rejected image and any
                // other error as a network problem.
                waitingDialog.postValue(WaitingDialogData("", false))
                if (e is HttpException && e.code() == 403) {
                    Utils.toast(getApplication<Application>(), "图片违规，请重新编辑")
                } else {
                    Utils.toast(app, "保存失败，请检查网络正常后再重试")
                }
            }

        })
    }

    fun submitVideo(isDraft: Boolean, contents: VideoEntity, videoPath: String?, watermark: Boolean) {
        // The order of these checks matters. An edit with isDraft = true still goes to patchVideo
        // because videoEntity is checked first.
        if (videoEntity != null) {
            // 修改已发布的视频
            val body = contents.toRequestBody()
            patchVideo(body, contents.id)
        } else if (isDraft) {
            // The draft is the Gson form of contents plus local_path. With org.json, put with a
            // null value removes the key, so a null videoPath leaves local_path out.
            val json = JSONObject(GsonUtils.toJson(contents)).put("local_path", videoPath).toString()
            val body = RequestBody.create(MediaType.parse("application/json"), json)
            saveDraft(body)
        } else {
            // Both dimensions stay 0 unless extraction succeeds. A null path, an unreadable file
            // or missing metadata throws inside the try. If only the height fails, the width is
            // still sent, for example 1920 and 0.
            var videoWidth = 0
            var videoHeight = 0
            try {
                val mmr = MediaMetadataRetriever()
                mmr.setDataSource(getApplication<Application>(), Uri.fromFile(File(videoPath)))
                videoWidth = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                videoHeight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                mmr.release()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Adds the watermark flag and the dimensions to the serialized entity. For example, a
            // portrait clip sends width 1080 and height 1920.
            val json = JSONObject(GsonUtils.toJson(contents)).apply {
                put("watermark", watermark)
                put("height", videoHeight)
                put("width", videoWidth)
            }
            val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
            uploadVideo(body)
        }
    }

    private fun uploadVideo(body: RequestBody) {
        waitingDialog.postValue(WaitingDialogData("提交中...", true))
        api.postVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        waitingDialog.postValue(WaitingDialogData("", false))
                        // Stays "" if the body is null or lacks _id. A null body becomes the text
                        // "null", which JSONObject rejects, yet success is still posted.
                        var resultId = ""
                        try {
                            resultId = JSONObject(response?.string().toString()).getString("_id")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        postResult.postValue(Resource.success(resultId))
                    }

                    override fun onFailure(e: HttpException?) {
                        waitingDialog.postValue(WaitingDialogData("", false))
                        postResult.postValue(Resource.error(e))
                    }
                })
    }

    private fun saveDraft(body: RequestBody) {
        waitingDialog.postValue(WaitingDialogData("提交中...", true))

        // A draft id selects PATCH and its absence selects POST. Both requests are scoped to the
        // current user's id.
        val single = if (videoDraftEntity != null) {
            api.patchVideoDraft(UserManager.getInstance().userId, body, videoDraftEntity?.id)
        } else {
            api.postVideoDraft(UserManager.getInstance().userId, body)
        }

        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        waitingDialog.postValue(WaitingDialogData("", false))
                        draftResult.postValue(Resource.success(""))
                    }

                    override fun onFailure(exception: Exception) {
                        waitingDialog.postValue(WaitingDialogData("", false))
                        draftResult.postValue(Resource.error(null))
                    }
                })
    }

    private fun patchVideo(body: RequestBody, id: String) {
        waitingDialog.postValue(WaitingDialogData("提交中...", true))
        api.patchVideo(body, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        waitingDialog.postValue(WaitingDialogData("", false))

                        // A patch never yields an id, so observers get "" on success.
                        postResult.postValue(Resource.success(""))
                    }

                    override fun onFailure(e: HttpException?) {
                        waitingDialog.postValue(WaitingDialogData("", false))
                        postResult.postValue(Resource.error(e))
                    }
                })
    }

    private fun requestActivityTagStatus() {
        api.activityTagStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<JsonObject>() {
                    override fun onSuccess(data: JsonObject) {
                        handleTagStatus(data)
                    }

                    override fun onFailure(exception: Exception) {
                        // false is posted after the base handling, so observers always get a value
                        // even when the request fails.
                        super.onFailure(exception)
                        activityTagStatus.postValue(false)
                    }
                })
    }

    private fun handleTagStatus(data: JsonObject) {
        val status = data.get("status").asString
        // Any status other than exactly "on", such as "off", turns the switch off.
        activityTagStatus.postValue(status == "on")
    }

    private fun requestVideoTags() {
        api.videoTags
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<VideoTagEntity>>() {
                    override fun onSuccess(data: List<VideoTagEntity>) {
                        handleVideoTags(data)
                    }

                    // On failure videoTags is never posted, so observers keep their previous or
                    // empty state.
                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                    }
                })
    }

    private fun handleVideoTags(data: List<VideoTagEntity>) {
        videoTags.postValue(data)
    }

    private fun requestVideoCategories() {
        api.videoCategories
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<VideoTagEntity>>() {
                    override fun onSuccess(data: List<VideoTagEntity>) {
                        handleVideoCategories(data)
                    }

                    // As with tags, categories stay unposted when the request fails.
                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                    }
                })
    }

    private fun handleVideoCategories(data: List<VideoTagEntity>) {
        videoCategories.postValue(data)
    }

    /**
     * Unlike the submit paths, this request shows no waiting dialog.
     */
    fun deleteDraft(id: String) {
        api.deleteVideoDraft(UserManager.getInstance().userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        handleDeleteResponse(response)
                    }

                    // The failure still posts to deleteResult, so observers receive a value on
                    // both outcomes.
                    override fun onFailure(e: HttpException?) {
                        ErrorHelper.handleError(getApplication<Application>(), e?.response()?.errorBody()?.string())
                        deleteResult.postValue(e?.response()?.errorBody()?.string() ?: "")
                    }
                })
    }

    private fun handleDeleteResponse(response: ResponseBody?) {
        // A null body is posted as "".
        val body = response?.string() ?: ""
        deleteResult.postValue(body)
    }
}
