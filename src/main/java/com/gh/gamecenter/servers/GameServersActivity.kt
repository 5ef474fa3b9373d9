/*
 * Hosts a two-page pager of game server lists, publish at index 0 and test at index 1, with
 * checkable text tabs and a sliding indicator. Tab clicks set the pager's current item. The page
 * listener then syncs the checked states and logs the selected tab, moves the indicator with the
 * scroll offset, and forwards scroll-state changes to visible child GameServersContentFragments.
 * The order of the fragments list must match testTabIndex and publishTabIndex.
 */
package com.gh.gamecenter.servers

import com.gh.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.gh.base.ToolBarActivity
import com.gh.base.adapter.FragmentAdapter
import com.gh.common.util.MtaHelper
import com.gh.common.view.DrawableView
import com.steam.app.R

import kotterknife.bindView

class GameServersActivity : ToolBarActivity() {

    private val mTabIndicatorView by bindView<View>(R.id.tab_indicator)

    private val mServersTest by bindView<CheckedTextView>(R.id.server_test)

    private val mServersPublish by bindView<CheckedTextView>(R.id.server_publish)

    private val mTabContainer by bindView<View>(R.id.tab_container)

    private val mViewpager by bindView<ViewPager>(R.id.viewpager)

    /**
     * Order matters: the publish fragment is added first (index 0) and the test fragment second
     * (index 1).
     */
    private val fragments = ArrayList<Fragment>()
    private val testTabIndex = 1
    private var publishTabIndex = 0
    private lateinit var mIndicatorParams: RelativeLayout.LayoutParams

    override fun getLayoutId(): Int {
        return R.layout.activity_game_servers
    }

    override fun showToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle(R.string.title_game_servers)
        // The publish tab starts checked because the pager opens on item 0.
        mServersPublish.isChecked = true
        mServersTest.setTextColor(DrawableView.getSelectorColorStyle(R.color.title, R.color.theme_font))
        mServersPublish.setTextColor(DrawableView.getSelectorColorStyle(R.color.title, R.color.theme_font))
        mServersTest.setOnClickListener { mViewpager.currentItem = testTabIndex }
        mServersPublish.setOnClickListener { mViewpager.currentItem = publishTabIndex }
        // The cast assumes the indicator sits in a RelativeLayout; the same params object is
        // mutated and reassigned on every scroll.
        mIndicatorParams = mTabIndicatorView.layoutParams as RelativeLayout.LayoutParams

        // Reads the test tab's checked state when called, so it must run after onPageSelected
        // updates the checks; it is also invoked once at setup to log the initial tab.
        val mtaTabSelectedClosure = {
            MtaHelper.trackEvent("开服表", "Tab", if (mServersTest.isChecked) "开测" else "开服")
        }
        fragments.add(GameServersPublishFragment())
        fragments.add(GameServersTestFragment())
        // With two pages and a limit of 1, both fragments stay alive.
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Position is ignored; the offset runs 0 to 1 between the two pages, which only
                // fits a two-tab layout.
                updateIndicatorPosition(positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mServersTest.isChecked = position == testTabIndex
                mServersPublish.isChecked = !mServersTest.isChecked
                mtaTabSelectedClosure.invoke()
            }

            override fun onPageScrollStateChanged(state: Int) {
                setPageScrollState(state)
            }
        })
        mtaTabSelectedClosure.invoke()
    }

    // Moves the tab indicator along with the pager's scroll offset
    private fun updateIndicatorPosition(positionOffset: Float) {
        // Example: tab 200px, indicator 40px, container 400px gives leftMargin 160, baseLeft 80
        // and maxLeft 200. At offset 0.5 the margin is 180, and it approaches 280, centred under
        // the second tab.
        val leftMargin = mServersTest.width - mTabIndicatorView.width
        val baseLeft = leftMargin / 2
        val maxLeft = mTabContainer.width - mTabIndicatorView.width - leftMargin

        // maxLeft ≤ 0 means the views are not measured yet. Offsets of exactly 0 or 1 are skipped,
        // leaving the indicator at its last in-between position.
        if (maxLeft > 0 && positionOffset > 0 && positionOffset < 1) {
            val bias = (maxLeft * positionOffset).toInt()
            mIndicatorParams.leftMargin = (baseLeft + bias)
            mTabIndicatorView.layoutParams = mIndicatorParams
        }
    }

    private fun setPageScrollState(state: Int) {
        run {
            fragments.forEach { fragment ->
                if (fragment.userVisibleHint && fragment.host != null) {
                    fragment.childFragmentManager.fragments.forEach { childFragment ->
                        if (childFragment is GameServersContentFragment) {
                            childFragment.setPageScrollState(state)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the entrance extra as entrance and path joined by BaseActivity.joinWithParens.
         */
        fun createIntent(context: Context, entrance: String, path: String): Intent {
            val intent = Intent(context, GameServersActivity::class.java)
            intent.putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
            return intent
        }
    }
}
