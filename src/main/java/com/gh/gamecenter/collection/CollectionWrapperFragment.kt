/*
 * Builds the "我的收藏" screen as four tabs: videos, answers, posts and news. The tab base calls
 * initTabTitleList and initFragmentList, and titles and fragments are matched by index, so both
 * lists must keep the same order. Each page gets its own copy of this fragment's arguments plus
 * the key that selects its collection mode. Selecting a page logs an event named after its title.
 */
package com.gh.gamecenter.collection

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.util.MtaHelper
import com.steam.app.R

/**
 * 我的收藏: one tab per kind of favourite (videos, answers, posts, news). Each tab gets its own copy
 * of the arguments, so the "entrance" reaches every page.
 */
class CollectionWrapperFragment : BaseFragment_TabLayout() {

    override fun initTabTitleList(tabTitleList: MutableList<String>) {
        tabTitleList.add(getString(R.string.video))
        tabTitleList.add(getString(R.string.answer))
        tabTitleList.add(getString(R.string.collection_article))
        tabTitleList.add(getString(R.string.collection_info))
    }

    override fun initFragmentList(fragments: MutableList<Fragment>) {
        // Same order as the titles above.
        fragments.add(VideoFragment().withArguments(tabArguments().apply {
            putString("videoStyle", VideoFragment.VideoStyle.COLLECTION.value)
        }))
        fragments.add(AnswerFragment().withArguments(tabArguments().apply {
            putString("type", AnswerFragment.TYPE_COLLECTION)
        }))
        fragments.add(CommunityArticleFragment().withArguments(tabArguments().apply {
            putString("type", CommunityArticleFragment.Type.COLLECTION.value)
        }))
        fragments.add(ArticleFragment().withArguments(tabArguments().apply {
            putString("type", ArticleFragment.COLLECTION)
        }))
    }

    private fun tabArguments(): Bundle {
        // Copying matters because each tab adds its own "type" or "videoStyle" key, and one shared
        // Bundle would let the later pages overwrite the earlier ones. Null arguments give an
        // empty Bundle.
        return arguments?.let { Bundle(it) } ?: Bundle()
    }

    public override fun onPageSelected(index: Int) {
        super.onPageSelected(index)
        // For example, selecting index 0 logs the video tab title with "Tab" appended.
        MtaHelper.trackEvent("我的光环_新", "我的收藏", titles[index] + "Tab")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("我的收藏")
    }
}
