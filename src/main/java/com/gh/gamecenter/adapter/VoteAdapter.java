/*
 * Lists the version options held in the inherited dataList and always ends with a footer row. Each
 * option has a bar scaled against the most-voted option and a button that reports the option's id
 * to OnAddVoteListener. addVote updates the local list after a vote is taken, either appending a
 * new option or marking an existing one, then refreshes every row, since all bars depend on the
 * maximum. The footer reads the inherited isFailed and isLoading flags to choose between retry,
 * loading and add-option states.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.VoteViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.VersionVoteEntity;
import com.steam.app.R;

import java.util.ArrayList;

/**
 * The version options of a game's version request ("求版本"): one row per option with its share of
 * the votes and a vote button, then a footer row that offers to add an option (or retries a failed
 * page).
 */
public class VoteAdapter extends ListAdapter<VersionVoteEntity> {

    private static final int TYPE_VOTE = 100;
    private static final int TYPE_FOOTER = 101;

    private final OnAddVoteListener mListener;
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    public VoteAdapter(Context context, OnAddVoteListener listener, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        super(context);
        mListener = listener;
        mRefreshListener = refreshListener;
    }

    /**
     * A vote the server took: with add, a new option (id, name) voted by the user is appended;
     * otherwise the option with the id gets the user's vote.
     */
    public void addVote(boolean add, String id, String name) {
        // dataList may not have been filled yet, so it is created before the first local change.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (add) {
            MeEntity me = new MeEntity();
            me.setVersionRequested(true);
            // The new option starts with the user's single vote and is marked as requested by
            // them, so its button binds as already voted.
            dataList.add(new VersionVoteEntity(id, name, 1, me));
            notifyDataSetChanged();
            return;
        }
        for (VersionVoteEntity entity : dataList) {
            // Options are matched by id; a null id, or an id not in the list, changes nothing,
            // though the rows are still refreshed.
            if (id != null && id.equals(entity.getId())) {
                entity.setVote(entity.getVote() + 1);
                // An option without user data gets one so the voted mark can be set.
                if (entity.getMe() == null) {
                    entity.setMe(new MeEntity());
                }
                entity.getMe().setVersionRequested(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_VOTE;
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, so a null or empty list still shows one row.
        return (dataList == null ? 0 : dataList.size()) + 1;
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
            // Rows other than the footer index dataList directly, since there is no header.
            bindVote((VoteViewHolder) holder, dataList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    private void bindVote(VoteViewHolder holder, VersionVoteEntity entity) {
        holder.name.setText(entity.getName());
        holder.count.setText(mContext.getString(R.string.vote_count, entity.getVote()));
        holder.voteReply.setVisibility(View.GONE);

        // The bar shows the option's share of the most voted option.
        int max = 0;
        // Rescans every option on each bind. For example, votes of 3 and 6 give a max of 6 and a
        // bar half the parent's width for the first option; with no votes at all the ratio is 0.
        for (VersionVoteEntity vote : dataList) {
            max = Math.max(max, vote.getVote());
        }
        final View bar = holder.progressbar;
        final float ratio = max == 0 ? 0f : (float) entity.getVote() / max;
        // Posted so the parent has been laid out and its width is known when the bar width is set.
        bar.post(() -> {
            View parent = (View) bar.getParent();
            ViewGroup.LayoutParams params = bar.getLayoutParams();
            params.width = (int) (parent.getWidth() * ratio);
            bar.setLayoutParams(params);
        });

        // An option counts as voted only when its user data says the version was requested; that
        // button is disabled, so clicks only come from options not yet voted.
        boolean voted = entity.getMe() != null && entity.getMe().isVersionRequested();
        TextView voteBtn = holder.voteBtn;
        voteBtn.setEnabled(!voted);
        voteBtn.setText(voted ? R.string.vote_voted : R.string.vote_do);
        voteBtn.setTextColor(ContextCompat.getColor(mContext, voted ? R.color.text_999999 : R.color.theme_font));
        voteBtn.setOnClickListener(v -> {
            if (mListener != null) {
                // The fragment posts the vote by the option's id.
                mListener.onVoteClick(entity.getId());
            }
        });
    }

    private void bindFooter(FooterViewHolder holder) {
        // The padding and the side lines are set on each bind, whichever state the footer is in.
        holder.resetPadding();
        holder.lineLeft.setVisibility(View.GONE);
        holder.lineRight.setVisibility(View.GONE);
        // Failure takes precedence over loading; a tap then reloads the whole list through the
        // refresh listener rather than retrying one page.
        if (isFailed) {
            holder.loading.setVisibility(View.GONE);
            holder.hint.setText(R.string.loading_failed_retry);
            holder.itemView.setOnClickListener(v -> {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            });
        } else if (isLoading) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.hint.setText(R.string.loading);
            // The listener is cleared so a recycled footer keeps no tap action while loading.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.loading.setVisibility(View.GONE);
            holder.hint.setText(R.string.vote_add_hint);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAddVote();
                }
            });
        }
    }

    public interface OnAddVoteListener {

        /**
         * The user wants to vote for an option.
         *
         * @param object the id of the option
         */
        void onVoteClick(Object object);

        /** The user wants to add an option of their own. */
        void onAddVote();
    }
}
