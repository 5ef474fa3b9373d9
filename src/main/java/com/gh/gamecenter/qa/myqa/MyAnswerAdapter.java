/*
 * Feeds the user's own answers to a RecyclerView, with one answer row per entry and a trailing
 * footer row for load state once the list has data. Each row has two click targets: the question
 * title opens that answer's question, and the rest of the row opens the answer itself, both tagged
 * with the entrance and a fixed source label. getSyncData exposes answers keyed by answer id for
 * page syncing.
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
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBinding;
import com.gh.gamecenter.qa.answer.MyAnswerViewHolder;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.steam.app.R;

import kotlin.Pair;

class MyAnswerAdapter extends ListAdapter<AnswerEntity> implements ISyncAdapterHandler {

    private OnListClickListener mListener;
    private String entrance;

    MyAnswerAdapter(Context context, OnListClickListener listener, String entrance) {
        super(context);
        mListener = listener;
        this.entrance = entrance;
    }

    @Override
    public int getItemViewType(int position) {
        // With five answers getItemCount is 6, so only position 5 maps to the footer type.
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
                View itemView = mLayoutInflater.inflate(R.layout.community_my_answer_item, parent, false);
                return new MyAnswerViewHolder(CommunityMyAnswerItemBinding.bind(itemView));

            case 101:
                View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(view, mListener);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 100:
                MyAnswerViewHolder myAnswerViewHolder = (MyAnswerViewHolder) holder;
                // The same entity is captured by both click lambdas, so both open pages for the
                // item bound at this position.
                AnswerEntity answerEntity = dataList.get(position);
                myAnswerViewHolder.bindMyAnswer(answerEntity, entrance);
                // The title has its own listener, so taps on it open the question and do not reach
                // the item view listener that opens the answer.
                myAnswerViewHolder.getBinding().questionTitle.setOnClickListener(v -> openQuestionDetail(answerEntity, v));
                holder.itemView.setOnClickListener(v -> openAnswerDetail(answerEntity, v));
                break;
            case 101:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.resetPadding();
                footerHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
        }
    }

    private void openQuestionDetail(AnswerEntity answerEntity, View v) {
        // Uses the id of the answer's question, not the answer id, and starts a plain activity
        // with no result expected.
        mContext.startActivity(QuestionsDetailActivity.createIntent(
                mContext, answerEntity.getQuestions().getId(), this.entrance, "我的光环-我的问答-我的回答"));
    }

    private void openAnswerDetail(AnswerEntity answerEntity, View v) {
        mContext.startActivity(
                AnswerDetailActivity.getIntent(mContext, answerEntity.getId(), this.entrance, "我的光环-我的问答-我的回答")
        );
    }

    @Override
    public int getItemCount() {
        // Empty or null data gives 0 rows, so the footer never appears on its own.
        return dataList != null && !dataList.isEmpty() ? dataList.size() + 1 : 0;
    }

    @Override
    public Pair<String, Object> getSyncData(int index) {
        // The footer index and anything beyond the data return null.
        if (index >= dataList.size()) {
            return null;
        }
        AnswerEntity answerEntity = dataList.get(index);
        return new Pair<>(answerEntity.getId(), answerEntity);
    }
}
