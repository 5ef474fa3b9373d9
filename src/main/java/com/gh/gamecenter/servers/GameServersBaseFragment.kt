/*
 * Builds one tab of the server calendar as a pager of eight day pages, from yesterday (offset -1)
 * to six days ahead. For each offset, initView reuses the child fragment already registered for
 * that page, or else creates a GameServersContentFragment for the subclass's serverType and that
 * day's yyyy-MM-dd date. It also titles the tab. Both lists then go to one FragmentAdapter, and
 * the pager opens on today.
 */
package com.gh.gamecenter.servers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.TimeUtils
import com.google.android.material.tabs.TabLayout
import com.steam.app.R
import java.util.Calendar

/**
 * One tab of the server calendar (开服 or 开测): a strip of days from yesterday to a week ahead,
 * each day a [GameServersContentFragment] child listing the games opening servers that day. The
 * page starts on today.
 */
abstract class GameServersBaseFragment : BaseFragment<Any>() {

    /** The server type the days list: "kaifu" (open servers) or "kaice" (test servers). */
    protected abstract val serverType: String

    override fun getLayoutId(): Int = R.layout.fragment_game_servers_days

    override fun initView(view: View) {
        super.initView(view)
        val tabLayout = view.findViewById<TabLayout>(R.id.servers_day_tabs)
        val viewPager = view.findViewById<ViewPager>(R.id.servers_day_vp)

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        // FragmentPagerAdapter names its page fragments "android:switcher:<pager id>:<index>".
        // Looking them up first keeps restored children instead of adding a second copy of each
        // page.
        val tag = "android:switcher:" + viewPager.id + ':'
        for (offset in FIRST_DAY_OFFSET..LAST_DAY_OFFSET) {
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }
            // Page index from offset: -1 gives 0, 0 gives 1, 6 gives 7.
            val index = offset - FIRST_DAY_OFFSET
            val fragment = childFragmentManager.findFragmentByTag(tag + index)
                    ?: GameServersContentFragment.newInstance(serverType, TimeUtils.getFormatTime(day.timeInMillis / 1000, "yyyy-MM-dd"), entrance)
            fragments.add(fragment)
            titles.add(when (offset) {
                -1 -> "昨天"
                0 -> "今天"
                1 -> "明天"
                else -> TimeUtils.getFormatTime(day.timeInMillis / 1000, "MM-dd")
            })
        }
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = FragmentAdapter(childFragmentManager, fragments, titles)
        tabLayout.setupWithViewPager(viewPager)
        // -FIRST_DAY_OFFSET is 1, which is today's index.
        viewPager.currentItem = -FIRST_DAY_OFFSET
    }

    companion object {
        private const val FIRST_DAY_OFFSET = -1
        private const val LAST_DAY_OFFSET = 6
    }
}
