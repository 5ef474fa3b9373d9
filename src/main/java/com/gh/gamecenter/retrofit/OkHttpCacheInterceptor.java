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
        if (request.a().j().contains("")) {
            return new okhttp3.Response.Builder().code(404)
                    .request(request)
                    .protocol(Protocol.HTTP_2)
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}"))
                    .a("missing url path")
                    .build();
        }

        request = request.newBuilder().a(TimestampUtils.addTimestamp(request.a().toString())).d();
        // 无网络
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.b)
                    .d();
        }
        String token = UserManager.getInstance().getAccessToken();
        String key = UserManager.getInstance().getDeviceKey();

        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder()
                    .b("TOKEN", token)
                    .d();
        }

        if (!TextUtils.isEmpty(key)) {
            request = request.newBuilder()
                    .b("DEVICE", key)
                    .d();
        }
        request = request.newBuilder()
                .b("JNFJ", MetaUtil.getEncodedMeta())
                .b("CHANNEL", HaloApp.getInstance().getChannel())
                .b("VERSION", PackageUtils.getVersionName())
                .b("OAID", HaloApp.getInstance().getOaid())
                .b("User-Agent")
                .b("User-Agent", HaloApp.getInstance().getUserAgent())
                .d();

        okhttp3.Response response = chain.proceed(request);
        String url = response.a().a().toString();
        // 超时使用缓存
        if (response.c() == 504 && url.contains("timestamp")) {
            byte[] body = OkHttpCache.getCache(mContext, TimestampUtils.removeTimestamp(url));
            if (body != null) {
                // 缓存内容为Gzip压缩数据
                body = GzipUtils.decompress(body);
                // 返回缓存
                response = response.newBuilder()
                        .code(200)
                        .a("OK")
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
                return buffer.q();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
