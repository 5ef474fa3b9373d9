/*
 * Hosts the sub-catalog game list page in an activity with a toolbar and the download menu.
 * getIntent packs the list's arguments under fixed keys. getFallbackIntent rebuilds the same
 * activity and page with no arguments.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.CatalogEntity
import com.steam.app.R

/**
 * Game list of one sub catalog (NewCatalogListFragment), with the other sub catalogs of the same
 * primary catalog as a filter.
 */
class NewCatalogListActivity : NormalActivity() {

    override fun showToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(R.menu.menu_download)
    }

    override fun getFallbackIntent(): Intent {
        // Same activity and page as getIntent but without a bundle, so none of the catalog
        // arguments are set.
        return getTargetIntent(this, NewCatalogListActivity::class.java, NewCatalogListFragment::class.java)
    }

    companion object {

        /**
         * catalogTitle is the title of the catalog page, name the title of this list,
         * primaryCatalog the primary catalog whose sub catalogs are offered in the filter and
         * initTitle the name of the sub catalog selected first.
         */
        @JvmStatic
        fun getIntent(context: Context, catalogTitle: String, name: String, primaryCatalog: CatalogEntity, initTitle: String): Intent {
            val bundle = Bundle()
            bundle.putString("catalog_title", catalogTitle)
            bundle.putString("name", name)
            // The whole primary catalog travels as a Parcelable; its name is also stored
            // separately under primaryCatalogName.
            bundle.putParcelable("data", primaryCatalog)
            bundle.putString("catalog_init_title", initTitle)
            bundle.putString("primaryCatalogName", primaryCatalog.name)
            return getTargetIntent(context, NewCatalogListActivity::class.java, NewCatalogListFragment::class.java, bundle)
        }
    }
}
