/*
 * Holds typed references to the title, info and action text views of item_game_info. The layout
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
 * A row of the game info grid on the game detail page: title, info text (marquee) and an optional action.
 */
public abstract class ItemGameInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView actionTv;
    @NonNull
    public final android.widget.TextView infoTv;
    @NonNull
    public final android.widget.TextView titleTv;

    protected ItemGameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionTv
        , android.widget.TextView infoTv
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionTv = actionTv;
        this.infoTv = infoTv;
        this.titleTv = titleTv;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds for the whole app.
     */
    public static ItemGameInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base class resolves the binding from the layout id. The cast assumes view was inflated
     * from item_game_info.
     */
    @Deprecated
    public static ItemGameInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameInfoBinding) bind(component, view, R.layout.item_game_info);
    }
}
