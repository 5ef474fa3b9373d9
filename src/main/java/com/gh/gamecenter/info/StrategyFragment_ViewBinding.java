/*
 * Binds StrategyFragment's view fields to the views with matching ids in the given layout and
 * wires the no-connection view's click to reconnection. The constructor must run before the
 * fragment uses any bound field. unbind clears every field and the click listener, and calling it
 * a second time throws.
 */
package com.gh.gamecenter.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class StrategyFragment_ViewBinding implements Unbinder {

    private StrategyFragment target;

    /**
     * Kept so unbind can remove the listener set on it.
     */
    private View noConnectionView;

    public StrategyFragment_ViewBinding(StrategyFragment target, View resource) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has a different class;
        // the string names the field in that error.
        target.mGameName = Utils.findRequiredViewAsType(resource, R.id.strategy_game_name, "field 'mGameName'", TextView.class);
        target.mSelectGameRl = Utils.findRequiredViewAsType(resource, R.id.strategy_select_game_rl, "field 'mSelectGameRl'", RelativeLayout.class);
        target.mStrategyRv = Utils.findRequiredViewAsType(resource, R.id.strategy_rv, "field 'mStrategyRv'", RecyclerView.class);
        target.popupBg = Utils.findRequiredView(resource, R.id.popup_bg, "field 'popupBg'");
        target.mNoData = Utils.findRequiredViewAsType(resource, R.id.reuse_none_data, "field 'mNoData'", LinearLayout.class);
        View noConnectionView = Utils.findRequiredView(resource, R.id.reuse_no_connection, "field 'mNoConnection' and method 'reconnection'");
        target.mNoConnection = Utils.castView(noConnectionView, R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
        this.noConnectionView = noConnectionView;
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // reconnection.
        noConnectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.reconnection();
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(resource, R.id.strategy_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLoading = Utils.findRequiredView(resource, R.id.reuse_ll_loading, "field 'mLoading'");
    }

    @Override
    public void unbind() {
        StrategyFragment target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameName = null;
        target.mSelectGameRl = null;
        target.mStrategyRv = null;
        target.popupBg = null;
        target.mNoData = null;
        target.mNoConnection = null;
        target.mSwipeRefreshLayout = null;
        target.mLoading = null;

        // Removing the listener lets the view drop its reference to the fragment.
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
    }
}
