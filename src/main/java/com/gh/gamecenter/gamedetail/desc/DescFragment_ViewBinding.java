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

        // Both views are required; the layout must contain reuse_ll_loading and recyclerview.
        target.loadingView = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'loadingView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DescFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.mRecyclerView = null;
    }
}
