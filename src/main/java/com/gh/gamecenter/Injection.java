/*
 * Handles two start-up concerns. appInit decides from the process name whether this process
 * initialises the app. provideHttpClientBuilder returns a fresh OkHttp builder with one
 * interceptor. When the gh.api.host system property holds a parsable URL, that interceptor moves
 * each request to the URL's scheme, host and port. host applies the same property to a single host
 * name.
 */
package com.gh.gamecenter;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What this build hands the app at start-up: whether the process should initialise the app, and
 * the HTTP client builder every API client starts from.
 */
public class Injection {

    /**
     * The system property that points the app's API hosts at another server, for example
     * "http://127.0.0.1:8089". Unset, requests go to the hosts the code names.
     */
    public static final String API_HOST_PROPERTY = "gh.api.host";

    /**
     * Only the app's main process initialises the app; other processes of the package (services
     * running in their own process) skip it.
     */
    public static boolean appInit(Application application) {
        // Application.getProcessName exists only from API 28. On older systems every process
        // initialises, and an empty name also counts as the main process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            return TextUtils.isEmpty(processName) || processName.equals(application.getPackageName());
        }
        return true;
    }

    /** The host to reach for one the code names: the setting's host when it is set. */
    public static String host(String host) {
        String apiHost = System.getProperty(API_HOST_PROPERTY);
        HttpUrl target = TextUtils.isEmpty(apiHost) ? null : HttpUrl.parse(apiHost);
        return target == null ? host : target.host();
    }

    public static OkHttpClient.Builder provideHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // read on every request, so a server started after the client was built is still used
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String apiHost = System.getProperty(API_HOST_PROPERTY);
            HttpUrl target = TextUtils.isEmpty(apiHost) ? null : HttpUrl.parse(apiHost);
            if (target == null) {
                return chain.proceed(request);
            }
            // Path, query, headers and body are kept; only scheme, host and port change. When the
            // property has no port, HttpUrl supplies the scheme's default, which is 80 for http.
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
        return builder;
    }
}
