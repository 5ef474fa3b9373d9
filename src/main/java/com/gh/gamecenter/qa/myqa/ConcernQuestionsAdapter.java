/*
 * Feeds the followed-questions list to a RecyclerView. Each question becomes a question row, and
 * once the list is non-empty one extra footer row shows the loading, failure or end-of-list state.
 * Tapping a row opens the question detail for a result, and clicks inside the footer go to the
 * listener given at construction. getSyncData exposes each question keyed by its id for page
 * syncing.
 */
package com.gh.gamecenter.qa.myqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.common.syncpage.ISyncAdapterHandler;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.databinding.CommunityQuestionItemBinding;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.qa.questions.CommunityQuestionViewHolder;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.steam.app.R;

import kotlin.Pair;

class ConcernQuestionsAdapter extends ListAdapter<Questions> implements ISyncAdapterHandler {

    private OnListClickListener mListener;
    private String mEntrance = "";

    public ConcernQuestionsAdapter(Context context, String entrance, OnListClickListener listener) {
        super(context);
        mEntrance = entrance;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three questions give an item count of 4, so positions 0 to 2 are type 100 and
        // position 3 is the footer.
        if (position == getItemCount() - 1) {
            // 最后一个位置显示 `FooterViewHolder` (非列表数据展示项)
            return 101;
        }

        return 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                View itemView = mLayoutInflater.inflate(R.layout.community_question_item, parent, false);
                return new CommunityQuestionViewHolder(CommunityQuestionItemBinding.bind(itemView));

            case 101:
                View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(view, mListener);
        }

        // Reached only for a view type other than 100 or 101, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 100:
                Questions questions = dataList.get(position);
                ((CommunityQuestionViewHolder) holder).bindQuestion(questions, mEntrance, "我的问答-关注问题");
                holder.itemView.setOnClickListener(v -> openQuestionDetail(questions, v));
                break;
            case 101:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.resetPadding();
                // Passes the load-state flags inherited from ListAdapter along with the
                // end-of-list hint string.
                footerHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
        }
    }

    private void openQuestionDetail(Questions questions, View v) {
        // Nothing opens when the context is not an Activity, since startActivityForResult needs
        // one. Request code 105 is the same one ConcernQuestionsFragment checks before it
        // refreshes.
        if (mContext instanceof Activity) {
            Intent intent = QuestionsDetailActivity.createIntentWithCheck(mContext, questions.getId(), mEntrance, "我的问答-关注问题", true);
            ((Activity) mContext).startActivityForResult(intent, 105);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 0, not 1, so no footer is shown without data.
        return dataList != null && !dataList.isEmpty() ? dataList.size() + 1 : 0;
    }

    @Override
    public Pair<String, Object> getSyncData(int index) {
        // Indexes past the data, such as the footer position, yield null.
        if (index >= dataList.size()) {
            return null;
        }
        Questions questions = dataList.get(index);
        return new Pair<>(questions.getId(), questions);
    }
}
