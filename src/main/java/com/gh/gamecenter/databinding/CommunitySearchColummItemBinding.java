/*
 * Declares the three view references and the tag-group variable for one column result in community
 * search. The subclass passes the views in once, and its setEntity fills mEntity, which getEntity
 * returns and executeBindings reads.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A question column (tag group) in community search results: icon, name and description.
 */
public abstract class CommunitySearchColummItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView columnDes;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView columnIcon;
    @NonNull
    public final android.widget.TextView columnName;

    /**
     * Only setEntity writes this field; null passes null to every view setter.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AskTagGroupsEntity mEntity;

    /**
     * Views arrive in field-name order, and the subclass maps its slot indexes onto them.
     */
    protected CommunitySearchColummItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView columnDes
        , com.facebook.drawee.view.SimpleDraweeView columnIcon
        , android.widget.TextView columnName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.columnDes = columnDes;
        this.columnIcon = columnIcon;
        this.columnName = columnName;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.AskTagGroupsEntity getEntity() {
        return mEntity;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static CommunitySearchColummItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunitySearchColummItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the cast fits views inflated from
        // community_search_columm_item.
        return (CommunitySearchColummItemBinding) bind(component, view, R.layout.community_search_columm_item);
    }
}
