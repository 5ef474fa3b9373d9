package com.gh.gamecenter.qa.select

import com.gh.gamecenter.qa.entity.CommunitySelectEntity
import com.gh.gamecenter.qa.entity.CommunitySelectOpenEntity

/**
 * One row of the open-communities list: a category heading or a community of that category.
 */
data class CommunitySelectOpenItem(val category: CommunitySelectOpenEntity? = null,
                                   val community: CommunitySelectEntity? = null)
