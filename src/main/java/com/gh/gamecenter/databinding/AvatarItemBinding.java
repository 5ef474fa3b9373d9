/*
 * Exposes the four views of avatar_item as fields, together with one AvatarBorderEntity variable.
 * setEntity is left to the subclass, which stores the value in mEntity and schedules the views to
 * be refreshed from it. getEntity returns whatever was set last, including null.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An avatar border (pendant) choice: the border picture with its name, and a border and tick marking the one in use.
 */
public abstract class AvatarItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View checkBorderView;
    @NonNull
    public final android.widget.ImageView checkIv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageSdv;
    @NonNull
    public final android.widget.TextView nameTv;

    /**
     * Null is allowed here; the subclass then passes null for both the image URL and the name
     * instead of failing.
     */
    @Nullable
    protected com.gh.gamecenter.entity.AvatarBorderEntity mEntity;

    protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View checkBorderView
        , android.widget.ImageView checkIv
        , com.facebook.drawee.view.SimpleDraweeView imageSdv
        , android.widget.TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBorderView = checkBorderView;
        this.checkIv = checkIv;
        this.imageSdv = imageSdv;
        this.nameTv = nameTv;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.AvatarBorderEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.AvatarBorderEntity getEntity() {
        return mEntity;
    }

    public static AvatarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvatarItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from avatar_item.
        return (AvatarItemBinding) bind(component, view, R.layout.avatar_item);
    }
}
