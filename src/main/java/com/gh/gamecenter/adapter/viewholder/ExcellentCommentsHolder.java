/*
 * Gives an adapter the two ButterKnife-bound views of an excellent-comments row: the nested
 * RecyclerView and the more entry. The holder has no logic, so filling the list and handling
 * clicks is left to whoever binds the row.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

/**
 * Row holding a nested list of excellent comments and a "more" entry.
 */
public class ExcellentCommentsHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.excellentCommentMore)
    public View excellentCommentMore;

    @BindView(R.id.excellentCommentList)
    public RecyclerView excellentCommentList;

    public ExcellentCommentsHolder(View itemView) {
        super(itemView);
    }
}
