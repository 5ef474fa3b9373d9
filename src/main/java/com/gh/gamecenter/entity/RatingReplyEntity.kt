/*
 * Models one reply to a rating comment, decoded by Gson and passed around as a Parcelize
 * Parcelable.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class RatingReplyEntity(@SerializedName("_id") val id: String = "", // ID
                        val content: String = "", // 内容
                        val time: Long = 0, // 发布时间
                        val me: MeEntity = MeEntity(), // 登录用户相关信息
                        val user: UserEntity = UserEntity(), // 用户信息
                        var vote: Int = 0, // 赞欢数
                        val weight: Int = 0, // 权重
                        val parent: Parent? = null // 父节点的评论信息
) : Parcelable {

    /**
     * Carries only the parent's user; parent stays null when the JSON has no parent.
     */
    @Parcelize
    class Parent(val user: UserEntity) : Parcelable
}
