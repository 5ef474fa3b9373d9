/*
 * Builds a tabbed pager of SubjectListFragment pages from the fragment arguments, in one of two
 * modes. Given a non-empty "data" list, each SubjectData becomes a page titled by its subjectName,
 * tabs always show, the start page comes from "position" or "columnName", and page selections are
 * tracked through MtaHelper. Otherwise one subjectData is split into one page per type name from
 * the settings entity, each with its own type filter. The fragments and typeNames lists are filled
 * in the same order, so page index and tab title match.
 */
package com.gh.gamecenter.subject.tab

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gh.base.fragment.BaseFragment
import com.gh.common.util.MtaHelper
import com.gh.common.util.UrlFilterUtils
import com.gh.common.view.TabIndicatorView
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.subject.SubjectListFragment
import com.google.android.material.tabs.TabLayout
import com.steam.app.R

import kotterknife.bindView

class SubjectTabFragment : BaseFragment<Any>() {

    private val mTabContainer by bindView<View>(R.id.subject_tab_container)
    private val mTabLayout by bindView<TabLayout>(R.id.subject_tab)
    private val mViewPager by bindView<ViewPager>(R.id.subject_viewpager)
    private val mTabIndicatorView by bindView<TabIndicatorView>(R.id.subject_tab_indicator)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val entities = arguments?.getParcelableArrayList<SubjectData>("data")

        val fragments = ArrayList<Fragment>()
        var typeNames = ArrayList<String>()
        // 用于查找已添加的子 Fragment 以便复用
        val tag = "android:switcher:" + mViewPager.id + ":"

        if (entities == null || entities.isEmpty()) {
            // Without a data list or both subjectData and settings arguments, setup stops here and
            // the pager gets no adapter.
            val subjectData = arguments?.getParcelable<SubjectData>("subjectData") ?: return
            val settingsEntity = arguments?.getParcelable<SubjectSettingEntity>(SubjectSettingEntity::class.java.simpleName) ?: return

            typeNames = settingsEntity.typeEntity.content as ArrayList<String>

            // Only more than one type makes the tab strip visible here; with one type its
            // visibility is left as the layout sets it.
            if (typeNames.size > 1) {
                mTabContainer.visibility = View.VISIBLE
            }

            for ((index, it) in typeNames.withIndex()) {
                val fragment = childFragmentManager.findFragmentByTag(tag + index) ?: SubjectListFragment()
                // Each page gets a clone of the host arguments, so the subjectData put below
                // replaces the shared one only for that page.
                val arguments = arguments?.clone() as Bundle?
                // 每个 Tab 使用独立的 data 副本，区分各 Tab 的筛选配置
                val data = subjectData.deepCopy()
                // For type names A and B, page 0 filters on type A and page 1 on type B.
                val filter = UrlFilterUtils.getFilterQuery("type", it)
                data.filter = filter
                arguments?.putParcelable("subjectData", data)
                fragment.arguments = arguments

                fragments.add(fragment)
            }
        } else {
            mTabContainer.visibility = View.VISIBLE
            for ((index, it) in entities.withIndex()) {
                val fragment = childFragmentManager.findFragmentByTag(tag + index) ?: SubjectListFragment()
                val arguments = arguments?.clone() as Bundle?
                arguments?.putParcelable("subjectData", it)
                fragment.arguments = arguments

                fragments.add(fragment)
                typeNames.add(it.subjectName ?: "")
            }

            // Posted so it runs after this method has set the adapter below; a page limit equal to
            // the page count keeps every created page alive.
            mViewPager.post {
                mViewPager.offscreenPageLimit = fragments.size

                var position = arguments?.getInt("position", 0) ?: 0
                val columnName = arguments?.getString("columnName") ?: ""

                // A non-empty columnName overrides the position argument with the index of the
                // first entity whose subjectName equals it.
                if (columnName.isNotEmpty()) {
                    position = entities.indexOfFirst { it.subjectName == columnName }
                }

                if (position < entities.size) {
                    mViewPager.setCurrentItem(position, false)
                    // Selecting the page already shown raises no onPageSelected, so page 0 is
                    // tracked here; any other start page is tracked by the listener below, added
                    // before this block runs.
                    if (position == 0) {
                        MtaHelper.trackEvent("游戏专题合集", "详情Tab", entities[position].subjectName ?: "")
                    }
                }
            }
            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    MtaHelper.trackEvent("游戏专题合集", "详情Tab", entities[position].subjectName ?: "")
                }
            })
        }

        if (mTabContainer.visibility == View.VISIBLE) {
            mTabIndicatorView.setupWithTabLayout(mTabLayout)
            mTabIndicatorView.setupWithViewPager(mViewPager)
            mTabIndicatorView.indicatorWidth = 20
        }

        val adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int) = fragments[position]

            override fun getCount() = fragments.size

            // typeNames is the list filled or assigned above, so titles line up with fragments
            // index for index.
            override fun getPageTitle(position: Int) = typeNames[position]
        }

        mViewPager.adapter = adapter
        // Called after the adapter is set so the TabLayout builds its tabs from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager)
    }

    override fun getLayoutId() = R.layout.fragment_subject_tab
}
