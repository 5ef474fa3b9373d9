/*
 * Sets up the news centre tab screen on BaseFragment_TabLayout. Fragments and titles are added in
 * the same order, so tab i shows fragment i, and the toolbar title is set once the activity
 * exists.
 */
package com.gh.gamecenter.info

import androidx.fragment.app.Fragment
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.gamecenter.eventbus.EBUISwitch
import org.greenrobot.eventbus.EventBus

/**
 * 资讯中心：原创 and 攻略 tabs. Tab changes are broadcast as EBUISwitch("InfoWrapperFragment",
 * position); the guides tab starts loading only when it is first selected.
 */
class InfoWrapperFragment : BaseFragment_TabLayout() {

    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle("资讯中心")
    }

    override fun initFragmentList(fragments: MutableList<Fragment>) {
        fragments.add(OriginalFragment())
        fragments.add(StrategyFragment())
    }

    override fun initTabTitleList(titles: MutableList<String>) {
        titles.add("原创")
        titles.add("攻略")
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Every page change is posted with TAG and the new position, 0 for original and 1 for
        // guides, for subscribers to act on.
        EventBus.getDefault().post(EBUISwitch(TAG, position))
    }

    companion object {
        const val TAG = "InfoWrapperFragment"
    }
}
