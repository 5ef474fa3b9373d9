/*
 * Hosts a two-tab screen of the user's drafts, answers first and posts second, by filling the
 * fragment and title lists that the tab-layout base activity asks for; other screens open it
 * through newIntent.
 */
package com.gh.gamecenter.qa.draft

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.base.BaseActivity_TabLayout
import com.gh.gamecenter.qa.answer.draft.AnswerDraftFragment
import com.gh.gamecenter.qa.article.draft.ArticleDraftFragment

class CommunityDraftWrapperActivity : BaseActivity_TabLayout() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("我的草稿")
    }

    /**
     * Fragments are added in the same order as the titles in initTitles, so index 0 pairs with the
     * first title and index 1 with the second.
     */
    override fun initFragments(fragments: MutableList<Fragment>) {
        fragments.add(AnswerDraftFragment())
        fragments.add(ArticleDraftFragment())
    }

    override fun initTitles(tabTitleList: MutableList<String>) {
        tabTitleList.add("回答草稿")
        tabTitleList.add("帖子草稿")
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, CommunityDraftWrapperActivity::class.java)
    }
}
