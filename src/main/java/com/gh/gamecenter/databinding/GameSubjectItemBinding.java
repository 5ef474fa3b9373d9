/*
 * Exposes the two text views of a subject row and holds the subject they show. The concrete
 * subclass fills the views from the inflated layout and turns each setSubject call into an update
 * of those views. Callers get an instance through bind and then pass a subject in.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game subject entry: its name and description; subject is the subject shown.
 */
public abstract class GameSubjectItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView subjectDes;
    @NonNull
    public final android.widget.TextView subjectName;

    /**
     * Set by setSubject in the shown subclass; getSubject returns it as stored, including null.
     */
    @Nullable
    protected com.gh.gamecenter.entity.SubjectEntity mSubject;

    protected GameSubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subjectDes
        , android.widget.TextView subjectName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subjectDes = subjectDes;
        this.subjectName = subjectName;
    }

    public abstract void setSubject(@Nullable com.gh.gamecenter.entity.SubjectEntity subject);

    @Nullable
    public com.gh.gamecenter.entity.SubjectEntity getSubject() {
        return mSubject;
    }

    public static GameSubjectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameSubjectItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for the view, which is why
        // the cast to this type holds.
        return (GameSubjectItemBinding) bind(component, view, R.layout.game_subject_item);
    }
}
