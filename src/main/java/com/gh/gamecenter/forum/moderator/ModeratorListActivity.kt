/*
 * Opens the moderator list screen: createIntent puts entrance, path and bbs_id into a Bundle and
 * builds the Intent through getTargetIntent together with ModeratorListFragment. The activity adds
 * no behaviour of its own.
 */
package com.gh.gamecenter.forum.moderator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity

class ModeratorListActivity: NormalActivity() {

    companion object {
        fun createIntent(context: Context, bbsId: String, entrance: String, path: String): Intent {
            val bundle = Bundle().apply {
                putString("entrance", entrance)
                putString("path", path)
                putString("bbs_id", bbsId)
            }
            return getTargetIntent(context, ModeratorListActivity::class.java, ModeratorListFragment::class.java, bundle)
        }
    }

}
