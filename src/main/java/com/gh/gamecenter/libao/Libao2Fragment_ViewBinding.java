/*
 * ButterKnife-style binder for Libao2Fragment. The constructor assigns the refresh layout, list,
 * loading, no-connection, empty and empty-text views from the inflated layout to the fragment's
 * fields. It routes clicks on the no-connection layout and the empty text to the fragment's
 * onClick through debouncing listeners. It keeps its own references to those two clickable views
 * so unbind can detach their listeners after nulling the fragment's fields, and unbind can succeed
 * once.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class Libao2Fragment_ViewBinding implements Unbinder {
    private Libao2Fragment target;

    private View noConnectionView;
    private View noneDataView;

    public Libao2Fragment_ViewBinding(final Libao2Fragment target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.libao2_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.libao2_rv_list, "field 'mRecyclerView'", RecyclerView.class);
        // mLoadingLayout is a plain View, so only its presence is checked, not its type.
        target.mLoadingLayout = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoadingLayout'");
        View view;
        view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConnectionLayout' and method 'onClick'");
        // The no-connection view is fetched untyped for the listener and cast to LinearLayout for
        // the field; a different type throws with the field name in the message.
        target.mNoConnectionLayout = Utils.castView(view, R.id.reuse_no_connection, "field 'mNoConnectionLayout'", LinearLayout.class);
        noConnectionView = view;
        // Debouncing drops further clicks until the main thread has handled the first, so a fast
        // double tap on retry reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mEmptyLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'mNoDataTv' and method 'onClick'");
        target.mNoDataTv = Utils.castView(view, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
        noneDataView = view;
        // Taps on the empty text reach onClick, which acts only when the text shows the login
        // hint.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        Libao2Fragment target = this.target;
        // target is cleared first, so a second call throws instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mNoConnectionLayout = null;
        target.mEmptyLayout = null;
        target.mNoDataTv = null;

        // Removing the listeners drops the views' references to them and, through them, to the
        // fragment.
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
        noneDataView.setOnClickListener(null);
        noneDataView = null;
    }
}
