/*
 * Feeds the recommends list. Each RecommendItemData becomes a refresh row, a grid of users to
 * follow, or an answer/article card, and one footer row is added after the data. getItemViewType
 * picks the row kind from the item, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and wires its clicks. Taps on the refresh row and the footer go to the
 * OnListClickListener, while the follow grid and its close action go through the shared view
 * model. Answer and article details open with request code 199 so the hosting fragment can act on
 * the result, and getSyncData exposes answers keyed by id.
 */
package com.gh.gamecenter.qa.recommends;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnListClickListener;
import com.gh.common.syncpage.ISyncAdapterHandler;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.ReuseViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.databinding.AskRecommendsItemConcernBinding;
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.answer.CommunityAnswerItemViewHolder;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class AskQuestionsRecommendsAdapter extends ListAdapter<RecommendItemData> implements ISyncAdapterHandler {

    /**
     * Shared with each nested RecommendConcernAdapter and used to close the follow grid.
     */
    private AskQuestionsRecommendsViewModel viewModel;
    /**
     * Receives taps on the refresh row and the footer; the fragment passes itself here.
     */
    private OnListClickListener listener;

    public AskQuestionsRecommendsAdapter(Context context, AskQuestionsRecommendsViewModel viewModel, OnListClickListener listener) {
        super(context);
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    protected void setData(List data) {
        // Replaces the list with a copy of the given one, so later changes to the caller's list do
        // not reach the adapter, then redraws every row.
        dataList = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    protected boolean isSameContent(RecommendItemData oldItem, RecommendItemData newItem) {
        return isSameAnswer(oldItem, newItem);
    }

    /**
     * Compares rows by answer id. Rows without an answer fall back to the same default id, so two
     * such rows compare equal, and an answer whose id is null never matches. For example, ids a1
     * and a1 give true, while a1 and a2 give false.
     */
    protected boolean isSameAnswer(RecommendItemData oldAnswer, RecommendItemData newAnswer) {
        String oldId = "";
        if (oldAnswer.getAnswer() != null) {
            oldId = oldAnswer.getAnswer().getId();
        }

        String newId = "";
        if (newAnswer.getAnswer() != null) {
            newId = newAnswer.getAnswer().getId();
        }

        return oldId != null && oldId.equals(newId);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is checked before dataList is read because it lies one past the data.
        // With 3 items, positions 0 to 2 are data and position 3 is the footer.
        if (position == getItemCount() - 1) {
            return 101;
        }

        RecommendItemData data = dataList.get(position);
        // An item with both a refresh item and a concern list is shown as a refresh row. Items
        // with neither become answer cards, type 100.
        if (data.getRefreshItem() != null) {
            return 19;
        } else if (data.getConcernList() != null) {
            return 21;
        }

        return 100;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 19:
                // The refresh row and the footer get the listener, so their taps reach the
                // fragment's onListClick.
                return new ReuseViewHolder(mLayoutInflater.inflate(R.layout.ask_recommends_item_refresh, parent, false), listener);
            case 21:
                return new RecommendConcernItemViewHolder(AskRecommendsItemConcernBinding.bind(mLayoutInflater.inflate(R.layout.ask_recommends_item_concern, parent, false)));
            case 101:
                return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false), listener);
            case 100:
            default:
                return new CommunityAnswerItemViewHolder(CommunityAnswerItemBinding.bind(mLayoutInflater.inflate(R.layout.community_answer_item, parent, false)));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case 19:
                // 什么都不用处理，交给点击监听即可
                break;
            case 21:
                AskRecommendsItemConcernBinding binding = ((RecommendConcernItemViewHolder) holder).getBinding();
                // A four-column grid manager is set on every bind. An existing nested adapter is
                // kept and is only given the new concern list.
                binding.concernRv.setLayoutManager(new GridLayoutManager(mContext, 4));
                RecyclerView.Adapter adapter = binding.concernRv.getAdapter();
                if (adapter == null) {
                    adapter = new RecommendConcernAdapter(mContext, viewModel);
                    binding.concernRv.setAdapter(adapter);
                }

                if (adapter instanceof RecommendConcernAdapter) {
                    RecommendConcernAdapter recommendConcernAdapter = (RecommendConcernAdapter) adapter;
                    recommendConcernAdapter.setData(dataList.get(position).getConcernList());
                }

                // 关闭推荐列表
                binding.closeBtn.setOnClickListener(v -> onCloseClick(binding, v));
                break;
            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.resetPadding();
                footerViewHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
                break;
            case 100:
            default:
                AnswerEntity answerEntity = dataList.get(position).getAnswer();
                // For articles, the entity's Questions is replaced with a new one holding only the
                // article title before the holder is bound, so the entity itself is changed.
                if ("community_article".equals(answerEntity.getType())) {
                    Questions questions = new Questions();
                    questions.setTitle(answerEntity.getArticleTitle());
                    answerEntity.setQuestions(questions);
                }

                CommunityAnswerItemViewHolder viewHolder = (CommunityAnswerItemViewHolder) holder;
                viewHolder.bindAnswer(answerEntity, "", "问答-推荐-按精选");

                CommunityAnswerItemBinding answerBinding = viewHolder.getBinding();
                // Tapping the title goes through openAnswer, while tapping anywhere else on the
                // card opens the answer or article detail.
                answerBinding.questionTitleText.setOnClickListener(v -> openAnswer(answerEntity, v));
                answerBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both detail screens start with request code 199, and the fragment's
                        // onActivityResult passes the returned answerId on to the view model.
                        if ("community_article".equals(answerEntity.getType())) {
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).startActivityForResult(ArticleDetailActivity.getRecommendsIntent(mContext, UserManager.getInstance().getCommunity(), answerEntity.getId(), "", "问答-推荐-按精选"), 199);
                            }
                        } else {
                            ((Activity) mContext).startActivityForResult(AnswerDetailActivity.getIntent(mContext, answerEntity.getId(), "", "问答-推荐-按精选"), 199);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Articles open the same article detail as a card tap. Other entries open their question by
     * its id with plain startActivity, so no result comes back.
     */
    private void openAnswer(AnswerEntity answerEntity, View v) {
        if ("community_article".equals(answerEntity.getType())) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(ArticleDetailActivity.getRecommendsIntent(mContext, UserManager.getInstance().getCommunity(), answerEntity.getId(), "", "问答-推荐-按精选"), 199);
            }
        } else {
            Questions questions = answerEntity.getQuestions();
            mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, questions.getId(), "", "问答-推荐-按精选"));
        }
    }

    /**
     * The close click is logged first. If the user followed someone in the strip, the close goes
     * through at once. Otherwise the user must confirm in a dialog first.
     */
    private void onCloseClick(AskRecommendsItemConcernBinding binding, View v) {
        // The event is tracked with the current community name before either branch runs.
        MtaHelper.trackEvent("问答页面", new String[]{UserManager.getInstance().getCommunity().getName(), "推荐关注-关闭"});
        RecyclerView.Adapter adapter = binding.concernRv.getAdapter();
        if (adapter instanceof RecommendConcernAdapter) {
            RecommendConcernAdapter recommendConcernAdapter = (RecommendConcernAdapter) adapter;
            if (recommendConcernAdapter.hasFollowedUser()) {
                closeConcern();
                return;
            }
        }

        // 弹出提示对话框
        DialogUtils.showAlertDialog(mContext, "放弃关注", "你还没关注用户，确定关闭推荐吗？", "确定", "再看看", this::closeConcern, null);
    }

    private void closeConcern() {
        // Closing is left to the view model, which the nested follow adapters share.
        viewModel.closeConcern();
    }

    @Override
    public int getItemCount() {
        // One row is added for the footer whenever there is data or the list is over. For example,
        // 5 items give 6 rows. 0 items while not over give 0 rows and no footer, and 0 items once
        // over give only the footer.
        return dataList.size() > 0 || isOver ? dataList.size() + 1 : 0;
    }


    /**
     * Returns isOver. The fragment uses it to treat a footer tap as a request to refresh from the
     * top.
     */
    public boolean isLoadOver() {
        return isOver;
    }

    @Override
    public Pair<String, Object> getSyncData(int position) {
        // The footer position and anything past the data have no sync data. Rows without an answer
        // also return null, so only answers are synced, keyed by their id.
        if (position >= dataList.size()) {
            return null;
        }
        AnswerEntity entity = dataList.get(position).getAnswer();

        return entity != null ? new Pair<>(entity.getId(), entity) : null;
    }
}
