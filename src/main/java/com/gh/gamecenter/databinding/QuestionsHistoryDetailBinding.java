/*
 * Declares the views of the questions_history_detail screen and one variable, a
 * QuestionHistoryDetailEntity kept in mDetail. The subclass implements setDetail to store the
 * entity and rebind the views from it, and getDetail returns the last value stored. The toolbar is
 * not a single view but a nested ReuseToolbarBinding for an included layout, so its own views are
 * reached through that binding. Callers get an instance from bind using the layout id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The question history detail screen: toolbar, title, description, tags, the editor (name, role, time) and the previous / next version switches. Its variable is the version detail.
 */
public abstract class QuestionsHistoryDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView questionHistoryDesc;
    @NonNull
    public final android.widget.TextView questionHistoryExecutive;
    @NonNull
    public final android.widget.TextView questionHistoryName;
    /**
     * Container for the next-version switch; its label is questionHistoryNextTv.
     */
    @NonNull
    public final android.widget.LinearLayout questionHistoryNext;
    @NonNull
    public final android.widget.TextView questionHistoryNextTv;
    /**
     * Container for the previous-version switch; its label is questionHistoryPrevTv.
     */
    @NonNull
    public final android.widget.LinearLayout questionHistoryPrev;
    @NonNull
    public final android.widget.TextView questionHistoryPrevTv;
    /**
     * A FlexboxLayout, so tag views added to it wrap onto new lines when the row runs out of
     * space.
     */
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout questionHistoryTags;
    @NonNull
    public final android.widget.TextView questionHistoryTime;
    @NonNull
    public final android.widget.TextView questionHistoryTitle;
    /**
     * The included layout's own binding; the toolbar's views are its fields, not fields of this
     * class.
     */
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;

    /**
     * Null until setDetail is called.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity mDetail;

    /**
     * Parameters come in field-name order; the subclass supplies each one from its mapped views,
     * including the toolbar's binding.
     */
    protected QuestionsHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView questionHistoryDesc
        , android.widget.TextView questionHistoryExecutive
        , android.widget.TextView questionHistoryName
        , android.widget.LinearLayout questionHistoryNext
        , android.widget.TextView questionHistoryNextTv
        , android.widget.LinearLayout questionHistoryPrev
        , android.widget.TextView questionHistoryPrevTv
        , com.google.android.flexbox.FlexboxLayout questionHistoryTags
        , android.widget.TextView questionHistoryTime
        , android.widget.TextView questionHistoryTitle
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.questionHistoryDesc = questionHistoryDesc;
        this.questionHistoryExecutive = questionHistoryExecutive;
        this.questionHistoryName = questionHistoryName;
        this.questionHistoryNext = questionHistoryNext;
        this.questionHistoryNextTv = questionHistoryNextTv;
        this.questionHistoryPrev = questionHistoryPrev;
        this.questionHistoryPrevTv = questionHistoryPrevTv;
        this.questionHistoryTags = questionHistoryTags;
        this.questionHistoryTime = questionHistoryTime;
        this.questionHistoryTitle = questionHistoryTitle;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the concrete binding can mark the variable dirty and request a rebind as well as
     * store it.
     */
    public abstract void setDetail(@Nullable com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity detail);

    @Nullable
    public com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity getDetail() {
        return mDetail;
    }

    public static QuestionsHistoryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestionsHistoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuestionsHistoryDetailBinding) bind(component, view, R.layout.questions_history_detail);
    }
}
