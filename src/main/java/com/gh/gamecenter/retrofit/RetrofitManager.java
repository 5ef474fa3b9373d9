/*
 * Lazily built singleton holding three ApiService instances made by Retrofit with Gson conversion
 * and RxJava2 call adapters, over OkHttp clients that share one interceptor chain and one disk
 * cache. The normal API uses 5-second connect and read timeouts; the upload API and the sensitive
 * API, which uses a different host, use 30 seconds.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.gh.gamecenter.Injection;
import com.gh.gamecenter.retrofit.service.ApiService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final int NORMAL_CONN_TIME_OUT = 5;
    private static final int NORMAL_READ_TIME_OUT = 5;

    private static final int UPLOAD_TIME_OUT = 30;

    /**
     * A zero-length array used only as the lock object.
     */
    private static final byte[] LOCK = new byte[0];
    private static RetrofitManager sInstance;

    private ApiService mApiService;
    private ApiService mSensitiveApiService;
    private ApiService mUploadApiService;
    private Cache mCache;

    private RetrofitManager(Context context) {
        mApiService = provideService(getOkHttpConfig(context, NORMAL_CONN_TIME_OUT, NORMAL_READ_TIME_OUT), "https://and-api.service.example/v4d5d0/", ApiService.class);
        mUploadApiService = provideService(getOkHttpConfig(context, UPLOAD_TIME_OUT, UPLOAD_TIME_OUT), "https://and-api.service.example/v4d5d0/", ApiService.class);
        mSensitiveApiService = provideService(getOkHttpConfig(context, UPLOAD_TIME_OUT, UPLOAD_TIME_OUT), "https://and-core-api.service.example/v4d5d0/", ApiService.class);
    }

    public static <T> T provideService(OkHttpClient client, String host, Class<T> serviceClass) {
        return new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(host)
                .build().create(serviceClass);
    }

    private OkHttpClient getOkHttpConfig(Context context, int connectTimeoutSeconds, int readTimeoutSeconds) {
        if (mCache == null) {
            // One 10 MB cache (1024 * 1024 * 10 = 10485760 bytes) is created by the first client
            // built and reused by the other two, in the same directory where OkHttpCache writes
            // its ".1" files.
            mCache = new Cache(new File(OkHttpCache.getCachePath(context)), 1024 * 1024 * 10);
        }
        Cache cache = mCache;
        // Application interceptors run in the order added, so the timestamped URL and headers from
        // OkHttpCacheInterceptor are what the retry and Chucker interceptors see;
        // OkHttpNetworkInterceptor runs only for real network calls, after the cache. The write
        // timeout is 30 seconds for every client.
        return Injection.provideHttpClientBuilder()
                .addInterceptor(new OkHttpCacheInterceptor(context))
                .addInterceptor(new OkHttpRetryInterceptor(context))
                .addInterceptor(new ChuckerInterceptor(context, new ChuckerCollector(context, true, RetentionManager.Period.ONE_DAY)))
                .addNetworkInterceptor(new OkHttpNetworkInterceptor(context))
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }

    public static RetrofitManager getInstance(Context context) {
        // Only the first caller's Context builds the instance; contexts passed on later calls are
        // ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取接口
     */
    public ApiService getApi() {
        return mApiService;
    }

    /**
     * 获取敏感接口
     */
    public ApiService getSensitiveApi() {
        return mSensitiveApiService;
    }

    /**
     * 获取上传接口
     */
    public ApiService getUploadApi() {
        return mUploadApiService;
    }
}
