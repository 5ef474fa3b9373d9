/*
 * Declares the title and time views of question_history_item and one variable, a
 * QuestionHistoryEntity kept in mData. The subclass supplies setData, which stores the entity and
 * schedules a rebind. getData returns the last value stored, which is null before the first
 * setData.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A version in the edit history of a question: its title and time. Its variable is the version entry (data).
 */
public abstract class QuestionHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView questionHistoryItemTime;
    @NonNull
    public final android.widget.TextView questionHistoryItemTitle;

    /**
     * Read by the rebind pass to fill the title view.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.QuestionHistoryEntity mData;

    protected QuestionHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView questionHistoryItemTime
        , android.widget.TextView questionHistoryItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.questionHistoryItemTime = questionHistoryItemTime;
        this.questionHistoryItemTitle = questionHistoryItemTitle;
    }

    /**
     * In the concrete binding only the title view is filled from this value; the time view is left
     * to the caller.
     */
    public abstract void setData(@Nullable com.gh.gamecenter.qa.entity.QuestionHistoryEntity data);

    @Nullable
    public com.gh.gamecenter.qa.entity.QuestionHistoryEntity getData() {
        return mData;
    }

    public static QuestionHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestionHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuestionHistoryItemBinding) bind(component, view, R.layout.question_history_item);
    }
}
