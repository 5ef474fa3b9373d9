/*
 * Gson model for a login reply. Each token carries a value and an expiry, read from access_token
 * and refresh_token, while userToken and loginType map by their field names.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

class LoginResponseEntity {
    @SerializedName("access_token")
    var accessToken: AccessToken? = null

    @SerializedName("refresh_token")
    var refreshToken: RefreshToken? = null

    var userToken: String? = null

    var loginType: String? = null

    class AccessToken {
        var value: String? = null
        var expire: Long? = null
    }

    class RefreshToken {
        var value: String? = null
        var expire: Long? = null
    }
}
