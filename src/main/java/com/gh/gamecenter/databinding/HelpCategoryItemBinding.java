/*
 * Declares typed references to a help category item's icon and name views and the category
 * variable they show, plus static bind helpers for a view already inflated from that layout. The
 * subclass's setEntity stores the category in mEntity and schedules a rebind that loads the icon
 * and sets the name; getEntity reads it back.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A help category entry: its icon and name; entity is the category shown.
 */
public abstract class HelpCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView icon;
    @NonNull
    public final android.widget.TextView name;

    /**
     * May be null, which gives a null icon and null name text.
     */
    @Nullable
    protected com.gh.gamecenter.entity.HelpCategoryEntity mEntity;

    protected HelpCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView icon
        , android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.HelpCategoryEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.HelpCategoryEntity getEntity() {
        return mEntity;
    }

    public static HelpCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HelpCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (HelpCategoryItemBinding) bind(component, view, R.layout.help_category_item);
    }
}
