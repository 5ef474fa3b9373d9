/*
 * Holds the game detail page response as a Gson-mapped data class: each @SerializedName maps a
 * snake_case JSON key onto a camelCase property, while star, ranking and event bind by their own
 * names. Every property has a default, so Kotlin generates a no-argument constructor and keys
 * missing from the JSON keep those defaults.
 */
package com.gh.gamecenter.gamedetail.entity

import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Ranking, BigEvent, DetailEntity and ZoneEntity resolve from this package. detailEntity holds the
 * whole detail_tab list, while mirrorData is a single DetailEntity, and mirrorStatus is the only
 * String typed nullable.
 */
data class NewGameDetailEntity(
    @SerializedName("show_comment")
    var showComment: Boolean = false,  // 是否显示游戏评论
    @SerializedName("direct_comment")
    var directComment: Boolean = false,
    var star: Float = 0.0f,  // 老版游戏评分
    @SerializedName("new_star")
    var newStar: Float = 0.0f,  // 新版游戏评分
    @SerializedName("comment_count")
    var commentCount: Int = 0,  // 评论数量
    @SerializedName("share_code")
    var shareCode: String = "", // 分享码
    var ranking: Ranking? = null, // 游戏排名信息
    @SerializedName("top_video")
    var topVideo : GameDetailEntity.Video? = null,
    @SerializedName("me")
    var me: MeEntity = MeEntity(), // 该用户在当前游戏下的数据
    var event: BigEvent? = null,  // 大事件
    @SerializedName("detail_dialog")
    var detailDialog : GameEntity.Dialog? = null,  // 该游戏的详情页弹窗
    @SerializedName("tag_style")
    var tagStyle: ArrayList<TagStyleEntity> = arrayListOf(),  // 该游戏标签的样式
    @SerializedName("detail_tab")
    var detailEntity: ArrayList<DetailEntity> = arrayListOf(), // 详情页列表
    @SerializedName("zone_tab")
    var zone: ZoneEntity? = null,  // 游戏专区信息与入口
    @SerializedName("mirror_status")
    var mirrorStatus: String? = "",
    @SerializedName("mirror_data")
    var mirrorData : DetailEntity? = null,
    @SerializedName("bbs_tab")
    var bbsTab : LinkEntity? = null

)
