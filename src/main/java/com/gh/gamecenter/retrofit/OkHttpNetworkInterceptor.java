/*
 * Network interceptor that rewrites Cache-Control on every response so OkHttp's disk cache keeps
 * it, and copies successful timestamped responses into OkHttpCache under the URL with the
 * timestamp removed. Online, max-age is recomputed from the server's own header; offline,
 * responses are marked only-if-cached with a week of max-stale.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;

import com.gh.common.util.GzipUtils;
import com.gh.common.util.NetworkUtils;
import com.gh.common.util.TimestampUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

class OkHttpNetworkInterceptor implements Interceptor {

    private final Context mContext;
    private static final ResponseBody EMPTY_ARRAY_BODY = new ResponseBody() {
        @Override
        public MediaType contentType() {
            return MediaType.parse("application/json");
        }

        @Override
        public long contentLength() {
            return 2;
        }

        @Override
        public BufferedSource source() {
            Buffer buffer = new Buffer();
            buffer.write(GzipUtils.compress("[]".getBytes()));
            return buffer;
        }
    };

    OkHttpNetworkInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);

        if (NetworkUtils.isNetworkConnected(mContext)) {
            response = response.newBuilder().header("Cache-Control", "public, max-age=" + getMaxAge(response.header("Cache-Control")))
                    .removeHeader("Pragma")
                    .build();

        } else {
            // 60 * 60 * 24 * 7 = 604800 seconds, one week.
            response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                    .removeHeader("Pragma")
                    .build();
        }

        String url = response.request().url().toString();

        // 缓存超时文本
        if (response.code() == HttpURLConnection.HTTP_OK && url.contains("timestamp")) {
            // peekBody copies the bytes without consuming the body, so the caller can still read
            // it; the network bytes are stored as they are.
            OkHttpCache.putCache(mContext, TimestampUtils.removeTimestamp(url), response.peekBody(Integer.MAX_VALUE-1).bytes());
        }

        return response;
    }

    /**
     * Directives are scanned left to right and the last relevant one wins: "max-age=60, no-cache"
     * gives 0, while "no-cache, max-age=60" gives 60. A null header or an unparsable number gives
     * 0.
     */
    private long getMaxAge(String str) {
        if (str != null) {
            String[] controls = str.split(",");
            long maxAge = 0;
            for (String control : controls) {
                control = control.trim();
                if (control.equals("no-cache") || control.equals("no-store")) {
                    maxAge = 0;
                } else if (control.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(control.substring("max-age=".length()));
                    } catch (Exception ignored) {
                        maxAge = 0;
                    }
                } else if (control.equals("must-revalidate") || control.equals("proxy-revalidate")) {
                    maxAge = 0;
                }
            }
            return maxAge;
        }
        return 0;
    }
}
