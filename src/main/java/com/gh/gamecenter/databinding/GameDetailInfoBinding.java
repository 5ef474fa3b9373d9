/*
 * Gives outside code the title TextView and the info RecyclerView of the detail info section, so
 * it can set the title and fill the grid. The layout declares no variables, so data binding writes
 * nothing here. bind attaches this type to a view already inflated from game_detail_info.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The game detail section of game information: its title and the grid of info items (item_game_info, GameDetailInfoItemAdapter).
 */
public abstract class GameDetailInfoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView infoRv;
    @NonNull
    public final android.widget.TextView titleTv;

    protected GameDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView infoRv
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoRv = infoRv;
        this.titleTv = titleTv;
    }

    /**
     * Passes DataBindingUtil's default component, which is null unless one was registered.
     */
    public static GameDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameDetailInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameDetailInfoBinding) bind(component, view, R.layout.game_detail_info);
    }
}
