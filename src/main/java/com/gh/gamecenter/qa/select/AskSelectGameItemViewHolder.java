/*
 * Holds the icon, vote-count and name views of one row in the community voting list;
 * AskSelectGameItemViewHolder_ViewBinding assigns these fields by looking up their ids.
 */
package com.gh.gamecenter.qa.select;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.qa.entity.CommunitySelectEntity;
import com.steam.app.R;

public class AskSelectGameItemViewHolder extends BaseRecyclerViewHolder<CommunitySelectEntity> {

    @BindView(R.id.ask_selectgame_item_icon)
    public GameIconView mIcon;
    @BindView(R.id.ask_selectgame_item_votecount)
    public TextView mVotecount;
    @BindView(R.id.ask_selectgame_item_name)
    public TextView mName;


    public AskSelectGameItemViewHolder(View itemView, OnListClickListener clickListener) {
        super(itemView, clickListener);
        // Passing the holder itself means taps anywhere on the row go to the click handling that
        // BaseRecyclerViewHolder supplies.
        itemView.setOnClickListener(this);
    }

}
