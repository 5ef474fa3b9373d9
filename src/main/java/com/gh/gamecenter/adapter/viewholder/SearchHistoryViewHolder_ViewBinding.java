/*
 * Fills and clears the two views of a SearchHistoryViewHolder: searchHistoryLine as a plain View
 * and searchHistoryName as a TextView, both found by id in the row.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class SearchHistoryViewHolder_ViewBinding implements Unbinder {

    private SearchHistoryViewHolder target;

    public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
        this.target = target;

        // The line needs no cast because its field is a View, but a missing id still throws.
        target.searchHistoryLine = Utils.findRequiredView(source, R.id.search_history_line, "field 'searchHistoryLine'");
        target.searchHistoryName = Utils.findRequiredViewAsType(source, R.id.search_history_name, "field 'searchHistoryName'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchHistoryViewHolder target = this.target;
        // A repeat unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchHistoryLine = null;
        target.searchHistoryName = null;
    }
}
