/*
 * Exposes the subject header's binding so the adapter can set its data; the click listener goes to
 * the base holder.
 */
package com.gh.gamecenter.qa.subject;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.databinding.AskSubjectTopItemBinding;
import com.gh.gamecenter.qa.entity.AskSubjectEntity;

/**
 * Header row of a question subject page (ask_subject_top_item); the adapter sets the subject.
 */
public class AskSubjectViewHolder extends BaseRecyclerViewHolder<AskSubjectEntity> {

    public final AskSubjectTopItemBinding binding;

    public AskSubjectViewHolder(AskSubjectTopItemBinding binding, OnListClickListener listener) {
        super(binding.getRoot(), listener);
        this.binding = binding;
    }
}
