/*
 * Holds the views of answer_draft_item and one AnswerEntity variable, the draft being shown. The
 * concrete subclass implements setAnswer to store the draft and schedule a rebind that fills the
 * title, text and time. The image view and the delete button receive no data from the binding and
 * are exposed as fields for the caller.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A saved answer draft: the question it answers, the draft text, its first image and a delete button.
 */
public abstract class AnswerDraftItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView draftContent;
    @NonNull
    public final android.widget.TextView draftDeleteBtn;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draftImage;
    @NonNull
    public final android.widget.TextView draftQuestionTitle;
    @NonNull
    public final android.widget.TextView draftTime;

    /**
     * Draft last given to setAnswer. It may be null, which empties the bound texts on the next
     * rebind.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AnswerEntity mAnswer;

    protected AnswerDraftItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView draftContent
        , android.widget.TextView draftDeleteBtn
        , com.facebook.drawee.view.SimpleDraweeView draftImage
        , android.widget.TextView draftQuestionTitle
        , android.widget.TextView draftTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.draftContent = draftContent;
        this.draftDeleteBtn = draftDeleteBtn;
        this.draftImage = draftImage;
        this.draftQuestionTitle = draftQuestionTitle;
        this.draftTime = draftTime;
    }

    /**
     * Implementations store the draft and request a rebind; the views are not touched during the
     * call itself.
     */
    public abstract void setAnswer(@Nullable com.gh.gamecenter.qa.entity.AnswerEntity answer);

    @Nullable
    public com.gh.gamecenter.qa.entity.AnswerEntity getAnswer() {
        return mAnswer;
    }

    public static AnswerDraftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AnswerDraftItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a view inflated from answer_draft_item can be bound here.
        return (AnswerDraftItemBinding) bind(component, view, R.layout.answer_draft_item);
    }
}
