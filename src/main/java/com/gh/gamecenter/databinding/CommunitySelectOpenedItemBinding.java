/*
 * Declares the contract for an opened-forum row: a GameIconView and an OpenedNameTextView filled
 * from one nullable CommunitySelectEntity. The setter is abstract so the implementation can flag
 * the change and rebind. The bind methods wrap a view inflated from community_select_opened_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An opened forum to pick: its game icon and forum name.
 */
public abstract class CommunitySelectOpenedItemBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.gamecenter.qa.select.OpenedNameTextView forumName;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;

    /**
     * Supplies the forum name and, through its game, the icon and its subscript.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.CommunitySelectEntity mEntity;

    protected CommunitySelectOpenedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.gamecenter.qa.select.OpenedNameTextView forumName
        , com.gh.common.view.GameIconView gameIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forumName = forumName;
        this.gameIcon = gameIcon;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.CommunitySelectEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.CommunitySelectEntity getEntity() {
        return mEntity;
    }

    public static CommunitySelectOpenedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunitySelectOpenedItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from community_select_opened_item.
        return (CommunitySelectOpenedItemBinding) bind(component, view, R.layout.community_select_opened_item);
    }
}
