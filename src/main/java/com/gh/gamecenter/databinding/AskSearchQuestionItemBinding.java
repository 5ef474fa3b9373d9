/*
 * Abstract binding for ask_search_question_item that holds the title, description and answer-count
 * text views plus the current Questions object. Subclasses fill the views through the protected
 * constructor and implement setQuestion. getQuestion returns whatever was last set, or null before
 * that. The static bind methods reuse an already inflated view of that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A question in community search results: title, description and answer count.
 */
public abstract class AskSearchQuestionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView answerCount;
    @NonNull
    public final android.widget.TextView questionDes;
    @NonNull
    public final android.widget.TextView questionTitle;

    /**
     * Set only through setQuestion in the subclass. A null value blanks the title, hides the
     * description and shows the no-answers label.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.Questions mQuestion;

    protected AskSearchQuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView answerCount
        , android.widget.TextView questionDes
        , android.widget.TextView questionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerCount = answerCount;
        this.questionDes = questionDes;
        this.questionTitle = questionTitle;
    }

    public abstract void setQuestion(@Nullable com.gh.gamecenter.qa.entity.Questions question);

    @Nullable
    public com.gh.gamecenter.qa.entity.Questions getQuestion() {
        return mQuestion;
    }

    public static AskSearchQuestionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskSearchQuestionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AskSearchQuestionItemBinding) bind(component, view, R.layout.ask_search_question_item);
    }
}
