// Stand-in for the Weibo SDK 4.x's Oauth2AccessToken: a Weibo token with its user id, refresh token
// and expiry time (milliseconds since the epoch).
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String uid;
    private final String token;
    private final String refreshToken;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, String refreshToken, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    /** Whether there is a token that has not expired yet. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
