/*
 * Abstract binding for ask_recommends_item_concern that exposes the close button and the user
 * RecyclerView. It declares no data variables, so any adapter or click listener has to be set on
 * these fields directly. bind attaches to an already inflated view of that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The suggested-follows strip in the recommended feed: a titled grid of users with a close button.
 */
public abstract class AskRecommendsItemConcernBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeBtn;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView concernRv;

    protected AskRecommendsItemConcernBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeBtn
        , androidx.recyclerview.widget.RecyclerView concernRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.concernRv = concernRv;
    }

    public static AskRecommendsItemConcernBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskRecommendsItemConcernBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails at runtime if view came from a different layout.
        return (AskRecommendsItemConcernBinding) bind(component, view, R.layout.ask_recommends_item_concern);
    }
}
