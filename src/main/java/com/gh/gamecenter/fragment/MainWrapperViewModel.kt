/*
 * Fetches home-screen data from the server and publishes each result through its own LiveData for
 * the UI to observe. Creating the ViewModel requests the bottom navigation bar config at once. The
 * opening dialog and the reserve-game dialog are fetched only when a caller invokes their load
 * methods. Every request is subscribed on the IO scheduler and observed on the main thread, which
 * is why results are assigned with value rather than posted. On failure each LiveData receives
 * null, except the nav bar, which can fall back to the copy held by HomeBottomBarHelper.
 */
package com.gh.gamecenter.fragment

import android.app.Application
import android.preference.PreferenceManager

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.HomeBottomBarHelper
import com.gh.gamecenter.entity.ConcernEntity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.SubjectRecommendEntity
import com.gh.gamecenter.entity.WelcomeDialogEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.fenrovio.assistant.HaloApp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection

import retrofit2.HttpException

class MainWrapperViewModel(application: Application) : AndroidViewModel(application) {

    private val api: ApiService = RetrofitManager.getInstance(getApplication()).api
    private val sensitiveApi: ApiService = RetrofitManager.getInstance(application).sensitiveApi

    private val refreshInterval = 5 * 60 * 1000 // 5分钟

    private val concernLiveData = MutableLiveData<List<ConcernEntity>>()

    private val subjectRecommendLiveData = MutableLiveData<SubjectRecommendEntity>()
    fun getSubjectRecommendLiveData() = subjectRecommendLiveData

    private val welcomeDialogLiveData = MutableLiveData<WelcomeDialogEntity>()
    fun getWelcomeDialogLiveData() = welcomeDialogLiveData

    private val reserveGamesLiveData = MutableLiveData<List<SimpleGameEntity>>()
    fun getReserveGamesLiveData() = reserveGamesLiveData

    init {
        // Runs once per ViewModel instance, so the nav bar is requested as soon as the screen
        // creates the ViewModel.
        loadHomeNavBar()
    }

    private fun loadHomeNavBar() {
        val halo = HaloApp.getInstance()
        sensitiveApi.getHomeNavBar(halo.channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<SubjectRecommendEntity>() {
                    override fun onSuccess(data: SubjectRecommendEntity) {
                        // The helper is updated before the LiveData, so an observer that reads the
                        // helper during dispatch already sees the new config.
                        HomeBottomBarHelper.setHomeBottomBar(data)
                        subjectRecommendLiveData.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        // A 404 is treated as no nav bar configured: observers get null and the
                        // helper is reset to an empty entity. Any other error reuses the config
                        // the helper already holds.
                        if (exception is HttpException && exception.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            subjectRecommendLiveData.value = null
                            // 如果为空 则info内字段为空
                            HomeBottomBarHelper.setHomeBottomBar(SubjectRecommendEntity())
                        } else {
                            subjectRecommendLiveData.value = HomeBottomBarHelper.getHomeBottomBar()
                        }
                    }
                })
    }

    fun loadOpeningDialog() {
        // The id and time of the last shown opening dialog are sent to the server. When nothing is
        // stored, the defaults are an empty id and time 0.
        val lastOpeningDialogId = PreferenceManager.getDefaultSharedPreferences(getApplication()).getString("last_opening_dialog_id", "")
        val lastOpeningDialogTime = PreferenceManager.getDefaultSharedPreferences(getApplication()).getLong("last_opening_dialog_time", 0)
        // The server receives "first" when isFirstLaunch is true, otherwise "not_first_time".
        val launchType = if (HaloApp.getInstance().isFirstLaunch) "first" else "not_first_time"
        val halo = HaloApp.getInstance()
        sensitiveApi.getOpeningDialog(halo.channel, lastOpeningDialogId, lastOpeningDialogTime, launchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<WelcomeDialogEntity>() {
                    override fun onSuccess(data: WelcomeDialogEntity) {
                        welcomeDialogLiveData.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        // Null on any failure lets observers treat it as no dialog to show.
                        welcomeDialogLiveData.value = null
                    }
                })
    }

    /**
     * 获取预约弹窗游戏列表
     */
    fun loadReserveDialog() {
        // When the user is not logged in, nothing is requested and the LiveData keeps its previous
        // value.
        if (CheckLoginUtils.isLogin()) {
            val userId = UserManager.getInstance().userId
            api.getReserveDialog(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BiResponse<List<SimpleGameEntity>>() {
                override fun onSuccess(data: List<SimpleGameEntity>) {
                    reserveGamesLiveData.value = data
                }

                override fun onFailure(exception: Exception) {
                    reserveGamesLiveData.value = null
                }
            })
        }
    }

    fun isChannelInRange(): Boolean {
        // A non-numeric channel gives null and so false. For example, channel "1020" returns true
        // and "1051" returns false.
        val channel = HaloApp.getInstance().channel.toIntOrNull()
        return channel != null && channel in 1001..1050
    }

    companion object
}
