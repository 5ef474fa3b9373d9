/*
 * Wraps QQ, WeChat and Weibo sign-in behind one singleton that reports each outcome to a
 * LoginCallback tagged with the provider. The SDK clients are built once from the application
 * context in init. Each login call stores its callback in the shared weak callbackRef, so only the
 * most recent caller hears results, including results for other providers. QQ and Weibo finish
 * through the host activity's onActivityResult, which must forward to handleQqActivityResult or
 * handleWeiboActivityResult. WeChat outcomes are pushed in through notifyWechatSuccess or
 * notifyWechatFailure. A successful login delivers a JSONObject with the token, an absolute expiry
 * and the provider's user id.
 */
package com.gh.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.gh.gamecenter.user.LoginTag
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.RuntimeUtils
import com.fenvifen.utils.Utils
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AccessTokenKeeper
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.steam.app.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

object LoginHelper {

    // Properties
    private var accessToken: Oauth2AccessToken? = null
    /**
     * Weak, so a screen holding the callback can still be collected; once it is, every result is
     * dropped without notice. Each login call replaces it.
     */
    private var callbackRef: WeakReference<LoginCallback>? = null
    /**
     * Set only by loginWeibo, so handleWeiboActivityResult does nothing before a Weibo login has
     * started.
     */
    private var ssoHandlerRef: WeakReference<SsoHandler>? = null
    /**
     * One listener is shared by loginQq and handleQqActivityResult, so the QQ auth screen's
     * outcome always takes the same callback path.
     */
    private val qqListener: IUiListener
    private val tencent: Tencent
    private val wxApi: IWXAPI

    init {
        val applicationContext = HaloApp.getInstance().application.applicationContext
        this.tencent = Tencent.createInstance("TENCENT_APP_ID", applicationContext)
        this.wxApi = WXAPIFactory.createWXAPI(applicationContext, "WECHAT_APP_ID", true)
        this.qqListener = object : IUiListener {
            override fun onComplete(responseObj: Any?) {
                Utils.log("QQ \u767b\u5F55\u6210\u529F")  // 'QQ 登录成功'
                // A response that is not a JSONObject is ignored, and the callback hears nothing.
                if (responseObj is JSONObject) {
                    Utils.log("QQLoginComplete")
                    try {
                        tencent.setOpenId(responseObj.getString("openid"))
                        // Gives the session to the Tencent client, so isSessionValid in loginQq
                        // and logoutQq sees it.
                        tencent.setAccessToken(responseObj.getString("access_token"), responseObj.getString("expires_in"))

                        val result = JSONObject()
                        result.put("openid", responseObj.getString("openid"))
                        // Absolute expiry time: current time plus the token's lifetime
                        val expireTime = Utils.getTime(applicationContext) + responseObj.getLong("expires_in")
                        // For example, a getTime of 1000 and an expires_in of 7776000 store
                        // 7777000.
                        result.put("access_token_expire", expireTime)
                        result.put("access_token", responseObj.getString("access_token"))

                        callbackRef?.get()?.onLoginSuccess(LoginTag.qq, result)
                    } catch (e: JSONException) {
                        val errorMsg = "QQ\u767B\u5F55\u6570\u636E\u56DE\u8C03\u5F02\u5E38\uFF1A\uFF1A$e"  // 'QQ登录数据回调异常：：'
                        callbackRef?.get()?.onLoginFailure(LoginTag.qq, errorMsg)
                        Utils.log(errorMsg)
                        e.printStackTrace()
                    }
                }
            }

            override fun onCancel() {
                callbackRef?.get()?.onLoginFailure(LoginTag.qq, "\u767B\u5F55\u53D6\u6D88")  // '登录取消'
                Utils.log("QQ \u767B\u5F55\u53D6\u6D88")  // 'QQ 登录取消'
            }

            override fun onError(error: UiError) {
                callbackRef?.get()?.onLoginFailure(LoginTag.qq, "\u767B\u5F55\u5931\u8D25")  // '登录失败'
                Utils.log("QQ \u767B\u5F55\u5931\u8D25")  // 'QQ 登录失败'
            }
        }
        Utils.log("LoginHelper initialization")
    }

    // Public API
    @JvmStatic
    fun handleQqActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes the QQ auth screen's result to qqListener; if the host activity does not call
        // this from onActivityResult, QQ login never completes.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
    }

    @JvmStatic
    fun notifyWechatSuccess(content: JSONObject) {
        // Goes to whichever callback the last login call registered, even if that call was a QQ or
        // Weibo login.
        callbackRef?.get()?.onLoginSuccess(LoginTag.wechat, content)
    }

    @JvmStatic
    fun notifyWechatFailure(error: String) {
        callbackRef?.get()?.onLoginFailure(LoginTag.wechat, error)
    }

    @JvmStatic
    fun handleWeiboActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ssoHandlerRef?.get()?.authorizeCallBack(requestCode, resultCode, data)
    }

    @JvmStatic
    fun loginQq(loginCallback: LoginCallback, activity: Activity) {
        callbackRef = WeakReference(loginCallback)
        // With a valid session no login screen opens, and this call never reaches the callback.
        if (!tencent.isSessionValid) {
            Utils.log("QQLogin")
            tencent.login(activity, "all", qqListener)
        }
    }

    @JvmStatic
    fun logoutQq() {
        // Logout runs only while a session is valid; otherwise the call does nothing.
        if (tencent.isSessionValid) {
            val context = HaloApp.getInstance().application.applicationContext
            tencent.logout(context)
        }
    }

    @JvmStatic
    fun loginWechat(loginCallback: LoginCallback) {
        callbackRef = WeakReference(loginCallback)
        // Registration is repeated on every login, and its result feeds the failure check below.
        val isRegistered = wxApi.registerApp("WECHAT_APP_ID")
        val request = SendAuth.Req()
        request.scope = "snsapi_userinfo"
        // WeChat returns state with the auth response; here it is set to the app's name.
        request.state = HaloApp.getInstance().application.getString(R.string.app_name)
        val isSent = wxApi.sendReq(request)

        Utils.log("\u5FAE\u4FE1\u6CE8\u518C\u72B6\u6001\uFF1A\uFF1A$isRegistered\n \u53D1\u9001\u72B6\u6001\uFF1A\uFF1A$isSent")  // '微信注册状态：：$isRegistered\n 发送状态：：$isSent'

        // If either step returns false, the failure is reported at once through the callback and a
        // toast. On success nothing is reported here, and the outcome has to arrive through
        // notifyWechatSuccess or notifyWechatFailure.
        if (!isRegistered || !isSent) {
            loginCallback.onLoginFailure(LoginTag.wechat, "\u8BF7\u68C0\u67E5\u662F\u5426\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF")  // '请检查是否安装微信客户端'
            Utils.toast(HaloApp.getInstance().application, "\u8BF7\u68C0\u67E5\u662F\u5426\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF")  // '请检查是否安装微信客户端'
        }
    }

    @JvmStatic
    fun loginWeibo(loginCallback: LoginCallback, activity: Activity) {
        val context: Context = activity
        val authInfo = AuthInfo(context, "WEIBO_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write")
        // The SDK is installed with these credentials on every call, before the SsoHandler is
        // created.
        WbSdk.install(context, authInfo)

        callbackRef = WeakReference(loginCallback)
        // handleWeiboActivityResult forwards activity results to this handler, which then calls
        // the listener below.
        ssoHandlerRef = WeakReference(SsoHandler(activity))
        ssoHandlerRef?.get()?.authorizeClientSso(object : WbAuthListener {
            override fun onSuccess(token: Oauth2AccessToken?) {
                // A null token ends the flow without notifying the callback.
                if (token != null) {
                    // Storing the token and showing the toast are posted to the UI thread, while
                    // the result below is built and delivered on the current thread. The callback
                    // can therefore run before the token is written.
                    RuntimeUtils.getInstance().runOnUiThread(Runnable {
                        accessToken = token
                        val currentToken = accessToken
                        if (currentToken != null && currentToken.isSessionValid()) {
                            AccessTokenKeeper.writeAccessToken(activity, accessToken)
                            Utils.toast(activity, "\u6388\u6743\u6210\u529F")  // '授权成功'
                        }
                    })

                    val result = JSONObject()
                    try {
                        result.put("uid", token.getUid())
                        result.put("access_token", token.getToken())
                        // The expiry is made absolute the same way as for QQ: getExpiresTime is
                        // added to the current getTime value.
                        val expireTime = Utils.getTime(context) + token.getExpiresTime()
                        result.put("access_token_expire", expireTime)
                        result.put("refresh_token", token.getRefreshToken())
                        callbackRef?.get()?.onLoginSuccess(LoginTag.weibo, result)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
            }

            override fun onFailure(error: WbConnectErrorMessage) {
                // Every connect error maps to the same message, which tells the user to install
                // the Weibo client.
                callbackRef?.get()?.onLoginFailure(LoginTag.weibo, "\u5FAE\u535A\u767B\u5F55\u9700\u8981\u5BA2\u6237\u7AEF\u652F\u6301\uFF0C\u8BF7\u5148\u5B89\u88C5\u5FAE\u535A")  // '微博登录需要客户端支持，请先安装微博'
            }

            override fun cancel() {
                callbackRef?.get()?.onLoginFailure(LoginTag.weibo, "\u53D6\u6D88\u6388\u6743")  // '取消授权'
            }
        })
        // Runs right after authorization starts, so accessToken holds the stored token until
        // onSuccess replaces it.
        accessToken = AccessTokenKeeper.readAccessToken(context)
    }

    @JvmStatic
    fun prepareLogin(loginCallback: LoginCallback, context: Activity) {
    }

    // Nested types
    interface LoginCallback {
        fun onLoginFailure(loginTag: LoginTag, error: String)
        /**
         * On success, content holds the provider's user id (openid or uid), access_token and
         * access_token_expire, plus refresh_token for Weibo.
         */
        fun onLoginSuccess(loginTag: LoginTag, content: JSONObject)
    }
}
