/*
 * Sets up a two-tab pager whose fragments and titles are added in matching order, and forwards
 * every page change to the link fragment.
 */
package com.gh.gamecenter.qa.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gh.base.BaseActivity_TabLayout

/**
 * Picks an answer to insert into the rich editor: by pasting its link, or from the answers the
 * user collected. The chosen answer is returned as the result (AnswerEntity under its simple name).
 */
class InsertAnswerWrapperActivity : BaseActivity_TabLayout() {

    /**
     * lateinit: it is assigned only in initFragments, so onPageSelected relies on initFragments
     * having run first.
     */
    private lateinit var mFragment: LinkFragment

    companion object {

        fun getIntent(context: Context): Intent {
            return Intent(context, InsertAnswerWrapperActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("插入回答")
    }

    override fun initFragments(fragments: MutableList<Fragment>?) {
        // The link tab is kept so page changes can show or hide its keyboard; it is page 0.
        mFragment = LinkFragment()
        fragments?.add(mFragment)
        fragments?.add(AnswerFragment())
    }

    /**
     * The titles must follow the order of the fragments: index 0 is the link tab and index 1 is
     * the collected answers.
     */
    override fun initTitles(titles: MutableList<String>?) {
        titles?.add("输入链接")
        titles?.add("收藏回答")
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Every page index is passed on, including page 0 itself; the fragment decides what to do
        // with its keyboard.
        mFragment.updateKeyboard(position)
    }
}
