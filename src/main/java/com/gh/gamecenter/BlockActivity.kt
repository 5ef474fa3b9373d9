/*
 * Shows GameFragment on a page with a toolbar and the download menu, set up by the block record
 * and entrance that newIntent places in the bundle.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.entity.SubjectRecommendEntity
import com.gh.gamecenter.game.GameFragment

class BlockActivity : NormalActivity() {
    companion object {
        fun newIntent(context: Context, blockData: SubjectRecommendEntity, entrance: String): Intent {
            val bundle = Bundle()
            bundle.putParcelable("blockData", blockData)
            bundle.putString("entrance", entrance)
            return NormalActivity.getTargetIntent(context, BlockActivity::class.java, GameFragment::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(R.menu.menu_download)
    }

    /**
     * Unlike newIntent, this intent carries no bundle, so it has no block data and no entrance.
     */
    override fun getFallbackIntent(): Intent {
        return NormalActivity.getTargetIntent(this, BlockActivity::class.java, GameFragment::class.java)
    }

    override fun showToolbar(): Boolean {
        return true
    }
}
