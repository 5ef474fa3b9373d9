/*
 * Opens CatalogFragment inside the shared NormalActivity shell with a toolbar and the download
 * menu; createIntent builds the launch intent with the catalog arguments.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity
import com.steam.app.R

class CatalogActivity : NormalActivity() {

    override fun getFallbackIntent(): Intent {
        return getTargetIntent(this, CatalogActivity::class.java, CatalogFragment::class.java)
    }

    override fun showToolbar(): Boolean {
        return true
    }

    companion object {

        /**
         * Arguments are packed into a bundle under the keys catalogId, catalog_title and entrance;
         * the fallback intent carries no bundle.
         */
        fun createIntent(context: Context, catalogId: String, catalogTitle: String, entrance: String): Intent {

            val bundle = Bundle()
            bundle.putString("catalogId", catalogId)
            bundle.putString("catalog_title", catalogTitle)
            bundle.putString("entrance", entrance)

            return NormalActivity.getTargetIntent(context, CatalogActivity::class.java, CatalogFragment::class.java, bundle)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        inflateMenu(R.menu.menu_download)
    }
}
