/*
 * Declares the contract for a category header in the list of opened forums: a single categoryName
 * TextView filled from a nullable CommunitySelectOpenEntity. The setter is abstract so the
 * implementation can mark the change and rebind. The bind methods wrap a view inflated from
 * community_select_opened_head_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A category header in the list of opened forums.
 */
public abstract class CommunitySelectOpenedHeadItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView categoryName;

    /**
     * Only its category name is shown by this header.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.CommunitySelectOpenEntity mEntity;

    protected CommunitySelectOpenedHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView categoryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryName = categoryName;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.CommunitySelectOpenEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.CommunitySelectOpenEntity getEntity() {
        return mEntity;
    }

    public static CommunitySelectOpenedHeadItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunitySelectOpenedHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from community_select_opened_head_item, or the cast
        // fails.
        return (CommunitySelectOpenedHeadItemBinding) bind(component, view, R.layout.community_select_opened_head_item);
    }
}
