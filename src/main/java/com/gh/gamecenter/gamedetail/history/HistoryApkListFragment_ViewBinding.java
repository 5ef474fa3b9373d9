/*
 * Extends the list fragment binding with one extra field, the no-data text view, which is bound
 * after the base class binds its own views.
 */
package com.gh.gamecenter.gamedetail.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class HistoryApkListFragment_ViewBinding extends ListFragment_ViewBinding {
    private HistoryApkListFragment target;

    public HistoryApkListFragment_ViewBinding(HistoryApkListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryApkListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataTv = null;

        // The base unbind runs last, after this class's guard and field clearing, so a repeated
        // call throws here first.
        super.unbind();
    }
}
