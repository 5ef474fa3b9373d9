/*
 * Hosts two tabs, posts and users, that search with one shared key. setSearchKey stores the key
 * and forwards it to the pages once they exist. onViewCreated adjusts the tab and pager layout,
 * then forwards any stored key. The search key therefore reaches the pages whether it is set
 * before or after the view is built.
 */
package com.gh.gamecenter.forum.search

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.util.dip2px
import com.google.android.material.tabs.TabLayout

class ForumOrUserSearchFragment : BaseFragment_TabLayout() {

    /**
     * Kept so a key set before the pages exist can be forwarded in onViewCreated.
     */
    private var searchKey = ""

    /**
     * The page order here must match the tab titles added in initTabTitleList: posts first, then
     * users.
     */
    override fun initFragmentList(fragments: MutableList<Fragment>) {
        fragments.add(ForumContentSearchListFragment())
        fragments.add(UserSearchListFragment())
    }

    override fun initTabTitleList(tabTitleList: MutableList<String>) {
        tabTitleList.add("帖子")
        tabTitleList.add("用户")
    }

    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
        // Before the pages exist the key is only stored; onViewCreated runs the search once
        // fragments is ready.
        if (fragments != null) {
            searchKey()
        }
    }

    /**
     * Sends the key to each page by its type: posts through search(), users through
     * setSearchKey(). Pages of any other type are skipped.
     */
    private fun searchKey() {
        for (fragment in fragments) {
            if (fragment is ForumContentSearchListFragment) {
                fragment.search(searchKey)
            }

            if (fragment is UserSearchListFragment) {
                fragment.setSearchKey(searchKey)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MODE_AUTO, with a WRAP_CONTENT width, lets the tab strip size itself to its two titles.
        mTabLayout.tabMode = TabLayout.MODE_AUTO
        mTabLayout.updateLayoutParams<RelativeLayout.LayoutParams> {
            width = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        mViewPager.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = 0.5f.dip2px()
        }
        // Runs the search that setSearchKey deferred. With no key set, it forwards the empty
        // string.
        searchKey()
    }

}
