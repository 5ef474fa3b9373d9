/*
 * Reuses FollowersFragment as it is and changes only listType to FANS, which the shared followers
 * code uses to choose its list.
 */
package com.gh.gamecenter.personalhome.fans

import com.gh.gamecenter.personalhome.followers.FollowersFragment
import com.gh.gamecenter.personalhome.followers.FollowersViewModel

/**
 * A user's fans: the followers page fed by the fans list.
 */
class FansFragment : FollowersFragment() {

    override val listType: FollowersViewModel.ListType
        get() = FollowersViewModel.ListType.FANS
}
