/*
 * Builds a tabbed screen: subclasses supply titles and fragments, and onCreate wires them into a
 * pager, a TabLayout and an indicator view. After a rebuild, fragments that the FragmentManager
 * already restored are found by pager tag and reused, as long as there is one for each title;
 * otherwise a fresh set is built. The bound views are filled by ButterKnife.bind in
 * BaseActivity.onCreate when isButterKnifeEnabled is true, so they are read only after
 * super.onCreate.
 */
package com.gh.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gh.base.adapter.FragmentAdapter;
import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity_TabLayout extends ToolBarActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.activity_view_pager)
    protected NoScrollableViewPager mViewPager;

    @BindView(R.id.activity_tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.activity_tab_indicator)
    protected TabIndicatorView mTabIndicatorView;

    /**
     * Page to open first, taken from the PAGE_INDEX extra; 0 when it is missing.
     */
    protected int initialPage = 0;

    protected List<Fragment> fragments;
    protected List<String> titles;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result goes to every fragment the manager holds, not only the visible page.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            initialPage = getIntent().getIntExtra("PAGE_INDEX", 0);
        }

        // titles must be filled before restoreFragments, which loops over titles.size().
        titles = new ArrayList<>();
        initTitles(titles);

        fragments = new ArrayList<>(restoreFragments());
        // Example: with 3 titles but only 2 fragments restored, the sizes differ, so the list is
        // cleared and initFragments builds all 3 again.
        if (fragments.isEmpty() || fragments.size() != titles.size()) {
            fragments.clear();
            initFragments(fragments);
        }

        // A limit equal to the page count keeps every page's fragment alive while it is off
        // screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        mViewPager.setCurrentItem(initialPage);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabIndicatorView.setupWithTabLayout(mTabLayout);
        mTabIndicatorView.setupWithViewPager(mViewPager);
        mTabIndicatorView.setIndicatorWidth(getIndicatorWidth());

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            String text = tab.getText() == null ? "" : tab.getText().toString();
            View view = createTabView(i, text);
            // A null from the createTabView hook falls back to the shared default tab item view.
            if (view == null) {
                view = BaseFragment_TabLayout.createTabItemView(text);
            }
            tab.setCustomView(view);
        }


        // Runs after the custom views are set, with initialPage as the selected tab.
        BaseFragment_TabLayout.setupTabs(mTabLayout, initialPage);
    }

    // 找回 ViewPager 重建后已由 FragmentManager 恢复的 Fragment
    private ArrayList<Fragment> restoreFragments() {
        // Fragments are looked up by position under this prefix. Missing positions are skipped, so
        // the result can be shorter than titles, which onCreate then detects.
        String cachedFragmentTag = "android:switcher:" + mViewPager.getId() + ":";
        ArrayList<Fragment> restoredFragments = new ArrayList<>();
        for (int i = 0, size = titles.size(); i < size; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(cachedFragmentTag + i);
            if (fragment != null)
                restoredFragments.add(fragment);
        }
        return restoredFragments;
    }

    protected int getIndicatorWidth() {
        return 20;
    }

    protected View createTabView(int position, String title) {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout_viewpager;
    }

    protected abstract void initFragments(List<Fragment> fragments);

    protected abstract void initTitles(List<String> titles);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
