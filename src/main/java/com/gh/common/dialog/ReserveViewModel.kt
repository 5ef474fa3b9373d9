/*
 * Sends a game reservation request and reports its outcome, and looks up the user's stored
 * appointment mobile number. Both results are exposed through LiveData for a dialog to observe.
 * The mobile lookup starts as soon as the view model is built, while reserve runs only when it is
 * called. Both network calls run on the IO scheduler and deliver their results on the main thread,
 * where the LiveData values are set directly.
 */
package com.gh.common.dialog

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.repository.ReservationRepository
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class ReserveViewModel(application: Application):AndroidViewModel(application) {

    /**
     * Set only when a reservation succeeds; a failed request leaves it unchanged.
     */
    val reservationLiveData = MutableLiveData<Reservation>()
    val mobileLiveData = MutableLiveData<String>()

    /**
     * Runs once per view model instance, so the mobile is fetched before any reserve call and
     * never again.
     */
    init {
        loadAppointmentMobile()
    }

    /**
     * 预约接口
     */
    fun reserve(gameId: String, gameName: String, mobile:String = "") {
        val map = HashMap<String, String>()
        map["game_id"] = gameId
        // An empty mobile leaves the key out of the request body instead of sending an empty
        // value.
        if (mobile.isNotEmpty())
            map["mobile"] = mobile

        RetrofitManager.getInstance(getApplication()).api.createNewGameReservation(toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        parseWechatBind(data)
                    }

                    fun parseWechatBind(data: ResponseBody) {
                        // Falls back to false when the body is not JSON or has no boolean
                        // wechat_bind field.
                        val wechatBind = try {
                            JSONObject(data.string() ?: "").getBoolean("wechat_bind")
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            false
                        }

                        // Comes from the caller's argument, not from the server response.
                        val hasMobile = mobile.isNotEmpty()
                        reservationLiveData.value = Reservation(true, hasMobile, wechatBind)
                        ReservationRepository.addReservation(gameId)
                    }

                    // Only shows a toast, so observers of reservationLiveData get no update on
                    // failure.
                    override fun onFailure(exception: Exception) {
                        Utils.toast((getApplication() as Context), exception.message)
                    }
                })
    }

    private fun loadAppointmentMobile() {
        RetrofitManager.getInstance(getApplication()).api
                .getAppointmentMobile(UserManager.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        parseAppointmentMobile(data)
                    }

                    fun parseAppointmentMobile(data: ResponseBody) {
                        val mobile = try {
                            // A body like ["a","b"] gives "a", and an empty array gives null.
                            val array = JSONArray(data.string())
                            if (array.length() > 0) array.get(0).toString() else null
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            null
                        }

                        // Null covers both a parse error and an empty array, the same value that
                        // onFailure sets.
                        mobileLiveData.value = mobile
                    }

                    override fun onFailure(exception: Exception) {
                        mobileLiveData.value = null
                    }
                })
    }

    class Reservation(val reserved: Boolean = false,
                      val hasMobile: Boolean = false,
                      val wechatBound: Boolean = false)
}
