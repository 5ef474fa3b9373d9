/*
 * Sends a request and resends it when no response came back or when a request with a token header
 * got 401 on a URL without "refresh". On such a 401, UserManager refreshes the token, and its
 * success callback rebuilds the request with the new TOKEN header and sends it again. A failed
 * refresh ends the loop and may put the error message in the body. Calls that hit the limit or
 * were stopped are reported to tracking unless the result is 404 or the path is excluded.
 */
package com.gh.gamecenter.retrofit

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.gh.common.exposure.meta.MetaUtil
import com.gh.common.util.DeviceUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.manager.UserManager
import com.fenrovio.assistant.HaloApp
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OkHttpRetryInterceptor(val mContext: Context) : Interceptor {

    companion object {
        const val MAX_RETRY_COUNT = 2
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = doRequest(chain, request)
        var tryCount = 0

        val accessToken = chain.request().header("token")
        val requestUrl = request.url().toString()
        // && binds tighter than ||. So a null response always loops, while a 401 loops only if a
        // token header exists and the URL lacks "refresh".
        while (response == null || accessToken != null && response?.code() == HttpURLConnection.HTTP_UNAUTHORIZED && !requestUrl.contains("refresh")) {
            // With MAX_RETRY_COUNT 2 the body runs at most twice. The third check leaves tryCount
            // at 3, which the tracking check below treats as exhausted.
            if (++tryCount > MAX_RETRY_COUNT) {
                break
            }
            // Validation requests that already carry a non-empty retry header, and logout
            // requests, are never resent. Setting tryCount past the limit still flags them for
            // tracking.
            if (!(requestUrl.contains("users:validate") && !TextUtils.isEmpty(request.header("retry")) || requestUrl.contains(
                    "/logout"
                ))
            ) {
                // A 401 with a token goes through a refresh. A missing response is just sent again
                // with the unchanged request.
                if (response != null && accessToken != null) {
                    UserManager.getInstance().refreshToken(accessToken, object : UserManager.refreshCallBack {
                        override fun onLogin() {
                            val builder = request.newBuilder()
                            val userManager = UserManager.getInstance()
                            builder.header("TOKEN", userManager.getAccessToken())
                            request = builder.build()
                            // Both request and response are replaced, so the loop check, the
                            // tracked path and the return all see the resent call.
                            response = doRequest(chain, request)
                        }

                        override fun onLoginFailure(message: String?) {
                            // Going past the limit makes the next loop check exit and marks the
                            // call for tracking.
                            tryCount = MAX_RETRY_COUNT + 1
                            if (message != null && message.isNotEmpty() && response != null) {
                                response = response!!.newBuilder()?.body(
                                    ResponseBody.create(
                                        MediaType.parse("application/json"),
                                        message
                                    )
                                )?.build()
                            }
                        }
                    })
                } else {
                    response = doRequest(chain, request)
                }
            } else {
                tryCount = MAX_RETRY_COUNT + 1
                break
            }

        }

        val pathSegments = request.url().pathSegments()
        val path = pathSegmentsToString(pathSegments)

        if (tryCount == MAX_RETRY_COUNT + 1 && response?.code() != HttpURLConnection.HTTP_NOT_FOUND && isUserAwareApi(path)) {
            // 还不行，上传错误接口到埋点服务器
            MtaHelper.trackEvent(
                "网络错误",
                "访问接口",
                path,
                "网络状态",
                DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                "光环版本",
                "4.5.2",
                "网络状态",
                DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                "IMEI",
                MetaUtil.getImei(),
                "机型",
                Build.MODEL,
                "厂商",
                Build.MANUFACTURER,
                "Android版本",
                Build.VERSION.RELEASE
            )
        }

        // If every attempt threw, response is still null, and OkHttp's caller gets an IOException
        // instead.
        if (response != null) {
            return response!!
        } else {
            throw IOException("OkHttpRetryInterceptor response is null")
        }
    }

    /**
     * Any exception from proceed is printed and swallowed, and the null result tells the retry
     * loop to send again.
     */
    private fun doRequest(chain: Interceptor.Chain, request: Request): Response? {
        var response: Response? = null
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }

    /**
     * Puts a slash before each segment, so [api, v1, news] gives /api/v1/news and a null list
     * gives an empty string.
     */
    private fun pathSegmentsToString(list: List<String>? = null): String {
        if (list == null) {
            return ""
        }

        val result = StringBuilder()
        for (i in 0 until list.size) {
            result.append('/')
            result.append(list[i])
        }

        return result.toString()
    }

    /**
     * 是否是需要判定是否有登录的接口
     * @param path [String]
     * @return [Boolean]
     */
    private fun isUserAwareApi(path: String?): Boolean {
        // Matching is by substring, so /time also excludes any path that contains it, such as
        // /timeline.
        return when {
            path == null -> false
            path.contains("/collection/upload") -> false
            path.contains("/api/v1d0/log") -> false
            path.contains("/news/stat") -> false
            path.contains("/time") -> false
            path.contains("//") -> false
            else -> true
        }
    }
}
