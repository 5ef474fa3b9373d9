/*
 * Runs the Amway game search screen on top of SearchActivity. search() records the keyword, asks
 * the activity-scoped AmwaySearchViewModel to load results, and has showFragment() swap the result
 * area between a default fragment and a list fragment. Fragments that fetch the view model from
 * requireActivity() get this same instance and so see its results. Only typed searches are saved
 * to history, through a DAO built on first use.
 */
package com.gh.gamecenter.amway.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.DisplayType
import com.gh.gamecenter.R
import com.gh.gamecenter.SearchActivity
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.search.SearchDefaultFragment

class AmwaySearchActivity : SearchActivity() {

    private lateinit var viewModel: AmwaySearchViewModel
    /**
     * Deferred so the DAO is built only when a typed search first saves a keyword.
     */
    private val historyDaoLazy = lazy { AmwaySearchDao() }

    private val searchEt: EditText
        get() = findViewById(R.id.searchEt)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, null).get(AmwaySearchViewModel::class.java)
    }

    override fun search(type: SearchType, key: String?) {
        searchType = type
        // isSearching stays true only while search() runs and is reset after every branch.
        isSearching = true
        when (type) {
            SearchType.AUTO -> {
                keyword = key
                // GAME_DIGEST falls into the else case of showFragment, so auto searches also show
                // the list fragment.
                showFragment(DisplayType.GAME_DIGEST)
                viewModel.load(this.keyword!!)
            }

            SearchType.HISTORY -> {
                keyword = key
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                viewModel.load(this.keyword!!)
                showFragment(DisplayType.GAME_DETAIL)
            }
            else -> {
                // Trims spaces and control characters, e.g. "  halo " becomes "halo".
                val keyword = searchEt.text.toString().trim { it <= ' ' }
                // The same keyword with the detail list already shown does nothing; a new keyword
                // or another display type reloads.
                if (keyword != this.keyword || displayType != DisplayType.GAME_DETAIL) {
                    this.keyword = keyword
                    if (!TextUtils.isEmpty(this.keyword)) {
                        viewModel.load(this.keyword!!)
                        historyDao.insert(this.keyword!!)
                        showFragment(DisplayType.GAME_DETAIL)
                    } else {
                        // Input that is empty after trimming only shows a toast, leaving the view
                        // and history unchanged.
                        showToast("请先输入游戏名再搜索~")
                    }
                }
            }
        }

        isSearching = false
    }

    override fun showFragment(type: DisplayType) {
        val transaction = supportFragmentManager.beginTransaction()
        // An already attached fragment under the tag is reused before a new one is made; the
        // default case tags its AmwaySearchDefaultFragment with SearchDefaultFragment's simple
        // name.
        when (type) {
            DisplayType.DEFAULT ->
                transaction.replace(com.steam.app.R.id.search_result,
                        supportFragmentManager.findFragmentByTag(SearchDefaultFragment::class.java.simpleName)
                                ?: AmwaySearchDefaultFragment(),
                        SearchDefaultFragment::class.java.simpleName)
            else ->
                transaction.replace(com.steam.app.R.id.search_result,
                        supportFragmentManager.findFragmentByTag(AmwaySearchListFragment::class.java.simpleName)
                                ?: AmwaySearchListFragment(), AmwaySearchListFragment::class.java.simpleName)
        }

        // Set before commit, so the check in search() sees the new type at once.
        displayType = type
        transaction.commit()
    }

    private val historyDao: AmwaySearchDao
        get() = historyDaoLazy.value

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AmwaySearchActivity::class.java)
        }
    }
}
