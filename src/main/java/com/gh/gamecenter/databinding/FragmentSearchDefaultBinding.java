/*
 * Declares the views and the three Boolean show flags of the default search page. The setters are
 * abstract so the implementation can mark which value changed and schedule a rebind. The fields
 * are final and are set once by the protected constructor from views the implementation has
 * already looked up. The getters return the last value a setter stored, or null before any set.
 * The static bind methods attach to an already-inflated fragment_search_default root.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The default page of a search screen: search history, hot tags and hot searches, each section shown by its variable.
 */
public abstract class FragmentSearchDefaultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView clearHistoryBtn;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout historyFlex;
    @NonNull
    public final com.gh.common.view.LimitHeightLinearLayout historyFlexContainer;
    @NonNull
    public final android.widget.TextView historyTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView hotList;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout hotTagFlex;
    @NonNull
    public final com.gh.common.view.LimitHeightLinearLayout hotTagFlexContainer;
    @NonNull
    public final android.widget.TextView hotTagTitle;
    @NonNull
    public final android.widget.TextView hotTitle;

    /**
     * Stored by setShowHistory and read only when bindings run. Null is unboxed to false at that
     * point.
     */
    @Nullable
    protected java.lang.Boolean mShowHistory;

    /**
     * Stored by setShowHotTag and applied to hotTagTitle and hotTagFlexContainer.
     */
    @Nullable
    protected java.lang.Boolean mShowHotTag;

    /**
     * Stored by setShowHotSearch and applied to hotTitle and hotList.
     */
    @Nullable
    protected java.lang.Boolean mShowHotSearch;

    /**
     * _localFieldCount is the number of observed fields. The implementation passes 0, since none
     * of the variables is watched for its own changes.
     */
    protected FragmentSearchDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView clearHistoryBtn
        , com.google.android.flexbox.FlexboxLayout historyFlex
        , com.gh.common.view.LimitHeightLinearLayout historyFlexContainer
        , android.widget.TextView historyTitle
        , androidx.recyclerview.widget.RecyclerView hotList
        , com.google.android.flexbox.FlexboxLayout hotTagFlex
        , com.gh.common.view.LimitHeightLinearLayout hotTagFlexContainer
        , android.widget.TextView hotTagTitle
        , android.widget.TextView hotTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearHistoryBtn = clearHistoryBtn;
        this.historyFlex = historyFlex;
        this.historyFlexContainer = historyFlexContainer;
        this.historyTitle = historyTitle;
        this.hotList = hotList;
        this.hotTagFlex = hotTagFlex;
        this.hotTagFlexContainer = hotTagFlexContainer;
        this.hotTagTitle = hotTagTitle;
        this.hotTitle = hotTitle;
    }

    /**
     * An implementation must store the value in mShowHistory, because the getter reads only that
     * field.
     */
    public abstract void setShowHistory(@Nullable java.lang.Boolean showHistory);

    @Nullable
    public java.lang.Boolean getShowHistory() {
        return mShowHistory;
    }

    public abstract void setShowHotTag(@Nullable java.lang.Boolean showHotTag);

    @Nullable
    public java.lang.Boolean getShowHotTag() {
        return mShowHotTag;
    }

    public abstract void setShowHotSearch(@Nullable java.lang.Boolean showHotSearch);

    @Nullable
    public java.lang.Boolean getShowHotSearch() {
        return mShowHotSearch;
    }

    /**
     * Uses the app-wide default DataBindingComponent. The view must be the root of an inflated
     * fragment_search_default layout.
     */
    public static FragmentSearchDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by layout id and casts the result to this type.
        return (FragmentSearchDefaultBinding) bind(component, view, R.layout.fragment_search_default);
    }
}
