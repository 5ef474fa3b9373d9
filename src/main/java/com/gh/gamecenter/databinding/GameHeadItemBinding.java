/*
 * Holds the title and "more" TextViews of a subject header and the SubjectEntity they are tied to.
 * A subclass implements setSubject, and getSubject returns mSubject as last stored, which may be
 * null. bind attaches this type to a view already inflated from game_head_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The header of a game subject block: its name and the "more" entry; subject is the subject shown.
 */
public abstract class GameHeadItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView headMore;
    @NonNull
    public final android.widget.TextView headTitle;

    /**
     * Holds the subject passed to setSubject; getSubject reads it back without copying.
     */
    @Nullable
    protected com.gh.gamecenter.entity.SubjectEntity mSubject;

    protected GameHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headMore
        , android.widget.TextView headTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headMore = headMore;
        this.headTitle = headTitle;
    }

    /**
     * Abstract here, so how the views change when it is called depends on the implementing class.
     */
    public abstract void setSubject(@Nullable com.gh.gamecenter.entity.SubjectEntity subject);

    @Nullable
    public com.gh.gamecenter.entity.SubjectEntity getSubject() {
        return mSubject;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was registered.
     */
    public static GameHeadItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameHeadItemBinding) bind(component, view, R.layout.game_head_item);
    }
}
