/*
 * Exposes the views of activity_questions_edit as final fields: the forum chooser, the title and
 * content inputs, the picture suggestion list, and the video block with its poster and delete
 * button. It also holds a QuestionEditViewModel as the one bound variable. setViewModel is left
 * abstract for the subclass, which stores the model and drives the rebind; getViewModel only
 * returns what was stored. bind attaches to a view already inflated from the layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The question editor: forum picker, title and content edited two-way through QuestionEditViewModel, suggested pictures and a video slot.
 */
public abstract class ActivityQuestionsEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView chooseForumTitleTv;
    @NonNull
    public final android.widget.TextView chooseForumTv;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.widget.LinearLayout questionseditChooseForum;
    @NonNull
    public final android.widget.EditText questionseditContent;
    @NonNull
    public final android.widget.RelativeLayout questionseditContentRl;
    /**
     * Being an AutoCompleteTextView, the title field can show a drop-down of suggestions from an
     * adapter as the user types.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView questionseditTitle;
    @NonNull
    public final android.widget.LinearLayout questionseditTitleRl;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestPicRv;
    @NonNull
    public final android.widget.RelativeLayout videoContentContainer;
    @NonNull
    public final android.widget.ImageView videoDeleteBtn;
    @NonNull
    public final android.widget.LinearLayout videoInsertContainer;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView videoPoster;

    /**
     * Null until setViewModel runs; the getter never creates one.
     */
    @Nullable
    protected com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel mViewModel;

    /**
     * Views are stored exactly as passed. Many share a type (three LinearLayouts, two
     * RelativeLayouts and two TextViews), so a mixed-up argument order would compile and bind the
     * wrong views. Keep the order matching the subclass's casts.
     */
    protected ActivityQuestionsEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView chooseForumTitleTv
        , android.widget.TextView chooseForumTv
        , android.view.View line
        , android.widget.LinearLayout questionseditChooseForum
        , android.widget.EditText questionseditContent
        , android.widget.RelativeLayout questionseditContentRl
        , android.widget.AutoCompleteTextView questionseditTitle
        , android.widget.LinearLayout questionseditTitleRl
        , androidx.recyclerview.widget.RecyclerView suggestPicRv
        , android.widget.RelativeLayout videoContentContainer
        , android.widget.ImageView videoDeleteBtn
        , android.widget.LinearLayout videoInsertContainer
        , com.facebook.drawee.view.SimpleDraweeView videoPoster) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseForumTitleTv = chooseForumTitleTv;
        this.chooseForumTv = chooseForumTv;
        this.line = line;
        this.questionseditChooseForum = questionseditChooseForum;
        this.questionseditContent = questionseditContent;
        this.questionseditContentRl = questionseditContentRl;
        this.questionseditTitle = questionseditTitle;
        this.questionseditTitleRl = questionseditTitleRl;
        this.suggestPicRv = suggestPicRv;
        this.videoContentContainer = videoContentContainer;
        this.videoDeleteBtn = videoDeleteBtn;
        this.videoInsertContainer = videoInsertContainer;
        this.videoPoster = videoPoster;
    }

    /**
     * Abstract so the subclass both records the model in mViewModel and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel viewModel);

    @Nullable
    public com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; the cast holds only for views inflated from
     * activity_questions_edit.
     */
    public static ActivityQuestionsEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQuestionsEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityQuestionsEditBinding) bind(component, view, R.layout.activity_questions_edit);
    }
}
