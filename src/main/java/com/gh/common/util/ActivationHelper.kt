/*
 * Builds a JSON body from the device info plus the channel and version name. Each call posts it
 * once on the io scheduler.
 */
package com.gh.common.util

import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Reports the app's activation (its first launch of a version) together with the device info and
 * the install channel.
 */
object ActivationHelper {

    @JvmStatic
    fun sendActivation() {
        val app = HaloApp.getInstance().app
        val body = try {
            val deviceInfo = DeviceUtils.getDeviceInfo(app)
            // A missing channel is sent as an empty string rather than left out.
            deviceInfo.put("channel", HaloApp.getInstance().channel ?: "")
            deviceInfo.put("version", PackageUtils.getVersionName())
            RequestBody.create(MediaType.parse("application/json"), deviceInfo.toString())
        } catch (e: Exception) {
            // Any failure while building the body is logged and ends the call, so nothing is
            // posted.
            e.printStackTrace()
            return
        }

        // Nothing here observes on the main thread, and the success callback only writes a log
        // line.
        RetrofitManager.getInstance(app).api
                .postActivation(body)
                .subscribeOn(Schedulers.io())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        Utils.log("activation reported")
                    }
                })
    }
}
