/*
 * Holds the logged-in user's profile as an object that JSON is read into and written from.
 * @SerializedName maps the snake_case keys, and unset strings and nested objects stay null.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The logged-in user's profile, as returned by the token validation and kept as JSON in the
 * preferences ("userInfoKey"). Nullable fields may be missing for accounts that never set them.
 */
class UserInfoEntity {

    /**
     * userId starts as an empty string rather than null, so a missing _id reads as empty.
     */
    @SerializedName("_id")
    var userId: String = ""

    var name: String? = null

    var icon: String? = null

    var introduce: String? = null

    var gender: String? = null

    var region: String? = null

    var mobile: String? = null

    var qq: String? = null

    // 登录用的手机号，未绑定时为空
    @SerializedName("login_mobile")
    var loginMobile: String? = null

    // 注册方式：wechat、weibo、qq、douyin 或手机
    @SerializedName("register_type")
    var registerType: String? = null

    var background: BackgroundImageEntity? = null

    @SerializedName("icon_border")
    var iconBorder: AvatarBorderEntity? = null

    @SerializedName("id_card")
    var idCard: IdCardEntity? = null

    var badge: Badge? = null
}
