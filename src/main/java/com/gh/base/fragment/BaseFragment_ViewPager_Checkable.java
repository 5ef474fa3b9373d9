/*
 * Adds a row of checkable indicator views to the paging base class, where each direct child of the
 * indicator container stands for one page. Clicking a child goes through handleViewClick to the
 * matching page. Selecting a page checks its child and unchecks the previous one. Page changes
 * also call onPause on the page left and onResume on the page shown, together with their child
 * fragments.
 */
package com.gh.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Base ViewPager Checkable
 */
public abstract class BaseFragment_ViewPager_Checkable extends BaseFragment_ViewPager implements ViewPager.OnPageChangeListener {

    protected ViewGroup indicatorContainer;

    /**
     * Last page passed to onResume in onPageSelected, so the next selection knows which page to
     * pause.
     */
    private int previousIndex = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicatorContainer = view.findViewById(getIndicatorContainerId());
        int count = indicatorContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            indicatorContainer.getChildAt(i).setOnClickListener(this);
        }

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the initial check state for currentIndex once the activity exists.
        updateChecked(currentIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class clears the adapter; viewPager is still set, so the listener
        // can be removed here.
        viewPager.removeOnPageChangeListener(this);
    }

    protected abstract int getIndicatorContainerId();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onSelectionChanged(position);

        // pause the page that was left and resume the newly selected one, including their children
        try {
            // The size checks skip pages outside the list. Any exception is swallowed, and
            // previousIndex then keeps its old value.
            if (fragments.size() > previousIndex) {
                Fragment previousFragment = fragments.get(previousIndex);
                previousFragment.onPause();
                for (Fragment childFragment : previousFragment.getChildFragmentManager().getFragments()) {
                    childFragment.onPause();
                }
            }

            if (fragments.size() > position) {
                Fragment currentFragment = fragments.get(position);
                currentFragment.onResume();
                for (Fragment childFragment : currentFragment.getChildFragmentManager().getFragments()) {
                    childFragment.onResume();
                }
            }
            previousIndex = position;
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected boolean handleViewClick(View v) {
        // Only direct children of the container map to pages; -1 means the click came from some
        // other view.
        int index = indicatorContainer.indexOfChild(v);
        if (index != -1) {
            viewPager.setCurrentItem(index, shouldSmoothScroll());
            return true;
        }
        return super.handleViewClick(v);
    }

    protected boolean shouldSmoothScroll() {
        return false;
    }

    protected void updateChecked(int index) {
        int total = indicatorContainer.getChildCount();
        // Also returns when the old index is out of range, in which case nothing changes, not even
        // currentIndex.
        if (index >= total || currentIndex >= total) {
            return;
        }
        View checkView = indicatorContainer.getChildAt(index);
        if (checkView instanceof Checkable) {
            ((Checkable) checkView).setChecked(true);
        }

        // For example, with currentIndex 0, updateChecked(2) checks child 2, unchecks child 0 and
        // sets currentIndex to 2. updateChecked(0) while already at 0 only checks child 0 again.
        if (index != currentIndex) {
            View previousCheckedView = indicatorContainer.getChildAt(currentIndex);
            if (previousCheckedView instanceof Checkable) {
                ((Checkable) previousCheckedView).setChecked(false);
            }
        }
        currentIndex = index;
    }

    protected void onSelectionChanged(int position) {
        updateChecked(position);
    }
}
