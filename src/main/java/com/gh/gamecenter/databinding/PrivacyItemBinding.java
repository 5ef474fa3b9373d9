/*
 * Declares the three views of privacy_item plus one layout variable, a PermissionsEntity kept in
 * mEntity. The subclass supplies setEntity, which stores the value and schedules a rebind that
 * pushes the entity's icon, name and intro into the views. getEntity returns whatever was last
 * stored. Callers create the binding through bind and then call setEntity.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A permission row of the privacy dialog: icon, name and why it is needed. Its variable is the permission. (No user in the tree yet.)
 */
public abstract class PrivacyItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView iconIv;
    @NonNull
    public final android.widget.TextView introTv;
    @NonNull
    public final android.widget.TextView nameTv;

    /**
     * Null until setEntity runs; a null value binds all three views to null.
     */
    @Nullable
    protected com.gh.gamecenter.entity.PermissionsEntity mEntity;

    protected PrivacyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView iconIv
        , android.widget.TextView introTv
        , android.widget.TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconIv = iconIv;
        this.introTv = introTv;
        this.nameTv = nameTv;
    }

    /**
     * Abstract so the concrete binding can mark the variable dirty and request a rebind as well as
     * store it.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.PermissionsEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.PermissionsEntity getEntity() {
        return mEntity;
    }

    public static PrivacyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrivacyItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PrivacyItemBinding) bind(component, view, R.layout.privacy_item);
    }
}
