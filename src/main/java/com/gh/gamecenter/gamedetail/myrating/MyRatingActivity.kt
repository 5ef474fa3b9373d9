/*
 * Opens MyRatingFragment inside a NormalActivity titled with the my-game-rating string.
 * createIntent builds that intent and stores the entrance and path, combined by joinWithParens,
 * under "entrance".
 */
package com.gh.gamecenter.gamedetail.myrating

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.base.BaseActivity
import com.gh.gamecenter.NormalActivity
import com.steam.app.R

class MyRatingActivity : NormalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle(R.string.title_my_game_rating)
    }

    companion object {
        fun createIntent(context: Context, entrance: String, path: String): Intent {
            val bundle = Bundle().apply {
                putString("entrance", BaseActivity.joinWithParens(entrance, path))
            }
            return getTargetIntent(context, MyRatingActivity::class.java, MyRatingFragment::class.java, bundle)
        }
    }
}
