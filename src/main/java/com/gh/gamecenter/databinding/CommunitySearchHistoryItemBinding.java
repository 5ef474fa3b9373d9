/*
 * Declares the contract for a community-search history row: the keyword TextView plus a nullable
 * keyword variable. The keyword setter is abstract so the implementation can mark itself dirty and
 * schedule a rebind. The static bind methods wrap a view already inflated from
 * community_search_history_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A past search keyword in community search.
 */
public abstract class CommunitySearchHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView keywordTv;

    @Nullable
    protected String mKeyword;

    protected CommunitySearchHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView keywordTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keywordTv = keywordTv;
    }

    public abstract void setKeyword(@Nullable String keyword);

    @Nullable
    public String getKeyword() {
        // Returns what the implementation last stored through setKeyword, or null before that.
        return mKeyword;
    }

    public static CommunitySearchHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunitySearchHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CommunitySearchHistoryItemBinding) bind(component, view, R.layout.community_search_history_item);
    }
}
