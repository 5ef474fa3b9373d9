/*
 * Fetches the substitute-games list from the API in the background and writes the raw response
 * text into SPUtils under one key, replacing what was there.
 */
package com.gh.common.util

import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Keeps the server's list of substitute games (games shown in place of others for this device
 * and user) in the app's preferences, as the JSON received. The list depends on the device and
 * on who is logged in, so it is fetched again at start-up, on a new device id and on login and
 * logout.
 */
object GameSubstituteRepositoryHelper {

    private const val SP_KEY = "game_substitutes"

    /**
     * Fetches the list and replaces the stored one; a failed fetch keeps the stored list.
     */
    @JvmStatic
    fun refreshSubstituteGames() {
        // No observeOn is applied here and the subscription is not kept, so the request runs to
        // completion on its own.
        RetrofitManager.getInstance(HaloApp.getInstance().app).api
                .getGameSubstitutes()
                .subscribeOn(Schedulers.io())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // string() reads the whole body, which OkHttp allows only once. The text
                        // is stored without checking its content.
                        SPUtils.setString(SP_KEY, data.string())
                    }
                })
    }
}
