/*
 * Holds typed references to the two text views of item_game_detail_latest_service. The layout
 * declares no variables, so there are no setters and the binding writes no content itself. The
 * static bind methods wrap a view that is already inflated, through the data binding base class.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A row of the latest-servers list on the game detail page: the opening time and the server name.
 */
public abstract class ItemGameDetailLatestServiceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView serviceNameTv;
    @NonNull
    public final android.widget.TextView timeTv;

    protected ItemGameDetailLatestServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView serviceNameTv
        , android.widget.TextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serviceNameTv = serviceNameTv;
        this.timeTv = timeTv;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds for the whole app.
     */
    public static ItemGameDetailLatestServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base class resolves the binding from the layout id. The cast assumes view was inflated
     * from item_game_detail_latest_service.
     */
    @Deprecated
    public static ItemGameDetailLatestServiceBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameDetailLatestServiceBinding) bind(component, view, R.layout.item_game_detail_latest_service);
    }
}
