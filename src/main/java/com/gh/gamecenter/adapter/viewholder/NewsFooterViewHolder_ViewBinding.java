/*
 * Binds the loading ProgressBar and hint TextView of a NewsFooterViewHolder from a row view, and
 * clears both on unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class NewsFooterViewHolder_ViewBinding implements Unbinder {
    private NewsFooterViewHolder target;

    public NewsFooterViewHolder_ViewBinding(NewsFooterViewHolder target, View source) {
        this.target = target;

        target.loading = Utils.findRequiredViewAsType(source, R.id.news_footer_loading, "field 'loading'", ProgressBar.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.news_footer_hint, "field 'hint'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsFooterViewHolder target = this.target;
        // A second unbind throws here, since the first nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;
        target.hint = null;
    }
}
