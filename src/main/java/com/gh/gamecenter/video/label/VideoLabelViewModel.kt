/*
 * Requests the activity labels once, from init. On the main thread it posts either the list or
 * null to labelList.
 */
package com.gh.gamecenter.video.label

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.ActivityLabelEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The video activity labels; loading starts when the view model is made. A failed load is
 * delivered as null, so the screen can tell it apart from an empty list.
 */
class VideoLabelViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds no value until the first answer arrives. Then it holds a list, which may be empty, or
     * null after a failure.
     */
    val labelList = MutableLiveData<List<ActivityLabelEntity>?>()

    init {
        // This is the only load, since loadLabels is private and nothing outside can start another
        // one.
        loadLabels()
    }

    private fun loadLabels() {
        RetrofitManager.getInstance(getApplication()).api.videoActivityLabels
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<ActivityLabelEntity>>() {
                    override fun onSuccess(data: List<ActivityLabelEntity>) {
                        labelList.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        // The exception itself is dropped, so observers only ever see null.
                        labelList.value = null
                    }
                })
    }
}
