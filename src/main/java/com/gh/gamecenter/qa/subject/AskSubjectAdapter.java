/*
 * Shows a subject page as one list: a subject header at position 0, the subject's answers and
 * articles after it, and a load-state footer at the end. Adapter positions are one ahead of
 * dataList indexes, and getItemViewType, onBindViewHolder and getSyncData all account for that
 * shift. Nothing is shown until setSubject supplies a subject. After that, setData either inserts
 * the new rows when the list grew or refreshes everything. Taps on rows and titles open answer,
 * question or article screens, depending on each item's type.
 */
package com.gh.gamecenter.qa.subject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.common.syncpage.ISyncAdapterHandler;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.databinding.AskSubjectTopItemBinding;
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.qa.answer.CommunityAnswerItemViewHolder;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.AskSubjectEntity;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class AskSubjectAdapter extends ListAdapter<AnswerEntity> implements ISyncAdapterHandler {

    /**
     * Gates the whole list: while it is null the item count is zero.
     */
    private AskSubjectEntity subject;
    private OnListClickListener clickListener;
    /**
     * Entrance label passed to every detail screen opened from this list.
     */
    private String entrance;

    public AskSubjectAdapter(Context context, OnListClickListener clickListener, String entrance) {
        super(context);
        this.clickListener = clickListener;
        this.entrance = entrance;
    }

    @Override
    protected void setData(List<AnswerEntity> data) {
        // Without a subject the method returns before storing the new data and only signals a full
        // refresh, because the count is zero anyway.
        if (subject == null) {
            notifyDataSetChanged();
            return;
        }

        // The old count of header plus answers is also the footer's old position. A missing or
        // empty old list counts as 0, which forces a full refresh.
        int oldItemCount = (dataList == null || dataList.isEmpty()) ? 0 : 1 + dataList.size();
        dataList = new ArrayList<>(data);
        // Only growth is animated. With 10 old answers, oldItemCount is 11; 25 new answers pass 11
        // <= 25, so 15 rows are inserted at position 11, ahead of the footer. An equal or shorter
        // list, such as 10 again, fails the check and refreshes everything.
        if (oldItemCount != 0 && oldItemCount <= data.size()) {
            notifyItemRangeInserted(oldItemCount, 1 + data.size() - oldItemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setSubject(AskSubjectEntity subject) {
        this.subject = subject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View types are 102 for the header, 100 for an answer or article row and 101 for the
        // footer; any other value yields null.
        switch (viewType) {
            case 100:
                view = mLayoutInflater.inflate(R.layout.community_answer_item, parent, false);
                return new CommunityAnswerItemViewHolder(CommunityAnswerItemBinding.bind(view));

            case 102:
                AskSubjectTopItemBinding binding = DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.ask_subject_top_item, parent, false));
                return new AskSubjectViewHolder(binding, clickListener);

            case 101:
                view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(view, clickListener);

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
        int itemViewType = getItemViewType(rawPosition);
        switch (itemViewType) {
            case 100:
                // 第一项为专题头部
                int position = rawPosition - 1;
                // Type 100 never falls on position 0, which is always the header, so this guard
                // only protects the shift by one.
                if (position == -1) {
                    break;
                }
                AnswerEntity item = dataList.get(position);
                CommunityAnswerItemViewHolder answerItemViewHolder = (CommunityAnswerItemViewHolder) holder;
                CommunityAnswerItemBinding binding = answerItemViewHolder.getBinding();

                // 文章用标题充当问题标题
                if ("community_article".equals(item.getType())) {
                    // The entity is modified in place, so on every bind an article row's stored
                    // question is replaced by one holding the article title.
                    Questions questions = new Questions();
                    questions.setTitle(item.getArticleTitle());
                    item.setQuestions(questions);
                }

                answerItemViewHolder.bindAnswer(item, entrance, "问答专题详情");

                binding.questionTitleText.setOnClickListener(v -> openQuestionDetail(item, "问答专题详情", v));
                holder.itemView.setOnClickListener(v -> openAnswerDetail(item, "问答专题详情", v));
                break;

            case 102:
                AskSubjectViewHolder askSubjectViewHolder = (AskSubjectViewHolder) holder;
                askSubjectViewHolder.binding.setSubject(subject);
                // The header's list heading is hidden when there are no rows below it to
                // introduce.
                if (dataList == null || dataList.isEmpty()) {
                    askSubjectViewHolder.binding.listHeader.setVisibility(View.GONE);
                } else {
                    askSubjectViewHolder.binding.listHeader.setVisibility(View.VISIBLE);
                }
                break;

            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.resetPadding();
                // The footer text follows the base adapter's loading, failed and over flags, with
                // a subject-specific hint for the finished state.
                footerViewHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
        }
    }

    private void openQuestionDetail(AnswerEntity item, String source, View v) {
        // Only the type answer leads to the question screen, using the nested question's id. Every
        // other type, articles included, opens the article screen with a community built from the
        // article's community id and an empty name.
        if ("answer".equals(item.getType())) {
            Questions questions = item.getQuestions();
            mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, questions.getId(), entrance, source));
        } else {
            mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, new CommunityEntity(item.getArticleCommunityId(), ""),
                    item.getId(), entrance, source, null));
        }
    }

    private void openAnswerDetail(AnswerEntity item, String source, View v) {
        // Uses the same split as openQuestionDetail, but an answer opens its own detail screen by
        // the answer id.
        if ("answer".equals(item.getType())) {
            mContext.startActivity(AnswerDetailActivity.getIntent(mContext, item.getId(), entrance, source));
        } else {
            mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, new CommunityEntity(item.getArticleCommunityId(), ""),
                    item.getId(), entrance, source, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 102;
        }
        // This is checked after position 0, so with no answers the count of 2 puts the header at 0
        // and the footer at 1.
        if (position == getItemCount() - 1) {
            return 101;
        }
        return 100;

    }

    @Override
    public int getItemCount() {
        if (subject == null) {
            return 0;
        }
        // A null list still yields the header and the footer; for example, 8 answers give 10
        // items.
        return dataList == null ? 2 : 1 + dataList.size() + 1;
    }

    @Override
    public Pair<String, Object> getSyncData(int position) {
        // Sync positions are adapter positions, so one is subtracted for the header; header and
        // footer positions return null.
        int index = position - 1;
        if (index >= 0 && index < dataList.size()) {
            AnswerEntity answerEntity = dataList.get(index);
            return new Pair<>(answerEntity.getId(), answerEntity);
        }
        return null;
    }
}
