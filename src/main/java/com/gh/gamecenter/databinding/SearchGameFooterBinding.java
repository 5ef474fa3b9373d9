/*
 * Base type for the game search footer layout, exposing its action and hint TextViews as final
 * fields that the subclass fills from mapped slots. bind gives callers an instance for an inflated
 * footer view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The footer of the game search results: a hint and the "can't find it" action. (No user in the tree yet.)
 */
public abstract class SearchGameFooterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView footerActionTv;
    @NonNull
    public final android.widget.TextView footerHintTv;

    /**
     * Parameters follow field order (action, hint), the reverse of their slots 2 and 1.
     */
    protected SearchGameFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView footerActionTv
        , android.widget.TextView footerHintTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerActionTv = footerActionTv;
        this.footerHintTv = footerHintTv;
    }

    public static SearchGameFooterBinding bind(@NonNull View view) {
        // Uses the default component, so only the view is needed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchGameFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // The search_game_footer layout id selects this binding type, so the result can be cast.
        return (SearchGameFooterBinding) bind(component, view, R.layout.search_game_footer);
    }
}
