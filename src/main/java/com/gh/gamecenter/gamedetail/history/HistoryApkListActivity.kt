/*
 * Shows a game's history versions by hosting HistoryApkListFragment inside the generic
 * NormalActivity container and titling the screen with the history-apk string. Callers open it
 * through newIntent, which packs the game and entrance into the fragment's argument bundle.
 */
package com.gh.gamecenter.gamedetail.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

class HistoryApkListActivity : NormalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle(R.string.title_history_apk)
    }

    /**
     * Builds the same activity and fragment pair as newIntent but with no bundle, so no game, game
     * id or entrance is supplied.
     */
    override fun getFallbackIntent() =
            getTargetIntent(this, HistoryApkListActivity::class.java, HistoryApkListFragment::class.java)

    companion object {
        // The entrance is the caller's entrance joined with path by joinWithParens. The game goes
        // in twice, as its id and as the whole parcelable entity.
        fun newIntent(context: Context, gameEntity: GameEntity, entrance: String, path: String): Intent {
            val bundle = Bundle()
            bundle.putString("entrance", BaseActivity.joinWithParens(entrance, path))
            bundle.putString("gameId", gameEntity.id)
            bundle.putParcelable("game", gameEntity)
            return getTargetIntent(context, HistoryApkListActivity::class.java,
                    HistoryApkListFragment::class.java, bundle)
        }
    }
}
