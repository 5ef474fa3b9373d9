/*
 * Binds the three views that BaseFragment_TabLayout declares with @BindView to its fields from a
 * source view, and clears those fields again on unbind.
 */
package com.gh.base.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

public class BaseFragment_TabLayout_ViewBinding implements Unbinder {
    private BaseFragment_TabLayout target;

    public BaseFragment_TabLayout_ViewBinding(BaseFragment_TabLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or if the view is not of the stated
        // type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager, "field 'mViewPager'", NoScrollableViewPager.class);
        target.mTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.fragment_tab_indicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
    }

    @Override
    public void unbind() {
        BaseFragment_TabLayout target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTabIndicatorView = null;
    }
}
