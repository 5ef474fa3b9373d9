/*
 * Loads the signed-in user's video drafts page by page through the list base class, passing the
 * loaded list straight on as the result. Deleting a draft first calls the server and, on success,
 * drops the draft from the loaded list.
 */
package com.gh.gamecenter.video.videomanager

import android.app.Application
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The current user's video drafts, page by page.
 */
class VideoDraftViewModel(application: Application) : ListViewModel<VideoDraftEntity, VideoDraftEntity>(application) {

    override fun provideDataObservable(page: Int): Observable<List<VideoDraftEntity>> {
        // Uses the current user id from UserManager; the page number comes from the base class.
        return RetrofitManager.getInstance(getApplication()).api.getVideoDrafts(UserManager.getInstance().userId, page)
    }

    override fun mergeResultLiveData() {
        // The result is the loaded list as it stands, with no extra rows or mapping.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Deletes the draft on the server; once that succeeds it is also taken out of the loaded
     * list, so the row disappears without a reload.
     */
    fun deleteDraft(id: String) {
        // The request runs on the io scheduler and its result on the main thread, so the LiveData
        // value is set on the main thread.
        RetrofitManager.getInstance(getApplication()).api
                .deleteVideoDraft(UserManager.getInstance().userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // When no list is loaded yet, the method returns before the list update
                        // and the toast.
                        val list = mListLiveData.value?.filter { it.id != id } ?: return
                        mListLiveData.value = list
                        Utils.toast(getApplication(), "删除成功")
                    }

                    override fun onFailure(e: HttpException?) {
                        ErrorHelper.handleError(getApplication(), e?.response()?.errorBody()?.string())
                    }
                })
    }
}
