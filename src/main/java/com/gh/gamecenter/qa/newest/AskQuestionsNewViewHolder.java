/*
 * Holds a question row's title, answer-count and community-name TextViews as public fields; the
 * constructor only passes the row view up, so the fields stay null until something assigns them.
 */
package com.gh.gamecenter.qa.newest;

import android.view.View;
import android.widget.TextView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.gamecenter.qa.entity.Questions;

/**
 * A question row of the newest-questions list: title, answer count and community name, bound by
 * AskQuestionsNewViewHolder_ViewBinding.
 */
public class AskQuestionsNewViewHolder extends BaseRecyclerViewHolder<Questions> {

    public TextView mTitle;

    public TextView mAnswerCount;

    public TextView mCommunityName;

    public AskQuestionsNewViewHolder(View itemView) {
        super(itemView);
    }
}
