/*
 * Declares the view references and the answer variable for one row of the user's own answers. The
 * generated subclass passes each view to the constructor once, stores the answer in mAnswer
 * through setAnswer and reads it back when binding; getAnswer returns that field. The static bind
 * methods attach a binding to a view inflated from community_my_answer_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One of my answers: the question title, the answer text and cover, and its vote/comment counts and time.
 */
public abstract class CommunityMyAnswerItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView answerContent;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView contentImage;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final android.widget.TextView questionTitle;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView voteCount;

    /**
     * Only setAnswer in the subclass writes this field; null leaves every bound text null.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AnswerEntity mAnswer;

    /**
     * Views arrive in field-name order, and the subclass reorders its binding slots to match.
     */
    protected CommunityMyAnswerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView answerContent
        , android.widget.TextView commentCount
        , com.facebook.drawee.view.SimpleDraweeView contentImage
        , android.widget.ImageView playIcon
        , android.widget.TextView questionTitle
        , android.widget.TextView time
        , android.widget.TextView voteCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerContent = answerContent;
        this.commentCount = commentCount;
        this.contentImage = contentImage;
        this.playIcon = playIcon;
        this.questionTitle = questionTitle;
        this.time = time;
        this.voteCount = voteCount;
    }

    public abstract void setAnswer(@Nullable com.gh.gamecenter.qa.entity.AnswerEntity answer);

    @Nullable
    public com.gh.gamecenter.qa.entity.AnswerEntity getAnswer() {
        return mAnswer;
    }

    /**
     * Falls back to the app-wide default DataBindingComponent.
     */
    public static CommunityMyAnswerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityMyAnswerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the cast fits views inflated from
        // community_my_answer_item.
        return (CommunityMyAnswerItemBinding) bind(component, view, R.layout.community_my_answer_item);
    }
}
