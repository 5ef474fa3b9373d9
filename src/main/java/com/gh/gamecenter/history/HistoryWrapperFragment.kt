/*
 * Tab container for browsing history with five tabs: games, videos, answers, community articles
 * and info articles. Titles and fragments are added in matching order, so title i belongs to
 * fragment i. Every tab after the games tab is given the arguments bundle with a style or type key
 * written into it. Page changes are reported to MtaHelper with the selected tab's title, and
 * onCreate sets the toolbar title.
 */
package com.gh.gamecenter.history

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.collection.AnswerFragment
import com.gh.gamecenter.collection.ArticleFragment
import com.gh.gamecenter.collection.CommunityArticleFragment
import com.gh.gamecenter.collection.VideoFragment
import com.steam.app.R

class HistoryWrapperFragment : BaseFragment_TabLayout() {

    override fun initTabTitleList(tabTitleList: MutableList<String>) {
        tabTitleList.add(getString(R.string.main_game))
        tabTitleList.add(getString(R.string.video))
        tabTitleList.add(getString(R.string.answer))
        tabTitleList.add(getString(R.string.collection_article))
        tabTitleList.add(getString(R.string.collection_info))
    }

    override fun initFragmentList(fragments: MutableList<Fragment>) {
        fragments.add(HistoryGameListFragment().withArguments(arguments))
        fragments.add(
            VideoFragment().withArguments(arguments?.apply {
                putString("videoStyle", VideoFragment.VideoStyle.BROWSING_HISTORY.value)
            })
        )

        fragments.add(
            AnswerFragment().withArguments(arguments?.apply {
                putString("type", AnswerFragment.HISTORY)
            })
        )

        fragments.add(
            CommunityArticleFragment().withArguments(arguments?.apply {
                putString("type", CommunityArticleFragment.Type.HISTORY.value)
            })
        )

        fragments.add(
            ArticleFragment().withArguments(arguments?.apply {
                putString("type", ArticleFragment.HISTORY)
            })
        )
    }

    public override fun onPageSelected(index: Int) {
        super.onPageSelected(index)
        // The title list is indexed by page, which relies on both lists being in the same order;
        // for example, selecting the second tab reports the video title followed by "Tab".
        MtaHelper.trackEvent("我的光环_新", "浏览记录", titles[index] + "Tab")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("浏览记录")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
