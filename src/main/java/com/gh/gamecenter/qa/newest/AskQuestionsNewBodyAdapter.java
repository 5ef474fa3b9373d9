/*
 * Binds a list of questions to a RecyclerView and adds one footer row after the last question that
 * shows loading, failure or end-of-list state. Question rows use CommunityQuestionViewHolder and
 * open the question detail screen when tapped, passing the source page along. The footer forwards
 * its clicks to the listener given in the constructor. Sync lookups map a row position to the
 * question's id and object.
 */
package com.gh.gamecenter.qa.newest;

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

public class AskQuestionsNewBodyAdapter extends ListAdapter<Questions> implements ISyncAdapterHandler {

    private String sourcePage = "";
    private OnListClickListener clickListener;

    public AskQuestionsNewBodyAdapter(Context context, String sourcePage, OnListClickListener clickListener) {
        super(context);

        this.sourcePage = sourcePage;
        this.clickListener = clickListener;
    }

    /**
     * Rows count as the same item when their question ids match, whatever their other fields;
     * getId on the old item must not be null.
     */
    @Override
    protected boolean isSameItem(Questions oldItem, Questions newItem) {
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 3 questions getItemCount is 4, so position
        // 3 is type 101 and positions 0 to 2 are type 100.
        if (position == getItemCount() - 1) {
            return 101; // footer
        } else {
            return 100; // question item
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 100 or 101 leaves holder null.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 101:
                View footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                holder = new FooterViewHolder(footerView, clickListener);
                break;

            case 100:
                View itemView = mLayoutInflater.inflate(R.layout.community_question_item, parent, false);
                CommunityQuestionItemBinding binding = CommunityQuestionItemBinding.bind(itemView);
                holder = new CommunityQuestionViewHolder(binding);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {

            case 100:
                // Safe to index by position here because the footer is the only position past the
                // end of dataList.
                Questions questions = dataList.get(position);
                ((CommunityQuestionViewHolder) holder).bindQuestion(questions, sourcePage, "问答-问题");
                // The lambda captures this position's question, so a recycled holder gets a new
                // listener on each bind and never opens a stale question.
                holder.itemView.setOnClickListener(v -> openDetail(questions, v));

                break;

            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.resetPadding();
                // The footer state comes from the adapter's isLoading, isFailed and isOver flags,
                // with ask_loadover_hint as the hint string.
                footerViewHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
        }
    }

    /**
     * The view argument is unused; the intent carries only the question id, the source page and a
     * fixed label.
     */
    private void openDetail(Questions questions, View view) {
        mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, questions.getId(), sourcePage, "问答-问题"));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so no lone footer appears; otherwise one extra row
        // holds the footer.
        return (dataList == null || dataList.isEmpty()) ? 0 : dataList.size() + 1;
    }

    @Override
    public Pair<String, Object> getSyncData(int variablePosition) {
        // Positions at or past dataList.size(), such as the footer, have no question and return
        // null; negative positions are not checked.
        if (variablePosition >= dataList.size()) {
            return null;
        }

        Questions question = dataList.get(variablePosition);
        return new Pair<>(question.getId(), question);
    }
}
