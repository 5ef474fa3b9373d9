/*
 * Fills the three views of BaseActivity_TabLayout from a source view when constructed and clears
 * them on unbind. It keeps each field paired with its layout id.
 */
package com.gh.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

public class BaseActivity_TabLayout_ViewBinding implements Unbinder {

    private BaseActivity_TabLayout target;

    public BaseActivity_TabLayout_ViewBinding(BaseActivity_TabLayout target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_view_pager, "field 'mViewPager'", NoScrollableViewPager.class);
        target.mTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.activity_tab_indicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
    }

    @Override
    public void unbind() {
        BaseActivity_TabLayout target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTabIndicatorView = null;
    }
}
