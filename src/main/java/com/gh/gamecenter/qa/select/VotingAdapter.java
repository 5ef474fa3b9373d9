/*
 * Shows the voting list of CommunitySelectEntity rows between a header row with the vote button
 * and a footer row with the load state. Position 0 is the header, positions 1 to dataList.size()
 * map to dataList at position minus one, and the last position is the footer. With no data the
 * adapter reports zero rows, so neither header nor footer appears. Row taps, footer taps and the
 * header button all reach the OnListClickListener from VotingFragment; the header button reports
 * position -1 and no object.
 */
package com.gh.gamecenter.qa.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.ReuseViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.entity.CommunitiesGameEntity;
import com.gh.gamecenter.qa.entity.CommunitySelectEntity;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

public class VotingAdapter extends ListAdapter<CommunitySelectEntity> {

    private String userId;
    private OnListClickListener listener;

    public VotingAdapter(Context context, OnListClickListener clickListener) {
        super(context);
        this.listener = clickListener;
        userId = UserManager.getInstance().getCommunity().getId();
    }

    @Override
    protected void setData(List<CommunitySelectEntity> data) {
        // Positions start after the header at 0; e.g. 20 old items makes new rows start at
        // position 21. With no old items, 0 asks for a full refresh.
        int startPosition = 0;
        if (dataList != null && dataList.size() > 0) {
            startPosition = dataList.size() + 1;
        }
        // Copies the incoming list, so later changes to the caller's list do not alter the shown
        // rows.
        dataList = new ArrayList<>(data);
        // startPosition is 0 on first load, when header and footer appear too; otherwise the full
        // refresh happens when the new data is no longer than the old, as on reload.
        if (startPosition == 0 || startPosition > data.size()) {
            notifyDataSetChanged();
        } else {
            // Inserts from startPosition up to the last data row. For example, 20 old and 40 new
            // items give startPosition 21, and 40 + 1 - 21 = 20 rows are inserted at positions 21
            // to 40, ahead of the footer.
            notifyItemRangeInserted(startPosition, data.size() + 1 - startPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 102 is the header, 101 the footer and 100 a data row; onCreateViewHolder and
        // onBindViewHolder switch on these same values.
        if (position == 0) {
            return 102;
        }
        if (position == getItemCount() - 1) {
            return 101;
        }
        return 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                View view = mLayoutInflater.inflate(R.layout.ask_selectgame_item,
                        parent, false);
                return new AskSelectGameItemViewHolder(view, listener);
            case 101:
                View footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent,
                        false);
                return new FooterViewHolder(footerView, listener);

            case 102:
                View topView = mLayoutInflater.inflate(R.layout.voting_top_item, parent,
                        false);
                return new ReuseViewHolder(topView);
        }

        // Reached for no type that getItemViewType produces, since it returns only the three
        // values handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 100:
                AskSelectGameItemViewHolder vh = (AskSelectGameItemViewHolder) holder;
                // Subtracts one for the header; for example, position 1 shows dataList[0].
                CommunitySelectEntity communitySelectEntity = dataList.get(position - 1);

                CommunitiesGameEntity gameEntity = communitySelectEntity.getGame();
                vh.mIcon.displayGameIcon(gameEntity.getRawIconIfExisted(), gameEntity.getIconSubscript());

                vh.setClickData(communitySelectEntity);
                vh.mName.setText(gameEntity.getName());
                vh.mVotecount.setText(communitySelectEntity.getVote() + "票");
                break;

            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.lineLeft.setVisibility(View.GONE);
                footerViewHolder.lineRight.setVisibility(View.GONE);
                // Failure is checked before the over and loading flags, so a failed load always
                // shows the retry hint, and VotingFragment answers a footer tap with a RETRY load.
                if (isFailed) {
                    footerViewHolder.loading.setVisibility(View.GONE);
                    footerViewHolder.hint.setText(R.string.loading_failed_retry);
                } else if (isOver) {
                    footerViewHolder.loading.setVisibility(View.GONE);
                    footerViewHolder.hint.setText("星云小编会综合根据游戏投票数选择开放社区");
                } else if (isLoading) {
                    footerViewHolder.loading.setVisibility(View.VISIBLE);
                    footerViewHolder.hint.setText(R.string.loading);
                } else {
                    footerViewHolder.loading.setVisibility(View.GONE);
                    footerViewHolder.hint.setText(R.string.loading_more_hint);
                }
                break;

            case 102:
                View voteBtn = holder.itemView.findViewById(R.id.voting_top_btn);
                // Each bind replaces the button's listener rather than adding another.
                voteBtn.setOnClickListener(this::onTopButtonClicked);
                break;
        }
    }

    private void onTopButtonClicked(View view) {
        listener.onListClick(view, -1, null);
    }

    @Override
    public int getItemCount() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        // Data rows plus header and footer; for example, 20 items give 22 rows.
        return dataList.size() + 1 + 1;
    }

}
