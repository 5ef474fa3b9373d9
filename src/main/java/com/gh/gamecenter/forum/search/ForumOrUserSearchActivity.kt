/*
 * Runs the search screen for forum posts and users. search() takes the keyword from auto input, a
 * history tap or the text box, and then calls showFragment to swap the result area. The entrance
 * value picks the result page: from the forum home page, a tabbed post-and-user search; from any
 * other entrance, a post list for one forum. isSearching is true while search() runs and is reset
 * to false on every path through it.
 */
package com.gh.gamecenter.forum.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.gh.common.util.showKeyboard
import com.gh.gamecenter.DisplayType
import com.gh.gamecenter.SearchActivity
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.search.SearchDefaultFragment
import com.steam.app.R
import kotlinx.android.synthetic.main.activity_search.*

class ForumOrUserSearchActivity : SearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hint matches the result page that showFragment will pick for the same entrance.
        searchEt.hint = if (entrance == "论坛首页") "搜索论坛内容、用户" else "搜索此论坛中的内容"
        searchEt.showKeyboard()
    }

    override fun search(type: SearchType, key: String?) {
        searchType = type
        isSearching = true

        when (type) {
            // AUTO and HISTORY take the key as given. Neither saves it to history here.
            SearchType.AUTO -> {
                keyword = key
                showFragment(DisplayType.FORUM_OR_USER)
            }

            SearchType.HISTORY -> {
                keyword = key
                // A tapped history keyword is copied into the box, and the cursor is moved to its
                // end.
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                showFragment(DisplayType.FORUM_OR_USER)
            }

            else -> {
                // Characters at or below a space are trimmed from both ends, so a box holding only
                // spaces gives an empty keyword.
                val keyword = searchEt.text.toString().trim { it <= ' ' }
                // When the keyword is unchanged and the display type is GAME_DETAIL, the search
                // ends before anything is saved or shown.
                if (keyword == this.keyword && displayType == DisplayType.GAME_DETAIL) {
                    isSearching = false
                    return
                }
                this.keyword = keyword

                // Only a non-empty keyword is saved and searched. An empty one shows a toast and
                // leaves the current page in place.
                if (!TextUtils.isEmpty(this.keyword)) {
                    mSearchHistoryDao.saveKeyword(this.keyword!!)
                    showFragment(DisplayType.FORUM_OR_USER)
                } else {
                    showToast("请先输入搜索内容再搜索~")
                }
            }
        }
        isSearching = false
    }

    // Created on first use, since only the typed-search branch writes to it.
    private val mSearchHistoryDao by lazy { ForumSearchDao() }


    override fun showFragment(displayType: DisplayType) {
        val transaction = supportFragmentManager.beginTransaction()

        when (displayType) {
            DisplayType.DEFAULT -> {
                // The lookup and the tag both use SearchDefaultFragment's name, so an existing
                // default page is reused under that tag.
                val fragment = supportFragmentManager.findFragmentByTag(SearchDefaultFragment::class.java.simpleName)
                        ?: ForumOrUserSearchDefaultFragment()
                transaction.replace(R.id.search_result, fragment, SearchDefaultFragment::class.java.simpleName)
            }

            else -> {
                if (entrance == "论坛首页") {
                    val fragment = supportFragmentManager.findFragmentByTag(ForumOrUserSearchFragment::class.java.simpleName) as? ForumOrUserSearchFragment
                            ?: ForumOrUserSearchFragment()
                    // A reused fragment gets the new key, and setSearchKey searches at once if its
                    // pages already exist.
                    fragment.setSearchKey(keyword?: "")
                    transaction.replace(R.id.search_result, fragment, ForumOrUserSearchFragment::class.java.simpleName)
                } else {
                    val fragment = supportFragmentManager.findFragmentByTag(ForumContentSearchListFragment::class.java.simpleName) as? ForumContentSearchListFragment
                            ?: ForumContentSearchListFragment()
                    fragment.search(keyword?: "")
                    // Passes along the activity extras set by createIntent, bbs_id and entrance,
                    // to the post list.
                    fragment.arguments = intent.extras
                    transaction.replace(R.id.search_result, fragment, ForumContentSearchListFragment::class.java.simpleName)
                }
            }
        }
        // Recorded before commit, so a later search() call can compare against it.
        this.displayType = displayType
        transaction.commit()
    }

    companion object {
        fun createIntent(context: Context, bbsId: String, mEntrance: String): Intent {
            val intent = Intent(context, ForumOrUserSearchActivity::class.java)
            intent.putExtra("bbs_id", bbsId)
            intent.putExtra("entrance", mEntrance)
            return intent
        }
    }
}
