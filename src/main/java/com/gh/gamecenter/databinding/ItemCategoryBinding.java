/*
 * Holds typed references to a category card's icon, name, expandable section, toggle and
 * sub-category container, plus two variables: the category and a title string. The subclass
 * implements both setters, and the getters return the protected fields. The static bind helpers
 * attach this type to a view inflated from item_category.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A category card of the category directory: the primary category's icon and name, up to six sub categories in rows, the rest in an expandable section opened by the toggle. Variables: the category and the title of the directory page (passed on to the sub-category rows by the adapter).
 */
public abstract class ItemCategoryBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView categoryIcon;
    @NonNull
    public final android.widget.TextView categoryName;
    /**
     * Neither this class nor ItemCategoryBindingImpl expands or collapses this view or listens to
     * ivToggle.
     */
    @NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout expandableLayout;
    @NonNull
    public final android.widget.ImageView ivToggle;
    @NonNull
    public final android.widget.LinearLayout subCategoryContainer;

    /**
     * Starts as null; ItemCategoryBindingImpl.setCategory stores the value here and flags it for a
     * rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.CategoryEntity mCategory;

    /**
     * Starts as null; ItemCategoryBindingImpl.setCategoryTitle stores it here and sets its own
     * dirty bit.
     */
    @Nullable
    protected java.lang.String mCategoryTitle;

    /**
     * The views arrive by position in the order categoryIcon, categoryName, expandableLayout,
     * ivToggle, subCategoryContainer. ItemCategoryBindingImpl takes them from binding slots 1, 2,
     * 5, 3 and 4.
     */
    protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView categoryIcon
        , android.widget.TextView categoryName
        , net.cachapa.expandablelayout.ExpandableLayout expandableLayout
        , android.widget.ImageView ivToggle
        , android.widget.LinearLayout subCategoryContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.expandableLayout = expandableLayout;
        this.ivToggle = ivToggle;
        this.subCategoryContainer = subCategoryContainer;
    }

    public abstract void setCategory(@Nullable com.gh.gamecenter.entity.CategoryEntity category);

    @Nullable
    public com.gh.gamecenter.entity.CategoryEntity getCategory() {
        return mCategory;
    }

    public abstract void setCategoryTitle(@Nullable java.lang.String categoryTitle);

    @Nullable
    public java.lang.String getCategoryTitle() {
        return mCategoryTitle;
    }

    public static ItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCategoryBinding) bind(component, view, R.layout.item_category);
    }
}
