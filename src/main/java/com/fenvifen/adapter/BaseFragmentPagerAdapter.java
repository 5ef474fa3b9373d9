/*
 * Serves each page straight from the list given at construction; newInstance only wraps that
 * constructor.
 */
package com.fenvifen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. The list is used as given, so the caller must not
 * change it while the pager shows it without calling notifyDataSetChanged.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final List<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public static BaseFragmentPagerAdapter newInstance(FragmentManager fm, List<Fragment> fragments) {
        return new BaseFragmentPagerAdapter(fm, fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // There is no range check here, because the pager only asks for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never reached with it.
        return fragments == null ? 0 : fragments.size();
    }
}
