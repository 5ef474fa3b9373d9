/*
 * Builds the intent that opens the category directory screen, hosting CategoryDirectoryFragment in
 * this activity with a toolbar and the download menu. newIntent passes the category id and title
 * under "category_id" and "category_title", which the fragment reads back as required arguments.
 */
package com.gh.gamecenter.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity
import com.steam.app.R

class CategoryDirectoryActivity : NormalActivity() {

    companion object {
        /**
         * The bundle keys written here must match the ones CategoryDirectoryFragment reads in its
         * onCreate and onViewCreated.
         */
        fun newIntent(context: Context, categoryId: String, categoryTitle: String): Intent {
            val bundle = Bundle()
            bundle.apply {
                putString("category_id", categoryId)
                putString("category_title", categoryTitle)
            }
            return getTargetIntent(context, CategoryDirectoryActivity::class.java,
                CategoryDirectoryFragment::class.java, bundle)
        }
    }

    override fun showToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(R.menu.menu_download)
    }

    override fun getFallbackIntent(): Intent {
        return getTargetIntent(this,
            CategoryDirectoryActivity::class.java,
            CategoryDirectoryFragment::class.java)
    }
}
