/*
 * Holds a search-history row's name text and separator line, filled by ButterKnife from the
 * @BindView ids. It extends the base holder without an entity type and registers no click handler.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class SearchHistoryViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.search_history_name)
    public TextView searchHistoryName;
    @BindView(R.id.search_history_line)
    public View searchHistoryLine;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
    }

}
