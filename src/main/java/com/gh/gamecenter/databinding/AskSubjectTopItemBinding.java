/*
 * Abstract binding for ask_subject_top_item that holds the cover, title, description and
 * listHeader views plus the current AskSubjectEntity. The subclass fills the fields through the
 * protected constructor and implements setSubject. getSubject hands back the stored entity. The
 * bind overloads attach to a view inflated from that layout and cast the result.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Header of a question subject (专题) page: the subject's cover, title and description, and the
 * heading of the answer list below (listHeader, hidden while the list is empty).
 */
public abstract class AskSubjectTopItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView subjectDes;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView subjectThumb;
    @NonNull
    public final android.widget.TextView subjectTitle;
    /**
     * Unlike the other three views, listHeader is not driven by the subject in the implementation.
     * Any change to its text or visibility has to be made through this field.
     */
    @NonNull
    public final android.widget.TextView listHeader;

    /**
     * Null until setSubject is called.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AskSubjectEntity mSubject;

    protected AskSubjectTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subjectDes
        , com.facebook.drawee.view.SimpleDraweeView subjectThumb
        , android.widget.TextView subjectTitle
        , android.widget.TextView listHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subjectDes = subjectDes;
        this.subjectThumb = subjectThumb;
        this.subjectTitle = subjectTitle;
        this.listHeader = listHeader;
    }

    public abstract void setSubject(@Nullable com.gh.gamecenter.qa.entity.AskSubjectEntity subject);

    @Nullable
    public com.gh.gamecenter.qa.entity.AskSubjectEntity getSubject() {
        return mSubject;
    }

    public static AskSubjectTopItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskSubjectTopItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AskSubjectTopItemBinding) bind(component, view, R.layout.ask_subject_top_item);
    }
}
