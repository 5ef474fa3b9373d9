package com.gh.gamecenter.catalog

import com.gh.common.exposure.ExposureEvent
import com.gh.gamecenter.entity.SpecialCatalogEntity

/**
 * 精选类别页面数据项包装
 */
data class SpecialCatalogItemData(
    val header: SpecialCatalogEntity? = null,
    val bigImage: SpecialCatalogEntity? = null,
    val subject: SpecialCatalogEntity? = null,
    val subjectCollection: SpecialCatalogEntity? = null,
    var position: Int = 0,
    var exposureEventList: ArrayList<ExposureEvent>? = null
)
