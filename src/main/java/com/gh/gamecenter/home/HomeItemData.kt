package com.gh.gamecenter.home

import com.gh.gamecenter.entity.AmwayCommentEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.HomeRecommend
import com.gh.gamecenter.entity.HomeSlide
import com.gh.gamecenter.entity.SubjectEntity

/**
 * 首页 / 游戏库列表中的一行，只有一个字段有值，它决定这一行的样式：
 * 轮播、推荐入口、大图游戏、专题标题、专题内的游戏、专题图集、安利墙、分割线
 */
data class HomeItemData(
        var slides: List<HomeSlide>? = null,
        var recommends: List<HomeRecommend>? = null,
        var game: GameEntity? = null,
        var subjectHead: SubjectEntity? = null,
        var subjectGame: GameEntity? = null,
        var subjectGallery: SubjectEntity? = null,
        var amways: List<AmwayCommentEntity>? = null,
        var divider: Boolean = false
) {
    /**
     * 这一行展示的游戏（大图游戏或专题内的游戏），用于下载状态和包变化的刷新
     */
    val itemGame: GameEntity?
        get() = game ?: subjectGame
}
