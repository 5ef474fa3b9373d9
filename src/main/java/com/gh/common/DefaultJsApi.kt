/*
 * Exposes native app features to JavaScript running in a web view. Each @JavascriptInterface
 * method takes one argument from the page, usually a JSON string or plain text read through
 * toString(), and either returns a String or Int at once or starts an app action. JSON payloads
 * are parsed with Gson into small data classes, and a parse failure falls back to a
 * default-constructed object instead of throwing back to the page. View and activity work is
 * wrapped in runOnUiThread or posted to AppExecutor.uiExecutor. Base64 images reach the viewer and
 * share screens through the shared Base64ImageHolder.image field, which is always written before
 * the screen or share is started.
 */
package com.gh.common

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.gh.base.CurrentActivityHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ErrorHelper
import com.gh.common.util.GsonUtils
import com.gh.common.util.LoginHelper
import com.gh.common.util.MessageShareUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NotificationHelper
import com.gh.common.util.PackageUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.ifLogin
import com.gh.common.util.copyTextAndToast
import com.gh.common.util.toRequestBody
import com.gh.common.view.dsbridge.CompletionHandler
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.LoginActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.Badge
import com.gh.gamecenter.entity.MtaEvent
import com.gh.gamecenter.entity.NotificationUgc
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.security.BindPhoneActivity
import com.gh.gamecenter.user.LoginTag
import com.gh.gamecenter.user.UserRepository
import com.google.gson.reflect.TypeToken
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import java.util.HashMap
import java.util.Locale

/**
 * Several methods cast context to Activity or AppCompatActivity, so those calls require the bridge
 * to be built with an activity.
 */
class DefaultJsApi(val context: Context) {

    /**
     * JSON shape for openImage; a malformed payload yields an empty list at position 0.
     */
    data class ImageEvent(var imageList: ArrayList<String> = arrayListOf(), var position: Int = 0)

    /**
     * image is a base64 string, optionally carrying a PNG data URI header; type is passed
     * unchanged to the share utility.
     */
    data class ImageShareEvent(var image: String = "", var type: String = "")

    /**
     * [toast] 吐司
     */
    @JavascriptInterface
    fun toast(msg: Any) {
        /**
         * Uses the application context rather than the bridge's context; any argument type is
         * shown through toString().
         */
        Utils.toast(HaloApp.getInstance().application, msg.toString())
    }

    /**
     * [logMtaEvent] 统计事件
     */
    @JavascriptInterface
    fun logMtaEvent(event: Any) {
        // A parse exception and a null parse result, such as for the JSON literal null, both
        // become an empty MtaEvent, so trackEvent is always called.
        val mtaEvent: MtaEvent = try {
            GsonUtils.getGson().fromJson<MtaEvent>(event.toString(), object : TypeToken<MtaEvent>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: MtaEvent()

        MtaHelper.trackEvent(mtaEvent.name, mtaEvent.key, mtaEvent.value)
    }

    /**
     * [getUserInfo] 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(msg: Any): String {
        val userManager = UserManager.getInstance()
        val userInfoEntity = userManager.userInfo
        // The page gets an empty string when no user info is cached or serialization yields null,
        // and must treat "" as no user.
        return userInfoEntity?.let {
            GsonUtils.toJson(it) ?: ""
        } ?: ""
    }

    /**
     * [getUserToken] 获取用户token
     */
    @JavascriptInterface
    fun getUserToken(msg: Any): String {
        // Only the access token's value is exposed; logged-out callers get "".
        return if (UserManager.getInstance().isLoggedIn) {
            val token = UserManager.getInstance().loginToken
            token.accessToken.value
        } else ""
    }

    /**
     * [login] 调起登录
     */
    @JavascriptInterface
    fun login(msg: Any) {
        // Page-started login is tagged with the same entrance label that bindWechat passes to
        // ifLogin.
        val intent = LoginActivity.createIntentWithEntrance(context, "浏览器")
        context.startActivity(intent)
    }

    /**
     * [refreshUserInfoBadge] 更新用户资料中的 badge
     */
    @JavascriptInterface
    fun refreshUserInfoBadge(msg: Any) {
        val userManager = UserManager.getInstance()
        val userInfoEntity = userManager.userInfo
        // An empty argument clears the badge, but a non-empty one that fails to parse still
        // replaces the old badge with a default Badge.
        if (msg.toString().isNotEmpty()) {
            val badge = try {
                GsonUtils.getGson().fromJson<Badge>(msg.toString(), object : TypeToken<Badge>() {
                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: Badge()
            userInfoEntity?.badge = badge
        } else {
            userInfoEntity?.badge = null
        }
        // The entity is handed back to UserManager even when userInfo was null.
        UserManager.getInstance().setUserInfo(userInfoEntity)
    }

    /**
     * [getChannel] 获取包的渠道
     */
    @JavascriptInterface
    fun getChannel(msg: Any): String {
        return HaloApp.getInstance().channel
    }

    /**
     * [getAppVersionCode] 获取版本号
     */
    @JavascriptInterface
    fun getAppVersionCode(msg: Any): Int {
        return PackageUtils.getVersionCode()
    }

    /**
     * [bindWechat] 微信绑定
     */
    @JavascriptInterface
    fun bindWechat(msg: Any, handler: com.gh.common.view.dsbridge.CompletionHandler<Any>) {
        // The WeChat flow runs only inside ifLogin's block, and the handler is completed only from
        // the callbacks below.
        context.ifLogin(entrance = "浏览器") {
            LoginHelper.loginWechat(object : LoginHelper.LoginCallback {
                override fun onLoginSuccess(loginType: LoginTag, jsonContent: JSONObject) {
                    val map = HashMap<String, String>()
                    // The four WeChat credential fields are copied into a map that toRequestBody
                    // turns into the bind request body.
                    map["openid"] = jsonContent.getString("openid")
                    map["unionid"] = jsonContent.getString("unionid")
                    map["access_token"] = jsonContent.getString("access_token")
                    map["refresh_token"] = jsonContent.getString("refresh_token")
                    // The request runs on the io scheduler and results are observed on the main
                    // thread, so handler.complete and the error handling run there.
                    RetrofitManager.getInstance(HaloApp.getInstance().application).api
                            .postBindWechat(toRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BiResponse<ResponseBody>() {
                                override fun onSuccess(data: ResponseBody) {
                                    handler.complete(true)
                                }

                                override fun onFailure(exception: Exception) {
                                    // The page always gets false first. Only HTTP errors also pass
                                    // their error body to ErrorHelper; other exceptions are
                                    // reported through the false result alone.
                                    handler.complete(false)
                                    if (exception is HttpException) {
                                        ErrorHelper.handleError(HaloApp.getInstance().application, exception.response()?.errorBody()?.string())
                                    }
                                }
                            })
                }

                override fun onLoginFailure(loginType: LoginTag, error: String) {
                    // WeChat login failure ends the JS call with false, and no bind request is
                    // sent.
                    handler.complete(false)
                }
            })
        }
    }

    /**
     * [copyText] 粘贴板
     */
    @JavascriptInterface
    fun copyText(msg: Any) {
        // The argument is copied as text, so a JSON object is copied in its serialized form.
        msg.toString().copyTextAndToast()
    }

    /**
     * [startApp] 启动其他App
     */
    @JavascriptInterface
    fun startApp(msg: Any) {
        PackageUtils.launchApp(HaloApp.getInstance().application, msg.toString())
    }

    /**
     * [openImage] 打开图片浏览
     */
    @JavascriptInterface
    fun openImage(event: Any) {
        // Same fallback as logMtaEvent; a bad payload opens the viewer with an empty list.
        val imageEvent: ImageEvent = try {
            GsonUtils.getGson().fromJson<ImageEvent>(event.toString(), object : TypeToken<ImageEvent>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ImageEvent()

        // When no current activity is held, nothing opens and the page is not told.
        CurrentActivityHolder.getCurrentActivity()?.let {
            val intent = ImageViewerActivity.createIntent(it, imageEvent.imageList, imageEvent.position, "浏览器")
            it.startActivity(intent)
        }
    }

    /**
     * [isInstalled] 判断App有没有安装
     */
    @JavascriptInterface
    fun isInstalled(event: Any): String {
        // Returns "true" only if every listed package is installed. For example, ["a","b"] with
        // only "a" installed returns "false" when it reaches "b". An empty or unparsable list
        // returns "true" because the loop never runs.
        val installApps = PackageUtils.getInstalledPackageNames(HaloApp.getInstance().application)
        val list: ArrayList<String> = try {
            GsonUtils.getGson().fromJson<ArrayList<String>>(event.toString(), object : TypeToken<ArrayList<String>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: arrayListOf()
        for (it in list) {
            if (!installApps.contains(it)) {
                return "false"
            }
        }
        return "true"
    }


    /**
     * [openBase64Image] 打开Base64图片
     */
    @JavascriptInterface
    fun openBase64Image(event: Any) {
        val activity = CurrentActivityHolder.getCurrentActivity()
        val base64Image = event.toString()
        // The image goes through the shared holder, not the intent, so it is set before the viewer
        // starts, and it is set even when no activity is available.
        Base64ImageHolder.image = base64Image
        activity?.let {
            it.startActivity(ImageViewerActivity.getBase64ImageIntent(it, true))
        }
    }

    /**
     * [openNotificationSetting] 打开设置
     */
    @JavascriptInterface
    fun openNotificationSetting(msg: Any) {
        // Needs an AppCompatActivity context to show the dialog.
        NotificationHelper.showNotificationHintDialog(context as AppCompatActivity, NotificationUgc.LOGIN)
    }

    /**
     * [useDarkStatusBarText] 切换StatusBar字体颜色
     */
    @JavascriptInterface
    fun useDarkStatusBarText(msg: Any) {
        runOnUiThread {
            DisplayUtils.setTransparentStatusBar(context as AppCompatActivity)
            // Only the exact string "true" passes true; "TRUE" or "1" pass false.
            DisplayUtils.setLightStatusBar(context, msg.toString() == "true")
        }
    }

    /**
     * [exitWebView] 退出WebView
     */
    @JavascriptInterface
    fun exitWebView(msg: Any) {
        runOnUiThread {
            (context as Activity).finish()
        }
    }

    /**
     * [updateRegulationTestStatus] 更新考试通过状态
     */
    @JavascriptInterface
    fun updateRegulationTestStatus(msg: Any) {
        // The match ignores case, so "PASS" also sets the flag. Any other value leaves the stored
        // status unchanged, so this method never clears it.
        if (msg.toString().toLowerCase(Locale.getDefault()) == "pass") SPUtils.setString("regulation_test_pass_status", "pass")
    }

    /**
     * [getStatusBarHeight] 获取StatusBar高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(msg: Any): String {
        // Returned as a string because the value is read from the bridge's context resources.
        return DisplayUtils.getStatusBarHeight(context.resources).toString()
    }

    /**
     * [getGid] 获取Gid
     */
    @JavascriptInterface
    fun getGid(msg: Any): String {
        return HaloApp.getInstance().gid
    }

    /**
     * [showIncompatibleVersionDialog] 显示不兼容弹窗
     */
    @JavascriptInterface
    fun showIncompatibleVersionDialog(msg: Any) {
        DialogUtils.showLowVersionDialog(context)
    }

    /**
     * [shareBase64Image] 分享Base64图片
     */
    @JavascriptInterface
    fun shareBase64Image(event: Any) {
        // A bad payload gives empty image and type strings, which are still stored and shared.
        val imageShareEvent: ImageShareEvent = try {
            GsonUtils.getGson().fromJson<ImageShareEvent>(event.toString(), object : TypeToken<ImageShareEvent>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ImageShareEvent()
        val activity = CurrentActivityHolder.getCurrentActivity()
        val image = imageShareEvent.image
        // For example, "data:image/png;base64,XYZ" becomes "XYZ", the segment after the first
        // comma. Other data URI types, such as JPEG, pass through with their header intact.
        val base64Image = if (image.startsWith("data:image/png;base64")) image.split(",")[1] else image
        Base64ImageHolder.image = base64Image
        // The current activity is passed as is, even when none is held.
        MessageShareUtils.getInstance(activity).share(activity, imageShareEvent.type)
    }

    /**
     * [bindPhone] 绑定手机号
     */
    @JavascriptInterface
    fun bindPhone(msg: Any) {
        // Opens the phone-change screen with the flag false, and needs no login check here.
        val intent = BindPhoneActivity.getChangePhoneIntent(context, false)
        context.startActivity(intent)
    }

    /**
     * [updateTitle] 更新标题 仅更新 WebActivity
     */
    @JavascriptInterface
    fun updateTitle(msg: Any) {
        // The type check smart-casts context, so setNavigationTitle can be called; in any other
        // context the call does nothing.
        if (context !is WebActivity) return
        runOnUiThread {
            context.setNavigationTitle(msg.toString())
        }
    }

    /**
     * [logoutExitWebViewAndRedirectToLogin] 登出，退出WebView，并重定向至登录页面
     */
    @JavascriptInterface
    fun logoutExitWebViewAndRedirectToLogin() {
        // Logout runs at once on the calling thread. For activities, a task posted 100 ms later
        // calls ifLogin with the internal-page label and no action, then finishes the web page.
        // Other contexts are only logged out.
        UserRepository.getInstance(context).logout()
        if (context is Activity) {
            AppExecutor.uiExecutor.postDelayed(Runnable {
                context.ifLogin("内部网页")
                context.finish()
            }, 100)
        }
    }

    /**
     * [openInNewWebview] 在新的 Webview 打开
     */
    @JavascriptInterface
    fun openInNewWebview(url: Any) {
        runOnUiThread {
            // The argument is opened as a URL through toString(), tagged with the same
            // internal-page label.
            DirectUtils.directToWebView(context, url.toString(), "内部网页")
        }
    }

    /**
     * [getAppVersion] 获取本APP版本名称
     */
    @JavascriptInterface
    fun getAppVersion(msg: Any): String {
        // Returns a fixed string that is not read from the package, unlike getAppVersionCode.
        return "4.5.2"
    }

    /**
     * [isGhzs] 是否为本应用
     */
    @JavascriptInterface
    fun isGhzs(msg: Any): String {
        // Always answers with the string "true", not a boolean.
        return "true"
    }
}
