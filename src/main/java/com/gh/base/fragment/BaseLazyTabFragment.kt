/*
 * Builds a tab screen from a TabLayout, a ViewPager and a TabIndicatorView bound from the layout,
 * with subclasses supplying the titles and page fragments. initRealView fills the titles first. It
 * then reuses page fragments the child FragmentManager still holds or asks the subclass for new
 * ones, wires up adapter, tabs and indicator, and selects the page given by the PAGE_INDEX
 * argument. View lookups go through a per-id cache that onDestroyView empties, and activity
 * results are passed on to every child fragment.
 */
package com.gh.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.gh.base.adapter.FragmentAdapter
import com.gh.common.view.TabIndicatorView
import com.google.android.material.tabs.TabLayout
import com.fenvifen.view.NoScrollableViewPager
import com.steam.app.R

abstract class BaseLazyTabFragment : BaseLazyFragment(), ViewPager.OnPageChangeListener {
    @BindView(R.id.fragment_tab_layout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.fragment_view_pager)
    lateinit var mViewPager: NoScrollableViewPager

    @BindView(R.id.fragment_tab_indicator)
    lateinit var mTabIndicatorView: TabIndicatorView

    /**
     * Page shown first; read in onCreate from the "PAGE_INDEX" argument, 0 when it is absent.
     */
    private var pageIndex = 0
    /**
     * Created on the first findViewById call; holds views of the current root view only.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val fragments: MutableList<Fragment> = ArrayList()
    val titles: MutableList<String> = ArrayList()

    protected open fun getIndicatorWidth(): Int {
        return 20
    }

    open fun getPagerAdapter(): PagerAdapter? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Child pages receive activity results only through this forwarding.
        childFragmentManager.fragments?.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            pageIndex = requireArguments().getInt("PAGE_INDEX", 0)
        }
    }

    override fun initRealView() {
        super.initRealView()

        // Both lists are rebuilt on every call, so running initRealView again does not duplicate
        // entries.
        titles.clear()
        fragments.clear()

        // Titles must be filled before findSwitcherFragments, which probes one tag per title.
        populateTitles(titles)

        // Get exist fragments
        fragments.addAll(findSwitcherFragments())

        // A partial match is discarded: with 3 titles and only 2 restored pages, all 3 pages are
        // created anew by populateFragments.
        if (fragments.isEmpty() || fragments.size != titles.size) {
            fragments.clear()
            // Create fragments if they wasn't created before
            populateFragments(fragments)
        }

        // Keeps every page attached instead of letting pages far from the current one be
        // destroyed.
        mViewPager.offscreenPageLimit = fragments.size
        mViewPager.addOnPageChangeListener(this)
        // When getPagerAdapter returns an adapter, the titles and fragments built here are not
        // handed to it.
        mViewPager.adapter = getPagerAdapter() ?: FragmentAdapter(childFragmentManager, fragments, titles) // Provide an adapter to use custom self adapter
        mViewPager.currentItem = pageIndex
        // Tabs are generated from the adapter here, so the loop below can replace the view of each
        // one.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabIndicatorView.setupWithTabLayout(mTabLayout)
        mTabIndicatorView.setupWithViewPager(mViewPager)
        mTabIndicatorView.setIndicatorWidth(getIndicatorWidth())

        var tab: TabLayout.Tab?
        for (i in 0 until mTabLayout.tabCount) {
            tab = mTabLayout.getTabAt(i) ?: continue
            val title = tab.text?.toString() ?: ""
            // When createTabView returns null, the tab falls back to the shared default item view.
            val view = createTabView(i, title) ?: BaseFragment_TabLayout.createTabItemView(title)
            tab.customView = view
        }

        // Runs after all custom views are set, with the page chosen from the arguments.
        BaseFragment_TabLayout.setupTabs(mTabLayout, pageIndex)
    }

    private fun findSwitcherFragments(): ArrayList<Fragment> {
        val foundFragments = ArrayList<Fragment>()

        // Tags follow the form android:switcher:(VIEW-PAGER-ID):(POSITION)
        val fragmentTag = "android:switcher:${mViewPager.id}:"
        // Only pages that are found are returned; missing positions are skipped, so the result can
        // be shorter than titles.
        for (i in 0 until titles.size) {
            val fragment = childFragmentManager.findFragmentByTag(fragmentTag + i)
            fragment?.let { foundFragments.add(fragment) }
        }
        return foundFragments
    }

    abstract fun populateTitles(titles: MutableList<String>)

    abstract fun populateFragments(fragments: MutableList<Fragment>)

    protected open fun createTabView(position: Int, title: String): View? {
        return null
    }

    /**
     * These listener callbacks do nothing here; subclasses can override them to react to paging.
     */
    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) = Unit

    override fun findViewById(id: Int): View? {
        var view: View?
        var cache = this.viewCache
        if (cache == null) {
            cache = HashMap()
            this.viewCache = cache
        }
        // A null entry counts as not cached, so a view that is missing is looked up again on each
        // call.
        view = cache[id]
        if (view == null) {
            // Before the view exists or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            cache[id] = view
        }
        return view
    }

    override fun getLayoutId(): Int = R.layout.fragment_tablayout_viewpager

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing after the view is destroyed stops the cache from handing out views of the old
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object
}
