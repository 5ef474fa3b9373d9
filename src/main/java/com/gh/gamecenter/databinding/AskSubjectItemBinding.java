/*
 * Abstract binding for ask_subject_item that keeps the subject's description, cover and title
 * views as final fields, plus the current AskSubjectEntity. The subclass supplies the views
 * through the protected constructor and implements setSubject, which stores the entity and
 * schedules the views to refresh. getSubject reads the entity back. The bind overloads attach to a
 * view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A question subject (专题) card: its cover, title and description.
 */
public abstract class AskSubjectItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView subjectDes;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView subjectThumb;
    @NonNull
    public final android.widget.TextView subjectTitle;

    /**
     * Null until setSubject runs. The implementation reads it only inside executeBindings, so the
     * views reflect it after the next rebind.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AskSubjectEntity mSubject;

    protected AskSubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subjectDes
        , com.facebook.drawee.view.SimpleDraweeView subjectThumb
        , android.widget.TextView subjectTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subjectDes = subjectDes;
        this.subjectThumb = subjectThumb;
        this.subjectTitle = subjectTitle;
    }

    public abstract void setSubject(@Nullable com.gh.gamecenter.qa.entity.AskSubjectEntity subject);

    @Nullable
    public com.gh.gamecenter.qa.entity.AskSubjectEntity getSubject() {
        return mSubject;
    }

    public static AskSubjectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskSubjectItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AskSubjectItemBinding) bind(component, view, R.layout.ask_subject_item);
    }
}
