// Stand-in for the Weibo SDK 4.x's AccessTokenKeeper: keeps a Weibo Oauth2AccessToken in
// SharedPreferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    private AccessTokenKeeper() {
    }

    /** Saves the token; a null token saves nothing. */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        preferences(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /** The saved token; its fields are empty if none was saved. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences preferences = preferences(context);
        return new Oauth2AccessToken(preferences.getString(KEY_UID, ""),
                preferences.getString(KEY_ACCESS_TOKEN, ""),
                preferences.getString(KEY_REFRESH_TOKEN, ""),
                preferences.getLong(KEY_EXPIRES_TIME, 0));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
