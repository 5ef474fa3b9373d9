/*
 * Binds SearchToolWrapperFragment's wrapperLl to the LinearLayout with that id and nulls it on
 * unbind. A missing or differently typed view fails at bind time, and a second unbind throws
 * IllegalStateException.
 */
package com.gh.gamecenter.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class SearchToolWrapperFragment_ViewBinding implements Unbinder {
    private SearchToolWrapperFragment target;

    public SearchToolWrapperFragment_ViewBinding(SearchToolWrapperFragment target, View source) {
        this.target = target;

        target.wrapperLl = Utils.findRequiredViewAsType(source, R.id.wrapperLl, "field 'wrapperLl'", LinearLayout.class);
    }

    public void unbind() {
        SearchToolWrapperFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wrapperLl = null;
    }
}
