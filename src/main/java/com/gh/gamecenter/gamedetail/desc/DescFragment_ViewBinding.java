/*
 * Binds a description fragment's loading view and RecyclerView from its root view by id, and
 * unbind nulls both fields and refuses to run twice.
 */
package com.gh.gamecenter.gamedetail.desc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class DescFragment_ViewBinding implements Unbinder {
    private DescFragment target;

    public DescFragment_ViewBinding(DescFragment target, View source) {
        this.target = target;

        // Both views are required; the layout must contain loadingView and mRecyclerView.
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        // Cast to RecyclerView at bind time, so a view of another type under this id fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DescFragment target = this.target;
        // A repeated unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.mRecyclerView = null;
    }
}
