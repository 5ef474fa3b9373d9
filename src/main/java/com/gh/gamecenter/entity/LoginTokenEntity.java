/*
 * Gson-mapped holder for a login response: an id, an access token and a refresh token read from
 * the "access_token" and "refresh_token" keys, plus a login type, each with a plain getter and
 * setter.
 */
package com.gh.gamecenter.entity;

import com.google.gson.annotations.SerializedName;

public class LoginTokenEntity {
    private String id;
    @SerializedName("access_token")
    private TokenEntity accessToken;
    @SerializedName("refresh_token")
    private TokenEntity refreshToken;


    private String loginType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TokenEntity getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(TokenEntity accessToken) {
        this.accessToken = accessToken;
    }

    public TokenEntity getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(TokenEntity refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
