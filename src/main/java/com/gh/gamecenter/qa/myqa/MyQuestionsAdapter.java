/*
 * Feeds the user's own questions to a RecyclerView: one question row per entry plus a trailing
 * footer row for load state whenever the list has data. A row tap opens that question's detail as
 * a plain activity start, tagged with the entrance and a fixed source label, while footer clicks
 * go to the listener passed in. getSyncData exposes questions keyed by id for page syncing.
 */
package com.gh.gamecenter.qa.myqa;

import android.content.Context;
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

public class MyQuestionsAdapter extends ListAdapter<Questions> implements ISyncAdapterHandler {

    private OnListClickListener mListener;
    private String mEntrance = "";

    public MyQuestionsAdapter(Context context, String entrance, OnListClickListener listener) {
        super(context);
        mEntrance = entrance;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: two questions give 3 items, so position 2 is the footer (101) and positions 0
        // and 1 are rows (100).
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

        // Only reached for a type that getItemViewType never produces.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 100:
                // Captured for the click lambda, so a recycled holder rebinds with the question at
                // its new position.
                Questions questions = dataList.get(position);
                ((CommunityQuestionViewHolder) holder).bindQuestion(questions, mEntrance, "我的光环-我的问答-我的问题");
                holder.itemView.setOnClickListener(v -> openQuestionDetail(questions, v));
                break;
            case 101:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.resetPadding();
                footerHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
        }
    }

    private void openQuestionDetail(Questions questions, View v) {
        // Starts the detail page without a request code, so no result comes back from it.
        mContext.startActivity(QuestionsDetailActivity.createIntent(
                mContext, questions.getId(), this.mEntrance, "我的光环-我的问答-我的问题"));
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0, so the footer shows only alongside data.
        return dataList != null && !dataList.isEmpty() ? dataList.size() + 1 : 0;
    }

    @Override
    public Pair<String, Object> getSyncData(int index) {
        // Returns null for the footer index or any index past the data.
        if (index >= dataList.size()) {
            return null;
        }
        Questions questions = dataList.get(index);
        return new Pair<>(questions.getId(), questions);
    }
}
