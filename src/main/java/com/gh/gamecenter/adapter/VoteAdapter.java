package com.gh.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.VoteViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.VersionVoteEntity;
import com.steam.app.R;

/**
 * Options of a game's version request. Each row shows the option with its share of the votes
 * and a vote button; the footer row shows the load state and, at the end of the list, offers to
 * add a new option.
 */
public class VoteAdapter extends ListAdapter<VersionVoteEntity> {

    private static final int TYPE_VOTE = 100;
    private static final int TYPE_FOOTER = 101;

    /**
     * Host of the vote list: adds options and casts votes.
     */
    public interface OnAddVoteListener {

        void onAddVote();

        /**
         * @param object the name (a String) of the option voted for
         */
        void onVoteClick(Object object);
    }

    private final OnListClickListener mListClickListener;
    private final OnAddVoteListener mAddVoteListener;

    public VoteAdapter(Context context, OnListClickListener listClickListener, OnAddVoteListener addVoteListener) {
        super(context);
        mListClickListener = listClickListener;
        mAddVoteListener = addVoteListener;
    }

    /**
     * Records a vote of the current user. With add, a new option (id, name) is appended with one
     * vote; otherwise the option named idOrName gets one more vote.
     */
    public void addVote(boolean add, String idOrName, String name) {
        if (add) {
            MeEntity me = new MeEntity();
            me.setVersionRequested(true);
            dataList.add(new VersionVoteEntity(idOrName, name, 1, me));
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            VersionVoteEntity entity = dataList.get(i);
            if (idOrName != null && idOrName.equals(entity.getName())) {
                entity.setVote(entity.getVote() + 1);
                MeEntity me = entity.getMe();
                if (me == null) {
                    me = new MeEntity();
                    entity.setMe(me);
                }
                me.setVersionRequested(true);
                // Every row is redrawn because the share bars depend on the largest count.
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VOTE) {
            return new VoteViewHolder(mLayoutInflater.inflate(R.layout.vote_item, parent, false));
        }
        return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VoteViewHolder) {
            bindVote((VoteViewHolder) holder, dataList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.updateFooterWithHint(isLoading, isFailed, isOver, R.string.vote_add_hint);
            footer.itemView.setOnClickListener(v -> {
                if (isOver) {
                    mAddVoteListener.onAddVote();
                } else if (isFailed && mListClickListener != null) {
                    mListClickListener.onListClick(v, footer.getAdapterPosition(), null);
                }
            });
        }
    }

    private void bindVote(VoteViewHolder holder, VersionVoteEntity entity) {
        holder.name.setText(entity.getName());
        holder.count.setText(mContext.getString(R.string.vote_count, entity.getVote()));
        holder.voteReply.setVisibility(View.GONE);

        // The bar's width is the option's share of the largest count.
        int max = 0;
        for (VersionVoteEntity item : dataList) {
            max = Math.max(max, item.getVote());
        }
        final float share = max == 0 ? 0F : (float) entity.getVote() / max;
        holder.progressbar.post(() -> {
            View parent = (View) holder.progressbar.getParent();
            ViewGroup.LayoutParams params = holder.progressbar.getLayoutParams();
            params.width = (int) (parent.getWidth() * share);
            holder.progressbar.setLayoutParams(params);
        });

        MeEntity me = entity.getMe();
        boolean voted = me != null && me.isVersionRequested();
        holder.voteBtn.setText(voted ? R.string.vote_voted : R.string.vote_do);
        holder.voteBtn.setEnabled(!voted);
        holder.voteBtn.setOnClickListener(v -> mAddVoteListener.onVoteClick(entity.getName()));
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_VOTE;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    protected boolean isSameItem(VersionVoteEntity oldItem, VersionVoteEntity newItem) {
        return oldItem.getId().equals(newItem.getId());
    }
}
