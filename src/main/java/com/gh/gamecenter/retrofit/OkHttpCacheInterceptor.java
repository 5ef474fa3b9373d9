/*
 * Application interceptor that answers URLs with empty path segments locally, appends a timestamp
 * to each URL, forces cache use when offline, adds identity and client headers, and on a gateway
 * timeout substitutes the body stored in OkHttpCache. OkHttpNetworkInterceptor stores successful
 * timestamped responses under the timestamp-free URL, and this class reads them back under the
 * same key.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.util.GzipUtils;
import com.gh.common.util.NetworkUtils;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.TimestampUtils;
import com.gh.gamecenter.manager.UserManager;
import com.fenrovio.assistant.HaloApp;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

class OkHttpCacheInterceptor implements Interceptor {

    private Context mContext;

    OkHttpCacheInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An empty segment comes from a double or trailing slash, as in "/games//list" or
        // "/games/"; such requests never reach the network and get a local 404 with an "{}" JSON
        // body.
        if (request.url().pathSegments().contains("")) {
            return new okhttp3.Response.Builder().code(404)
                    .request(request)
                    .protocol(Protocol.HTTP_2)
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}"))
                    .message("missing url path")
                    .build();
        }

        // The added timestamp is what the gateway-timeout fallback below checks for, so every
        // request that passes here qualifies for it.
        request = request.newBuilder().url(TimestampUtils.addTimestamp(request.url().toString())).build();
        // 无网络
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            // FORCE_CACHE makes OkHttp answer from its disk cache only, returning a 504 when
            // nothing is stored, which the fallback below then handles.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        String token = UserManager.getInstance().getAccessToken();
        String key = UserManager.getInstance().getDeviceKey();

        // TOKEN and DEVICE headers are added only when their values are non-empty.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder()
                    .addHeader("TOKEN", token)
                    .build();
        }

        if (!TextUtils.isEmpty(key)) {
            request = request.newBuilder()
                    .addHeader("DEVICE", key)
                    .build();
        }
        // User-Agent is removed first because addHeader would otherwise append a second value
        // rather than replace it.
        request = request.newBuilder()
                .addHeader("JNFJ", MetaUtil.getEncodedMeta())
                .addHeader("CHANNEL", HaloApp.getInstance().getChannel())
                .addHeader("VERSION", PackageUtils.getVersionName())
                .addHeader("OAID", HaloApp.getInstance().getOaid())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", HaloApp.getInstance().getUserAgent())
                .build();

        okhttp3.Response response = chain.proceed(request);
        String url = response.request().url().toString();
        // 超时使用缓存
        if (response.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT && url.contains("timestamp")) {
            // If nothing is stored for the timestamp-free URL, the original 504 response is
            // returned unchanged.
            byte[] body = OkHttpCache.getCache(mContext, TimestampUtils.removeTimestamp(url));
            if (body != null) {
                // 缓存内容为Gzip压缩数据
                body = GzipUtils.decompress(body);
                // 返回缓存
                response = response.newBuilder()
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body))
                        .build();
            }
        }
        return response;
    }

    private static String bodyToString(final RequestBody request) {
        try {
            if (request != null) {
                final Buffer buffer = new Buffer();
                request.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
