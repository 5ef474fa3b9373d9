/*
 * Opens the played-games screen. createIntent puts the user id and an entrance string built from
 * entrance and path into a bundle, and targets this activity with PlayedGameFragment as its
 * content. onCreate sets the screen title.
 */
package com.gh.gamecenter.mygame

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.gamecenter.NormalActivity

class PlayedGameActivity : NormalActivity() {

    companion object {
        fun createIntent(context: Context, userId: String, entrance: String, path: String): Intent {
            val userInfo = Bundle()
            userInfo.putString("user_id", userId)
            userInfo.putString("entrance", BaseActivity.joinWithParens(entrance, path))
            return getTargetIntent(context, PlayedGameActivity::class.java, PlayedGameFragment::class.java, userInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("玩过的游戏")
    }
}
