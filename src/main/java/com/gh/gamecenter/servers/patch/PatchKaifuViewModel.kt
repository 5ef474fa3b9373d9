/*
 * Sends the edit or delete request for one server-calendar entry and reports success through
 * entityLiveData. setEntityAndGameId must run before updateKaifu, because updateKaifu dereferences
 * entity and passes gameId to the API. The network call runs on the io scheduler, and its
 * callbacks run on the main thread. A success, or the 400001 failure code, posts a newly built
 * ServerCalendarEntity. Every other outcome only shows a toast.
 */
package com.gh.gamecenter.servers.patch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class PatchKaifuViewModel(application: Application) : AndroidViewModel(application) {
    private val api: ApiService = RetrofitManager.getInstance(getApplication()).api

    val entityLiveData = MutableLiveData<ServerCalendarEntity>()
    /**
     * Only setEntityAndGameId writes this. It holds the id and time that the result entity copies.
     */
    var entity: ServerCalendarEntity? = null
        private set
    private var gameId: String? = null

    fun setEntityAndGameId(serverEntity: ServerCalendarEntity, gameId: String) {
        this.entity = serverEntity
        this.gameId = gameId
    }

    /**
     * When isUpdate is true, a JSON body is sent through patchKaifu. When it is false, deleteKaifu
     * is called and the name and remark are ignored.
     */
    fun updateKaifu(isUpdate: Boolean, patchName: String, patchRemark: String) {
        val call: Observable<ResponseBody>
        if (isUpdate) {
            // For example, name "S1" and remark "" produce the body {"note":"S1","remark":""}.
            val jsonObject = JSONObject()
            jsonObject.put("note", patchName)
            jsonObject.put("remark", patchRemark)
            val body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
            call = api.patchKaifu(body, gameId, entity!!.id)
        } else {
            call = api.deleteKaifu(gameId, entity!!.id)
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        super.onResponse(response)
                        // A fresh entity is posted instead of changing the held one. For a delete,
                        // only the id is filled in.
                        val entity = ServerCalendarEntity()
                        entity.id = this@PatchKaifuViewModel.entity?.id
                        if (isUpdate) {
                            entity.note = patchName
                            entity.remark = patchRemark
                            // The time is not editable on this screen, so it is copied from the
                            // original entry.
                            entity.time = this@PatchKaifuViewModel.entity?.time!!
                            entityLiveData.postValue(entity)
                        } else {
                            entityLiveData.postValue(entity)
                        }

                        Utils.toast(getApplication(), "提交成功")
                    }

                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        e?.let {
                            // This expects the error body to be a JSON object with an integer code; a
                            // missing body or other format falls through to the generic hint.
                            val code = try {
                                val errorBodyString = it.response()?.errorBody()?.string()
                                JSONObject(errorBodyString).getInt("code")
                            } catch (ex: Exception) {
                                0
                            }
                            // For this code the screen stays open, because nothing is posted.
                            if (code == 403043) {
                                Utils.toast(getApplication(), "提交失败，可能由于数据没有刷新，请5-10分钟后再试")
                                return
                            } else if (code == 400001) { // 删除成功的错误码
                                // This posts the same id-only entity as a successful delete,
                                // whatever the value of isUpdate, so the activity also closes in
                                // this case.
                                val entity = ServerCalendarEntity()
                                entity.id = this@PatchKaifuViewModel.entity?.id
                                entityLiveData.postValue(entity)
                                Utils.toast(getApplication(), "删除成功")
                                return
                            }
                        }

                        // This is reached for a null exception, for any other code, and for the
                        // parse fallback of 0.
                        Utils.toast(getApplication(), R.string.post_failure_hint)
                    }
                })
    }
}
