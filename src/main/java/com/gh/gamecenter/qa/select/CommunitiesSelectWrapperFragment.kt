/*
 * Two tabs: the open communities first, then those being voted on, under a fixed toolbar title.
 */
package com.gh.gamecenter.qa.select

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gh.base.fragment.BaseFragment_TabLayout

/**
 * Community picker of the Q&A hub: the open communities (choose one) and the communities being
 * voted on (vote for the next to open).
 */
class CommunitiesSelectWrapperFragment : BaseFragment_TabLayout() {

    /**
     * Fragments and titles are paired by index, so both lists must keep the same order.
     */
    override fun initFragmentList(fragments: MutableList<Fragment>) {
        fragments.add(OpenedFragment())
        fragments.add(VotingFragment())
    }

    override fun initTabTitleList(titles: MutableList<String>) {
        titles.add("已开放")
        titles.add("投票中")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("选择游戏")
    }
}
