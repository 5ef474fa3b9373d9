/*
 * Opens FollowersFragment inside NormalActivity with a bundle of the user id and entry info. The
 * page title depends on whether the shown user is the logged-in user.
 */
package com.gh.gamecenter.personalhome.followers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.manager.UserManager

/**
 * The users someone follows (关注), opened from the follow count on a user home page.
 */
class FollowersActivity : NormalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getBundleExtra("normalFragmentBundle")?.getString("user_id")
        // Compares the id with the logged-in user's id to choose between the own-list title and
        // the other-user title.
        setNavigationTitle(if (userId == UserManager.getInstance().userId) "我的关注" else "TA的关注")
    }

    companion object {
        /**
         * The fragment gets user_id, the entrance joined with path, and the path on its own.
         */
        fun createIntent(context: Context, userId: String, entrance: String?, path: String?): Intent {
            val bundle = Bundle().apply {
                putString("user_id", userId)
                putString("entrance", BaseActivity.joinWithParens(entrance, path))
                putString("path", path)
            }
            return NormalActivity.createIntent(context, FollowersActivity::class.java, FollowersFragment::class.java, bundle)
        }
    }
}
