/*
 * Declares the contract for a hot-search row in community search: three TextViews for rank, title
 * and introduction. It also holds two nullable variables, an Integer index and a
 * CommunityHotSearch entity. Their setters are abstract so the implementation can flag which one
 * changed. The bind methods wrap a view inflated from community_search_hot_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A hot search entry in community search: its rank (top three highlighted), title and introduction.
 */
public abstract class CommunitySearchHotItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView indexTv;
    @NonNull
    public final android.widget.TextView introduction;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Boxed so it can be null; the implementation reads a null index as rank 0.
     */
    @Nullable
    protected Integer mIndex;

    /**
     * Source of the title and introduction text.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.CommunityHotSearch mEntity;

    protected CommunitySearchHotItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView indexTv
        , android.widget.TextView introduction
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indexTv = indexTv;
        this.introduction = introduction;
        this.title = title;
    }

    public abstract void setIndex(@Nullable Integer index);

    @Nullable
    public Integer getIndex() {
        return mIndex;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.CommunityHotSearch entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.CommunityHotSearch getEntity() {
        return mEntity;
    }

    public static CommunitySearchHotItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunitySearchHotItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from community_search_hot_item, or the cast to this type fails.
        return (CommunitySearchHotItemBinding) bind(component, view, R.layout.community_search_hot_item);
    }
}
