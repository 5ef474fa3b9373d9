/*
 * Holds the headerTitle and inviteBtn text views of questioninvite_header_item as final fields.
 * The layout has no variables, so text and click handling are set on these views directly after
 * bind returns the binding.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The header of the question invite list: a hint title and the smart-invite button. (No user in the tree yet.)
 */
public abstract class QuestioninviteHeaderItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView headerTitle;
    @NonNull
    public final android.widget.TextView inviteBtn;

    protected QuestioninviteHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headerTitle
        , android.widget.TextView inviteBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.inviteBtn = inviteBtn;
    }

    public static QuestioninviteHeaderItemBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestioninviteHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (QuestioninviteHeaderItemBinding) bind(component, view, R.layout.questioninvite_header_item);
    }
}
