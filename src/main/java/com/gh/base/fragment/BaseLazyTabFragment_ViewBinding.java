/*
 * Attaches BaseLazyTabFragment's tab layout, pager and tab indicator fields to their views inside
 * a source view, and detaches them on unbind.
 */
package com.gh.base.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

public class BaseLazyTabFragment_ViewBinding implements Unbinder {

    private BaseLazyTabFragment target;

    public BaseLazyTabFragment_ViewBinding(BaseLazyTabFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or when the view has a different
        // type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager, "field 'mViewPager'", NoScrollableViewPager.class);
        target.mTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.fragment_tab_indicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
    }

    @Override
    public void unbind() {
        BaseLazyTabFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTabIndicatorView = null;
    }
}
