/*
 * Adds optional tab titles, matched by index, to a fragment pager adapter. Missing titles give
 * null.
 */
package com.gh.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvifen.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pager adapter with tab titles. Without titles, or for a position past the end of the
 * titles, the page has no title.
 */
public class FragmentAdapter extends BaseFragmentPagerAdapter {

    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three titles, position 3 gives null. A null list gives null for every page.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }
}
