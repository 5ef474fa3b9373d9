/*
 * Base fragment whose helpers forward toolbar changes to the hosting activity when that activity
 * implements ToolbarController, and do nothing otherwise. Subclasses override the empty menu,
 * touch and back-press hooks. onCreate copies a non-empty entrance argument into the inherited
 * entrance field.
 */
package com.gh.gamecenter.normal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.gh.base.fragment.BaseFragment;

public abstract class NormalFragment extends BaseFragment{

    protected void setToolbarTitle(String title) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController) getActivity()).setNavigationTitle(title);
        }
    }

    protected void setToolbarMenu(int menuId) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController) getActivity()).inflateMenu(menuId);
        }
    }

    protected void setToolbarIcon(int menuId) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController) getActivity()).inflateMenu(menuId);
        }
    }

    /**
     * Returns null when the host is not a ToolbarController, so callers must check before using
     * the item.
     */
    protected MenuItem findToolbarMenuItem(int menuId) {
        if (getActivity() instanceof ToolbarController) {
            return ((ToolbarController) getActivity()).getMenuItem(menuId);
        }
        return null;
    }

    public void onMenuItemSelected(MenuItem item) {}

    public void onMotionEvent(MotionEvent ev) {}

    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // entrance keeps its prior value when the arguments are missing or the string is null or
        // empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("entrance"))) {
            entrance = getArguments().getString("entrance");
        }
    }

    /**
     * Sets the host toolbar's title from a string resource.
     */
    protected void setToolbarTitle(int titleId) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController) getActivity()).setNavigationTitle(titleId);
        }
    }

}
