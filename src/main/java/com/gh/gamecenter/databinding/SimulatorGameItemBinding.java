/*
 * Abstract binding for the simulator game row that exposes the included game_item binding and the
 * options icon. The static bind methods attach it to an already inflated view for the
 * simulator_game_item layout id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public abstract class SimulatorGameItemBinding extends ViewDataBinding {
    public final GameItemBinding gameItem;
    public final ImageView optionsIcon;
    protected SimulatorGameItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GameItemBinding gameItem, ImageView optionsIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameItem = gameItem;
        this.optionsIcon = optionsIcon;
    }
    public static SimulatorGameItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SimulatorGameItemBinding bind(View view, Object bindingComponent) {
        // Deprecated overload that takes a caller-supplied binding component; the one-argument
        // form supplies DataBindingUtil's default one.
        return (SimulatorGameItemBinding) bind(bindingComponent, view, R.layout.simulator_game_item);
    }

}
