/*
 * Lays out the invite list as dataList rows followed by one footer, whose text follows the base
 * adapter's isLoading, isFailed and isOver flags. Both holders get the same listener, so item and
 * footer clicks both end in the fragment's onListClick. notifyUserChanged redraws a single row
 * after that user's state changes.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.qa.entity.InviteEntity;
import com.steam.app.R;

/**
 * Users who can be invited to answer a question: one row per user (the invite button goes to the
 * list listener with the user as click data), then a footer row. The path is the page name the
 * rows record when a user's badge is opened.
 */
public class QuestionsInviteAdapter extends ListAdapter<InviteEntity> {

    private final OnListClickListener listener;
    private final String entrance;
    private final String path;

    public QuestionsInviteAdapter(Context context, OnListClickListener listener, String entrance, String path) {
        super(context);
        this.listener = listener;
        this.entrance = entrance;
        this.path = path;
    }

    @Override
    protected boolean isSameItem(InviteEntity oldItem, InviteEntity newItem) {
        // Rows match by id. An empty id never matches, so such items are always treated as
        // different.
        return !TextUtils.isEmpty(oldItem.getId()) && oldItem.getId().equals(newItem.getId());
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the footer
        return position == getItemCount() - 1 ? 101 : 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            View footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
            return new FooterViewHolder(footerView, listener);
        }
        View view = mLayoutInflater.inflate(R.layout.questionsinvite_item, parent, false);
        return new QuestionsInviteViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionsInviteViewHolder) {
            ((QuestionsInviteViewHolder) holder).bindData(mContext, dataList.get(position), path);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.resetPadding();
            footerViewHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
        }
    }

    @Override
    public int getItemCount() {
        // No rows at all, not even the footer, while the list is empty.
        return dataList == null || dataList.isEmpty() ? 0 : dataList.size() + 1;
    }

    /**
     * Redraws the row of the given user, e.g. after the user was invited.
     */
    public void notifyUserChanged(InviteEntity entity) {
        // indexOf relies on the entity's equality, and a user no longer in the list is ignored.
        // The index equals the adapter position because the items come before the footer.
        int index = dataList.indexOf(entity);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }
}
