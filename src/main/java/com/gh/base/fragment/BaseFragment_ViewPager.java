/*
 * Base for fragments that page through a fixed list of child fragments. onCreate builds the list
 * through initFragments and wraps it in a pager adapter. onViewCreated finds the pager through
 * getViewPagerId, attaches the adapter and jumps to the page given by the "index" argument. The
 * index is written back into the arguments when state is saved, and the adapter and list are
 * released when the view and the fragment are destroyed.
 */
package com.gh.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gh.gamecenter.normal.NormalFragment;
import com.fenvifen.adapter.BaseFragmentPagerAdapter;
import com.fenvifen.view.DoubleTapTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base ViewPager
 */
public abstract class BaseFragment_ViewPager extends NormalFragment implements DoubleTapTextView.OnDoubleTapListener {

    protected List<Fragment> fragments;
    protected PagerAdapter pagerAdapter;

    protected ViewPager viewPager;

    /**
     * Read from the "index" argument. This class only writes it back; the Checkable subclass
     * updates it when a page is selected.
     */
    protected int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList<>();
        initFragments(fragments);
        pagerAdapter = BaseFragmentPagerAdapter.newInstance(getChildFragmentManager(), fragments);

        Bundle arguments = getArguments();
        if (arguments != null) {
            currentIndex = arguments.getInt("index");
        }
    }

    @Override
    protected abstract int getLayoutId();

    protected abstract void initFragments(List<Fragment> fragments);

    protected abstract int getViewPagerId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(getViewPagerId());
        // Keeps every page alive off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // An out-of-range index, such as 5 with 3 pages, is skipped; a valid index jumps to its
        // page without animation.
        if (currentIndex < fragments.size()) {
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            // Written into the arguments bundle, which is saved with the fragment, so a recreated
            // instance reads it back in onCreate.
            getArguments().putInt("index", currentIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewPager != null) {
            // Clearing the adapter lets the pager let go of it when the view is destroyed.
            viewPager.setAdapter(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            fragments.clear();
        }
    }

    @Override
    public boolean onTitleDoubleTap() {
        // Forwards the double tap to the visible page; returns false when that page does not
        // handle it.
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        return (fragment instanceof DoubleTapTextView.OnDoubleTapListener)
                && ((DoubleTapTextView.OnDoubleTapListener) fragment).onTitleDoubleTap();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public int getCurrentPage() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }
}
