/*
 * Lists a question's folded answers with a trailing footer. Each answer is bound through
 * CommunityAnswerItemViewHolder, and a tap opens AnswerDetailActivity. The adapter also serves as
 * the fragment's sync adapter: getSyncData exposes each answer row as an (id, entity) pair for
 * ISyncAdapterHandler. The footer shows the base adapter's loading flags together with a load-over
 * hint.
 */
package com.gh.gamecenter.qa.answer.fold;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.common.syncpage.ISyncAdapterHandler;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding;
import com.gh.gamecenter.qa.answer.CommunityAnswerItemViewHolder;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.steam.app.R;

import kotlin.Pair;

public class AnswerFoldAdapter extends ListAdapter<AnswerEntity> implements ISyncAdapterHandler {

    /**
     * Receives the footer's clicks through FooterViewHolder.
     */
    private OnListClickListener listener;
    private String entrance;

    public AnswerFoldAdapter(Context context, OnListClickListener listener, String entrance) {
        super(context);
        this.listener = listener;
        this.entrance = entrance;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the footer (101), all others are answer items (100)
        if (position == getItemCount() - 1) {
            return 101;
        } else {
            return 100;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                View view = mLayoutInflater.inflate(R.layout.community_answer_item, parent, false);
                return new CommunityAnswerItemViewHolder(CommunityAnswerItemBinding.bind(view));
            case 101:
                View footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(footerView, listener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 100:
                AnswerEntity entity = dataList.get(position);
                CommunityAnswerItemViewHolder answerHolder = (CommunityAnswerItemViewHolder) holder;

                // The same tag is passed to the holder's bind and later to the detail intent.
                answerHolder.bindAnswerItem(entity, true, entrance, "折叠答案");
                // Set on the root at each bind so a recycled row opens the answer it now shows.
                answerHolder.getBinding().getRoot().setOnClickListener(v -> onItemClick(entity, v));

                break;

            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.resetPadding();
                // The hint resource is passed for the footer to use alongside the three load
                // flags.
                footerViewHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
        }

    }

    private void onItemClick(AnswerEntity entity, View v) {
        mContext.startActivity(AnswerDetailActivity.getIntent(mContext, entity.getId(), entrance, "折叠答案"));
    }

    @Override
    public int getItemCount() {
        // Like the draft list: no rows for null or empty data, otherwise one footer after the
        // answers.
        return dataList == null || dataList.isEmpty() ? 0 : dataList.size() + 1;
    }

    @Override
    public Pair<String, Object> getSyncData(int position) {
        // The footer row has no entity, so positions at or past dataList.size() yield null; with 4
        // answers, position 4 is the footer.
        if (position >= dataList.size()) {
            return null;
        }
        AnswerEntity entity = dataList.get(position);
        return new Pair<>(entity.getId(), entity);
    }
}
