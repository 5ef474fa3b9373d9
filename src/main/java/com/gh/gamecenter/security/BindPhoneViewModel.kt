/*
 * Drives a two-step phone binding and a two-step phone change against ApiService, and reports
 * results through three LiveData fields that a screen observes. In each flow the send step posts
 * the phone number and device info, keeps the returned service_id in mServiceId and posts true to
 * sendCodeLiveData. The confirm step then sends that stored service_id with the user's code and
 * posts to bindResultLiveData. Requests run on the io scheduler and callbacks on the main thread.
 * HTTP errors are decoded from the error body's JSON "code" and routed to a conflict entity,
 * LoginUtils.showErrorDetail or LoginUtils.showErrorHint.
 */
package com.gh.gamecenter.security

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.gh.common.util.DeviceUtils
import com.gh.common.util.LoginUtils
import com.gh.common.util.ToastUtils
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.google.gson.Gson
import com.fenvifen.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException

class BindPhoneViewModel(application: Application) : AndroidViewModel(application) {

    private val api: ApiService
    /**
     * Set only by a successful send step (sendBindCode or sendRebindCode) and read by both confirm
     * steps, so a confirm call needs a prior successful send; both flows share this one value, so
     * the latest send wins.
     */
    private lateinit var mServiceId: String

    /**
     * Receives true after either send step succeeds; nothing here ever sets it to false.
     */
    val sendCodeLiveData = MutableLiveData<Boolean>()
    /**
     * True after either confirm step succeeds; false only when a confirm step fails with code
     * 403202, while other failures leave it unchanged.
     */
    val bindResultLiveData = MutableLiveData<Boolean>()
    /**
     * Posted when either send step fails with code 400150, holding the error body's "detail"
     * object parsed by Gson.
     */
    val conflictUserLiveData = MutableLiveData<ConflictUserEntity>()

    init {
        api = RetrofitManager.getInstance(getApplication()).api
    }

    fun sendBindCode(phoneNum: String, context: Context) {
        val device = DeviceUtils.getDeviceInfo(getApplication())
        // Builds a body such as {"mobile": phoneNum, "device": ...}, with the device info added
        // alongside the number.
        val body = JSONObject(hashMapOf("mobile" to phoneNum)).apply { put("device", device) }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString())
        // First argument 1 marks the sending request; bindPhoneWithCode calls the same endpoint
        // with 2.
        api.bindPhone(1, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    val json = JSONObject(data.string())
                    // Keeps service_id for the confirm step; org.json getString throws
                    // JSONException if the key is absent.
                    mServiceId = json.getString("service_id") ?: ""
                    sendCodeLiveData.value = true
                }

                override fun onFailure(e: Exception) {
                    super.onFailure(e)
                    // Only HttpException is decoded here; every other failure gets only
                    // super.onFailure.
                    if (e is HttpException) {
                        try {
                            // A missing error body is turned into an exception so it lands in the
                            // same catch as unparsable JSON or a missing "code", which shows the
                            // network toast.
                            val string = e.response()?.errorBody()?.string() ?: throw NullPointerException()
                            val data = JSONObject(string)
                            val code = data.getInt("code")
                            // Any code other than 400150 and 403202 goes to showErrorHint; no
                            // branch here sets sendCodeLiveData.
                            when (code) {
                                400150 -> {
                                    val detailJo = data.getJSONObject("detail")
                                    val conflictEntity = Gson().fromJson(detailJo.toString(),
                                        ConflictUserEntity::class.java)
                                    conflictUserLiveData.value = conflictEntity
                                }

                                403202 -> {
                                    // Passes the whole error JSON, not just the code.
                                    LoginUtils.showErrorDetail(context, data)
                                }
                                else -> {
                                    LoginUtils.showErrorHint(context, code)
                                }
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            Utils.toast(context, "无法获取验证码，请检查你的网络状态")
                        }
                    }
                }
            })
    }

    /**
     * Needs mServiceId from a successful sendBindCode; the body carries mobile, service_id, code
     * and device.
     */
    fun bindPhoneWithCode(phoneNum: String, code: String, context: Context) {
        val device = DeviceUtils.getDeviceInfo(getApplication())
        val body = JSONObject(hashMapOf(
            "mobile" to phoneNum,
            "service_id" to mServiceId,
            "code" to code
        )).apply { put("device", device) }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString())
        // Second step on the same endpoint, marked by 2.
        api.bindPhone(2, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    ToastUtils.showToast("手机号绑定成功")
                    bindResultLiveData.value = true
                }

                override fun onFailure(e: Exception) {
                    super.onFailure(e)
                    if (e is HttpException) {
                        try {
                            val string = e.response()?.errorBody()?.string() ?: throw NullPointerException()
                            val data = JSONObject(string)
                            val code = data.getInt("code")
                            // Only this code reports false to bindResultLiveData, so observers
                            // waiting for a result get no value for other errors.
                            if (code == 403202) {
                                bindResultLiveData.value = false
                                LoginUtils.showErrorDetail(context, data)
                            } else {
                                LoginUtils.showErrorHint(context, code)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            Utils.toast(context, "无法完成绑定，请检查你的网络状态")
                        }
                    }
                }
            })
    }

    /**
     * Same flow as sendBindCode but calls reBindPhone with both the old and new numbers; success
     * and error handling, including the 400150 conflict path, match it and write to the same
     * LiveData fields, so observers cannot tell which flow produced a value.
     */
    fun sendRebindCode(oldPhoneNum: String, phoneNum: String, context: Context) {
        val device = DeviceUtils.getDeviceInfo(getApplication())
        val body = JSONObject(hashMapOf(
            "old_mobile" to oldPhoneNum,
            "mobile" to phoneNum
        )).apply { put("device", device) }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString())
        api.reBindPhone(1, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    val json = JSONObject(data.string())
                    // Overwrites any service_id an earlier bind send stored.
                    mServiceId = json.getString("service_id") ?: ""
                    sendCodeLiveData.value = true
                }

                override fun onFailure(e: Exception) {
                    super.onFailure(e)
                    if (e is HttpException) {
                        try {
                            val string = e.response()?.errorBody()?.string() ?: throw NullPointerException()
                            val data = JSONObject(string)
                            val code = data.getInt("code")
                            when (code) {
                                400150 -> {
                                    val detailJo = data.getJSONObject("detail")
                                    val conflictEntity = Gson().fromJson(detailJo.toString(),
                                        ConflictUserEntity::class.java)
                                    conflictUserLiveData.value = conflictEntity
                                }

                                403202 -> {
                                    LoginUtils.showErrorDetail(context, data)
                                }
                                else -> {
                                    LoginUtils.showErrorHint(context, code)
                                }
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            Utils.toast(context, "无法获取验证码，请检查你的网络状态")
                        }
                    }
                }
            })
    }

    /**
     * Confirm step for the number change; needs mServiceId from a successful sendRebindCode and,
     * like bindPhoneWithCode, posts false only for code 403202.
     */
    fun rebindPhoneWithCode(oldPhoneNum: String, phoneNum: String, code: String, context: Context) {
        val device = DeviceUtils.getDeviceInfo(getApplication())
        val body = JSONObject(hashMapOf(
            "old_mobile" to oldPhoneNum,
            "mobile" to phoneNum,
            "service_id" to mServiceId,
            "code" to code
        )).apply { put("device", device) }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString())
        api.reBindPhone(2, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    ToastUtils.showToast("手机号更换成功")
                    bindResultLiveData.value = true
                }

                override fun onFailure(e: Exception) {
                    super.onFailure(e)
                    if (e is HttpException) {
                        try {
                            val string = e.response()?.errorBody()?.string() ?: throw NullPointerException()
                            val data = JSONObject(string)
                            val code = data.getInt("code")
                            if (code == 403202) {
                                bindResultLiveData.value = false
                                LoginUtils.showErrorDetail(context, data)
                            } else {
                                LoginUtils.showErrorHint(context, code)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            Utils.toast(context, "无法完成绑定，请检查你的网络状态")
                        }
                    }
                }
            })
    }

}
