/*
 * Fetches the current user's overview and the fans and play charts as one zipped request. It posts
 * the three rows, or an error, to data as a Resource on the main thread.
 */
package com.gh.gamecenter.video.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.VideoDataItem
import com.gh.gamecenter.entity.VideoDataOverViewEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * The current user's video statistics, as the rows of the data page: the overview first, then
 * the daily fans chart, then the daily play count chart.
 */
class VideoDataViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds no value until loadData first answers. After that, each call posts exactly one success
     * or one error.
     */
    val data = MutableLiveData<Resource<ArrayList<VideoDataItem>>>()

    /**
     * The three requests run together; the rows are only delivered when all of them succeed, and
     * any failure is delivered as an error (with its HTTP exception when there is one).
     */
    fun loadData() {
        val api = RetrofitManager.getInstance(getApplication()).api
        // The user id is read on every call, so a reload after a user switch asks for the new
        // user.
        val userId = UserManager.getInstance().userId

        // The zip function fixes the row order: overview, then fans, then play, whatever order the
        // three answers arrive in.
        Single.zip(api.getVideoDataOverview(userId),
                api.getVideoDataChart(userId, "fan"),
                api.getVideoDataChart(userId, "play"),
                Function3<VideoDataOverViewEntity, LinkedHashMap<String, Int>, LinkedHashMap<String, Int>, ArrayList<VideoDataItem>> { overview, fans, play ->
                    arrayListOf(VideoDataItem(videoDataOverView = overview),
                            VideoDataItem(videoFans = fans),
                            VideoDataItem(videoPlay = play))
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ArrayList<VideoDataItem>>() {
                    override fun onSuccess(data: ArrayList<VideoDataItem>) {
                        this@VideoDataViewModel.data.value = Resource.success(data)
                    }

                    override fun onFailure(exception: Exception) {
                        // Only an HTTP failure keeps its exception. Any other error is posted with
                        // a null exception.
                        this@VideoDataViewModel.data.value = Resource.error(exception as? HttpException)
                    }
                })
    }
}
