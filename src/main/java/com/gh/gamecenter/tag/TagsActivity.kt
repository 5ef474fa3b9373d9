/*
 * Hosts TagsListFragment inside the shared normal-activity shell, with a toolbar and the download
 * menu. createIntent packs the tag, a joined entrance string, the source and a from value into the
 * bundle that is passed to the fragment. It chooses the from value by the type of the launching
 * context.
 */
package com.gh.gamecenter.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.base.BaseActivity
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.SearchActivity
import com.steam.app.R

class TagsActivity: NormalActivity() {

    /**
     * These value strings are what gets stored under the "from" key.
     */
    enum class From(val value: String) {
        GAME_DETAIL("game_detail"), SEARCH("search"), OTHERS("others")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        inflateMenu(R.menu.menu_download)
    }

    override fun showToolbar(): Boolean {
        return true
    }

    companion object {

        fun createIntent(context: Context, tag: String, source: String?, entrance: String, path: String): Intent {
            val bundle = Bundle().apply {
                putString("tag", tag)
                putString("entrance", BaseActivity.joinWithParens(entrance, path))
                // A null source is stored as an empty string, so the key is always present.
                putString("source", source ?: "")

                // Only GameDetailActivity and SearchActivity contexts get their own value. Any
                // other context, including a non-activity one, maps to OTHERS.
                when(context) {
                    is GameDetailActivity -> putString("from", From.GAME_DETAIL.value)
                    is SearchActivity -> putString("from", From.SEARCH.value)
                    else -> putString("from", From.OTHERS.value)
                }

            }
            return getTargetIntent(context, TagsActivity::class.java, TagsListFragment::class.java, bundle)
        }
    }
}
