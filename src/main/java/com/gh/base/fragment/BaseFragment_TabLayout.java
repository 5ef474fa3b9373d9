/*
 * Base for fragments that show a TabLayout over a ViewPager of child fragments. onCreate collects
 * titles from initTabTitleList, then reuses child fragments already registered under pager tags
 * when their count matches the titles, and otherwise builds fresh ones with initFragmentList.
 * onViewCreated wires the adapter, tabs and indicator, and gives each tab a custom view. It then
 * keeps the selected tab's title bold as selection changes. Activity results are forwarded to
 * every child fragment.
 */
package com.gh.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gh.base.adapter.FragmentAdapter;
import com.gh.common.view.TabIndicatorView;
import com.gh.gamecenter.normal.NormalFragment;
import com.google.android.material.tabs.TabLayout;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment_TabLayout extends NormalFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.fragment_view_pager)
    protected NoScrollableViewPager mViewPager;

    @BindView(R.id.fragment_tab_indicator)
    protected TabIndicatorView mTabIndicatorView;

    protected List<String> titles;
    protected List<Fragment> fragments;
    /**
     * Starting page, read from the "PAGE_INDEX" argument; defaults to 0.
     */
    protected int initialPage = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the same result to every child fragment.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialPage = getArguments().getInt("PAGE_INDEX", 0);
        }
        titles = new ArrayList<>();
        initTabTitleList(titles);

        // Titles must be filled first, because restoreChildFragments looks up one tag per title.
        fragments = new ArrayList<>(restoreChildFragments());

        // A partial restore is discarded. For example, 3 titles with only 2 restored fragments
        // clears the list and rebuilds all 3 through initFragmentList.
        if (fragments.isEmpty() || fragments.size() != titles.size()) {
            fragments.clear();
            initFragmentList(fragments);
        }
    }

    // looks up the child fragments the pager adapter has already registered under its tags
    private ArrayList<Fragment> restoreChildFragments() {
        // The "android:switcher:<pager id>:<position>" form matches the tag androidx
        // FragmentPagerAdapter gives its pages.
        String prefix = "android:switcher:" + mViewPager.getId() + ":";

        ArrayList<Fragment> restoredFragments = new ArrayList<>();
        int size = titles.size();
        for (int i = 0; i < size; i++) {
            Fragment oldFragment = getChildFragmentManager().findFragmentByTag(prefix + i);
            if (oldFragment != null) {
                restoredFragments.add(oldFragment);
            }
        }
        return restoredFragments;
    }

    protected abstract void initFragmentList(List<Fragment> fragments);

    protected abstract void initTabTitleList(List<String> titles);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An offscreen limit equal to the page count keeps the view of every created page alive.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        mViewPager.setCurrentItem(initialPage);

        // setupWithViewPager creates one tab per adapter page, titled from the adapter, so the
        // loop below finds them.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabIndicatorView.setupWithTabLayout(mTabLayout);

        mTabIndicatorView.setupWithViewPager(mViewPager);

        mTabIndicatorView.setIndicatorWidth(getIndicatorWidth());

        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            String title = tab.getText() != null ? tab.getText().toString() : "";

            // createTabView is the subclass hook; when it returns null, the shared tab_item layout
            // is used.
            View tabView = createTabView(i, title);
            if (tabView == null) {
                tabView = createTabItemView(title);
            }
            tab.setCustomView(tabView);
        }

        // Must run after the custom views are set, since setTabBold reads each tab's custom view.
        setupTabs(mTabLayout, initialPage);
    }

    public static void setupTabs(TabLayout mTabLayout, int currentIndex) {
        int size = mTabLayout.getTabCount();
        // getTabAt returns null for an index outside the tab range, so an initialPage past the
        // last tab leaves every title in the regular style.
        if (size > 0) {
            TabLayout.Tab tab = mTabLayout.getTabAt(currentIndex);
            if (tab != null) {
                setTabBold(tab, true);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabBold(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabBold(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabBold(tab, true);
            }
        });
    }


    private static void setTabBold(TabLayout.Tab tab, boolean isBold) {
        View view = tab.getCustomView();
        if (view == null) {
            Utils.log("TabLayout->Tab样式不是通用样式,请检查");
            return;
        }
        TextView textView = null;
        // The custom view may itself be the title TextView or may contain one with id tab_title;
        // otherwise the style is left as it is and a message is logged.
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = view.findViewById(R.id.tab_title);
        }
        if (textView == null) {
            Utils.log("TabLayout->Tab样式不是通用样式,请检查");
            return;
        }
        textView.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }


    public static View createTabItemView(String title) {
        // Inflates with the application's base context, so the hosting activity's theme is not
        // applied.
        Context context = HaloApp.getInstance().getApp().getBaseContext();
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);

        View titleView = view.findViewById(R.id.tab_title);
        // The title is set only when tab_title is a CheckedTextView.
        if (titleView instanceof CheckedTextView) {
            ((CheckedTextView) titleView).setText(title);
        }
        return view;
    }

    protected View createTabView(int position, String title) {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tablayout_viewpager;
    }

    /**
     * Width passed to TabIndicatorView.setIndicatorWidth; subclasses override it to change the
     * width.
     */
    protected int getIndicatorWidth() {
        return 20;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
