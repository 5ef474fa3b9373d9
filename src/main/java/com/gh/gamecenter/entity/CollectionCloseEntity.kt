package com.gh.gamecenter.entity

/**
 * 用于统一控制首页游戏列表中收起的问题
 */
class CollectionCloseEntity {

    /**
     * Each entry pairs a data position with a footer view position, in that order.
     */
    val list = mutableListOf<IntArray>() // dataPosition and footerViewPosition

    var position = -1 // 数据所在位置

    var adapterPosition = -1 // 在recyclerView中的位置
}
