/*
 * Exposes the views of a help_qa_category_item root (icon, name, moreView and recyclerView) and
 * the entity variable that fills icon and name. Callers set the category through the abstract
 * setEntity, which HelpQaCategoryItemBindingImpl implements by storing mEntity and scheduling a
 * rebind. getEntity returns whatever was last stored, null until then.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A help category block: icon, name, the "more" entry and the grid of its first entries (HelpQaAdapter); entity is the category shown.
 */
public abstract class HelpQaCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView icon;
    @NonNull
    public final android.widget.TextView moreView;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Written by setEntity in the subclass and read only while bindings run, so the views show a
     * change only after the next pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.HelpCategoryEntity mEntity;

    protected HelpQaCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView icon
        , android.widget.TextView moreView
        , android.widget.TextView name
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.moreView = moreView;
        this.name = name;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations must store the value in mEntity and mark it dirty, or the views keep showing
     * the old category.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.HelpCategoryEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.HelpCategoryEntity getEntity() {
        return mEntity;
    }

    public static HelpQaCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HelpQaCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a help_qa_category_item root; the result is cast to this type.
        return (HelpQaCategoryItemBinding) bind(component, view, R.layout.help_qa_category_item);
    }
}
