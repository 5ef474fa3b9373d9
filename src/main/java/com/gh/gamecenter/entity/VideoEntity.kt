package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 视频实体类
 */
@Parcelize
open class VideoEntity(
    // 视频id
    @SerializedName("_id") val id: String = "",
    // 视频标题
    var title: String = "",
    // 封面
    var poster: String = "",
    // 视频连接
    val url: String = "",
    @SerializedName("game_id")
    val gameId: String = "",

    @SerializedName("game_name")
    private var mGameName: String = "",
    @SerializedName("name_suffix")
    var nameSuffix: String? = null,


    @SerializedName("game_icon")
    val gameIcon: String = "",
    // 分类id
    @SerializedName("category_id")
    var categoryId: String = "",
    // 点赞数
    var vote: Int = 0,
    @SerializedName("vote_recently")
    val voteRecently: Int = 0,
    // 评论数
    @SerializedName("comment_count") var commentCount: Int = 0,
    // 用户
    val user: UserEntity = UserEntity(),
    val me: MeEntity = MeEntity(),
    // 文件大小
    val size: Long = 0L,
    // 视频时长
    val length: Long = 0L,
    // 状态
    var status: String = "",
    // 文件格式
    val format: String = "Mp4",

    // 标签 Id
    @SerializedName("tag_id") var tagsId: MutableList<String> = arrayListOf(),

    @SerializedName("game_active")
    val gameActive: Boolean = false,

    var game: GameEntity? = null,


    // 分享数量
    @SerializedName("share")
    var shareCount: Int = 0,

    // 视频时段实体类
    val time: Time = Time(),

    // 水印
    val watermark: Boolean = false,

    // 视频审核状态
    val audit: Boolean = false,

    // 视频原创状态
    val original: String = "",

    // 视频来源
    val source: String = "",

    // 视频活动标签
    @SerializedName("tag_activity_name")
    val tagActivityName: String = "",

    // 视频活动ID
    @SerializedName("tag_activity_id")
    var tagActivityId: String = "",

    // 视频是否为静音状态
    var videoIsMuted: Boolean = false
) : Parcelable {

    // 游戏名称
    val gameName
        get() = "${mGameName.removeSuffix(".")}${nameSuffix ?: ""}"

    // 获取第 0s 时间视频截图
    val thumb
        get() = "$url?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,ar_auto"

    // 视频时段实体类
    @Parcelize
    data class Time(
        val upload: Long = 0L
    ) : Parcelable
}
