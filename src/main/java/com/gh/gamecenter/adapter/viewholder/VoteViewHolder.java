/*
 * Holds a vote list row, bound by ButterKnife from the @BindView ids: the item name, a vote
 * button, a progress indicator, a count and a reply text.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class VoteViewHolder extends BaseRecyclerViewHolder {


    @BindView(R.id.vote_item_name)
    public TextView name;

    @BindView(R.id.vote_item_btn)
    public TextView voteBtn;

    /**
     * Typed as a plain View, so the binding accepts whatever widget sits at this id.
     */
    @BindView(R.id.progressbar)
    public View progressbar;

    @BindView(R.id.vote_item_count)
    public TextView count;

    @BindView(R.id.vote_item_reply)
    public TextView voteReply;

    public VoteViewHolder(View itemView) {
        super(itemView);
    }
}
