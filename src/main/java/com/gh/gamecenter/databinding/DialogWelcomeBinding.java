/*
 * Holds the launch popup's cover WrapContentDraweeView, its two close ImageViews, and the
 * WelcomeDialogEntity whose image fills the cover. The subclass stores the entity through
 * setEntity and loads the image on each rebind. Which close button is shown is left to the caller.
 * getEntity returns the last entity set.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The launch popup: the operation's cover image and a close button (inside the cover when it is very tall).
 */
public abstract class DialogWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivCloseBackup;
    @NonNull
    public final com.gh.common.view.WrapContentDraweeView ivOpeningCover;

    /**
     * Null until setEntity is called. A null entity sends a null image to the cover on the next
     * rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.WelcomeDialogEntity mEntity;

    protected DialogWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , android.widget.ImageView ivCloseBackup
        , com.gh.common.view.WrapContentDraweeView ivOpeningCover) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivCloseBackup = ivCloseBackup;
        this.ivOpeningCover = ivOpeningCover;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.WelcomeDialogEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.WelcomeDialogEntity getEntity() {
        return mEntity;
    }

    public static DialogWelcomeBinding bind(@NonNull View view) {
        // Binds with DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for dialog_welcome via ViewDataBinding's static bind and casts it.
        return (DialogWelcomeBinding) bind(component, view, R.layout.dialog_welcome);
    }
}
