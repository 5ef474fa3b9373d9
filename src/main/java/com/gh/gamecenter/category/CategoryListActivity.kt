/*
 * Opens the list screen for one category and hosts NewCategoryListFragment. newIntent first makes
 * sure the sub category list starts with a synthetic "全部" entry. It then bundles the category, its
 * name, the directory title and an initial title.
 */
package com.gh.gamecenter.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.CategoryEntity
import com.steam.app.R

class CategoryListActivity : NormalActivity() {

    companion object {
        fun newIntent(context: Context, categoryTitle: String, category: CategoryEntity, initTitle: String): Intent {
            val bundle = Bundle()
            // Make sure the sub category list starts with the "all" entry
            if (category.data!!.isEmpty() || (category.data!!.isNotEmpty() && category.data!![0].name != "全部")) {
                val allSubCategory = CategoryEntity(category.id, name = "全部")
                (category.data as ArrayList).add(0, allSubCategory)
            }
            bundle.putParcelable("data", category)
            bundle.putString("name", category.name)
            bundle.putString("category_title", categoryTitle)
            bundle.putString("category_init_title", initTitle)
            return getTargetIntent(context, CategoryListActivity::class.java,
                    NewCategoryListFragment::class.java, bundle)
        }
    }

    override fun showToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(R.menu.menu_download)
    }
}
