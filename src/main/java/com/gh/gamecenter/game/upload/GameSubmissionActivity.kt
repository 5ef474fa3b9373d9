/*
 * Builds intents that open the game upload fragment inside this activity and pass the entrance as
 * an argument. NormalActivity gets the same target as its fallback.
 */
package com.gh.gamecenter.game.upload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.gamecenter.NormalActivity

/**
 * Hosts the game submission form ([GameUploadFragment]).
 */
class GameSubmissionActivity : NormalActivity() {

    /**
     * The fallback intent carries no bundle, so in that case the fragment gets no entrance.
     */
    override fun getFallbackIntent(): Intent =
            getTargetIntent(this, GameSubmissionActivity::class.java, GameUploadFragment::class.java)

    companion object {
        @JvmStatic
        fun getIntent(context: Context, entrance: String?, path: String?): Intent {
            val bundle = Bundle()
            // The caller's entrance and path are joined into one string and stored under the
            // "entrance" key.
            bundle.putString("entrance", BaseActivity.joinWithParens(entrance, path))
            return getTargetIntent(context, GameSubmissionActivity::class.java, GameUploadFragment::class.java, bundle)
        }
    }
}
