/*
 * Declares the icon and name views of a game category entry, plus the one variable category.
 * setCategory is abstract so the implementation can mark the change and schedule a rebind.
 * getCategory returns the last stored value, or null before any set. The static bind methods
 * attach to an already-inflated game_category_item root.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game category entry: its icon and name; category is the category shown.
 */
public abstract class GameCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView categoryIcon;
    @NonNull
    public final android.widget.TextView categoryName;

    /**
     * Written by setCategory, and null until a category is set.
     */
    @Nullable
    protected com.gh.gamecenter.entity.CategoryEntity mCategory;

    protected GameCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView categoryIcon
        , android.widget.TextView categoryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
    }

    /**
     * An implementation must store the value in mCategory, because getCategory reads only that
     * field.
     */
    public abstract void setCategory(@Nullable com.gh.gamecenter.entity.CategoryEntity category);

    @Nullable
    public com.gh.gamecenter.entity.CategoryEntity getCategory() {
        return mCategory;
    }

    /**
     * Uses the default DataBindingComponent. The view must be the root of an inflated
     * game_category_item layout.
     */
    public static GameCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by layout id and casts the result to this type.
        return (GameCategoryItemBinding) bind(component, view, R.layout.game_category_item);
    }
}
