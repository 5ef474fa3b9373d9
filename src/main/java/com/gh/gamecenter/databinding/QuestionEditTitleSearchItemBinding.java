/*
 * Holds the two text views of question_edit_title_search_item, answerCountTv and titleTv, as final
 * fields set by the protected constructor. There is no layout variable, so callers set both texts
 * on the views directly after getting the binding from bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A suggested existing question under the title field of the question editor: the question title. (No user in the tree yet.)
 */
public abstract class QuestionEditTitleSearchItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView answerCountTv;
    @NonNull
    public final android.widget.TextView titleTv;

    protected QuestionEditTitleSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView answerCountTv
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerCountTv = answerCountTv;
        this.titleTv = titleTv;
    }

    public static QuestionEditTitleSearchItemBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestionEditTitleSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuestionEditTitleSearchItemBinding) bind(component, view, R.layout.question_edit_title_search_item);
    }
}
