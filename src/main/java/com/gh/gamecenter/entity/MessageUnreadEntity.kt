package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Unread counts of the message centre, by kind.
 */
data class MessageUnreadEntity(
        // 新粉丝
        var fans: Int = 0,
        // 用户邀请回答
        var invited: Int = 0,
        // 系统邀请回答
        @SerializedName("system_invited")
        var systemInvited: Int = 0,
        // 客服消息
        var service: Int = 0,
        // 赞同
        @SerializedName("vote")
        var voteCount: Int = 0
)
