/*
 * Binds the toolbox activity's views. The constructor looks up each view in source by id, casts it
 * to the field's type and assigns it straight to the activity's package-visible fields. The empty
 * and no-connection views also get click listeners that forward to target.onClick, and both are
 * kept here so unbind can detach them. unbind clears every field and listener and may be called
 * only once.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public class ToolBoxActivity_ViewBinding implements Unbinder {
    private ToolBoxActivity target;

    private View noneDataView;
    private View noConnectionView;

    public ToolBoxActivity_ViewBinding(final ToolBoxActivity target, View source) {
        this.target = target;

        // The findRequiredView helpers fail with the quoted description when the id is missing or
        // the view has the wrong type, so the layout and the fields must match.
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchTv'", TextView.class);
        target.backTv = Utils.findRequiredView(source, R.id.tv_back, "field 'backTv'");
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.toolbox_appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mToolboxRv = Utils.findRequiredViewAsType(source, R.id.toolbox_rv, "field 'mToolboxRv'", RecyclerView.class);
        // The view is looked up once, then serves both as the cast field value and as the click
        // source.
        View none_data = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mNoneData' and method 'onClick'");
        target.mNoneData = Utils.castView(none_data, R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
        noneDataView = none_data;
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled; both state views call the same onClick, which branches on the view id.
        none_data.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
        View no_connection = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConnection' and method 'onClick'");
        target.mNoConnection = Utils.castView(no_connection, R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
        noConnectionView = no_connection;
        no_connection.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.toolbox_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolBoxActivity target = this.target;
        // Because target is set to null on the first call, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEt = null;
        target.searchTv = null;
        target.backTv = null;
        target.mAppBar = null;
        target.mToolboxRv = null;
        target.mNoneData = null;
        target.mNoneDataTv = null;
        target.mNoConnection = null;
        target.mRefresh = null;
        target.mLoading = null;

        // Removing the listeners drops these views' references back to the activity.
        noneDataView.setOnClickListener(null);
        noneDataView = null;
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
    }
}
