/*
 * Shows a two-tab picker for a post to insert, with a link-entry page and a saved-posts page, and
 * shows or hides the link page's keyboard on each tab switch.
 */
package com.gh.gamecenter.qa.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gh.base.BaseActivity_TabLayout

class InsertArticleWrapperActivity: BaseActivity_TabLayout() {

    /**
     * Assigned in initFragments and read in onPageSelected, so a page change before initFragments
     * runs would throw on this lateinit field.
     */
    private lateinit var mFragment: LinkFragment

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, InsertArticleWrapperActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("插入帖子")
    }

    override fun initFragments(fragments: MutableList<Fragment>?) {
        mFragment = LinkFragment()
        fragments?.add(mFragment)
        fragments?.add(ArticleFragment())
    }

    override fun initTitles(titles: MutableList<String>?) {
        titles?.add("输入链接")
        titles?.add("收藏帖子")
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        mFragment.updateKeyboard(position)
    }
}
