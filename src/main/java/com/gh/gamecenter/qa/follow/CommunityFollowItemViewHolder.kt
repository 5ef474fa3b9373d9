/*
 * Draws one followed user's activity row: bindView hands the entity to setClickData, then shows
 * the author's avatar with its border and badge icon, passing null for each of these when the
 * entity has no user.
 */
package com.gh.gamecenter.qa.follow

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.CommunityFollowItemBinding
import com.gh.gamecenter.entity.PersonalHistoryEntity

/**
 * One activity of a followed user (community_follow_item): the binding draws the texts, media and
 * counts; the holder adds the user's avatar, and the adapter the user line and clicks.
 */
class CommunityFollowItemViewHolder(val binding: CommunityFollowItemBinding) : BaseRecyclerViewHolder<PersonalHistoryEntity>(binding.root) {

    fun bindView(historyEntity: PersonalHistoryEntity, source: String) {
        setClickData(historyEntity)
        val user = historyEntity.user
        binding.userIcon.display(user?.border, user?.icon, user?.auth?.icon)
    }
}
