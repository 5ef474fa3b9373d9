/*
 * Declares the view references and the question variable for a question card. The generated
 * subclass hands in each view once, and its setQuestion stores the entity in mQuestion for
 * executeBindings to read; getQuestion returns that field. The static bind methods attach a
 * binding to a view inflated from community_question_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A question card: title, description and cover, then its forum, answer count and time.
 */
public abstract class CommunityQuestionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView answerCount;
    @NonNull
    public final android.widget.TextView communityName;
    @NonNull
    public final android.widget.TextView questionDes;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView questionImage;
    @NonNull
    public final android.widget.TextView questionTitle;
    @NonNull
    public final android.widget.TextView time;

    /**
     * Only setQuestion writes this field; null makes the answer count fall back to its no-answers
     * text.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.Questions mQuestion;

    /**
     * Views come in field-name order, which the subclass matches from its slot indexes.
     */
    protected CommunityQuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView answerCount
        , android.widget.TextView communityName
        , android.widget.TextView questionDes
        , com.facebook.drawee.view.SimpleDraweeView questionImage
        , android.widget.TextView questionTitle
        , android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerCount = answerCount;
        this.communityName = communityName;
        this.questionDes = questionDes;
        this.questionImage = questionImage;
        this.questionTitle = questionTitle;
        this.time = time;
    }

    public abstract void setQuestion(@Nullable com.gh.gamecenter.qa.entity.Questions question);

    @Nullable
    public com.gh.gamecenter.qa.entity.Questions getQuestion() {
        return mQuestion;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static CommunityQuestionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityQuestionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the cast fits views inflated from
        // community_question_item.
        return (CommunityQuestionItemBinding) bind(component, view, R.layout.community_question_item);
    }
}
