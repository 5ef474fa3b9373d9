/*
 * Declares typed references to the update section's title text and the nested binding of its
 * included update notes layout, along with the update variable and static bind helpers. The
 * subclass's setUpdate stores the value and schedules a rebind that forwards it to the nested
 * binding's setContent; getUpdate reads the stored field.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The game detail section of update notes: its title and the notes (game_update_content); update is the game's update content.
 */
public abstract class GamedetailItemUpdateContentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleTv;
    /**
     * A full binding of its own; its pending work is run as part of this binding's pass.
     */
    @NonNull
    public final com.gh.gamecenter.databinding.GameUpdateContentBinding updateContent;

    /**
     * Null is allowed and is forwarded as is to the nested binding.
     */
    @Nullable
    protected com.gh.gamecenter.gamedetail.entity.UpdateContent mUpdate;

    protected GamedetailItemUpdateContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTv
        , com.gh.gamecenter.databinding.GameUpdateContentBinding updateContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.updateContent = updateContent;
    }

    public abstract void setUpdate(@Nullable com.gh.gamecenter.gamedetail.entity.UpdateContent update);

    @Nullable
    public com.gh.gamecenter.gamedetail.entity.UpdateContent getUpdate() {
        return mUpdate;
    }

    public static GamedetailItemUpdateContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemUpdateContentBinding bind(@NonNull View view, @Nullable Object component) {
        return (GamedetailItemUpdateContentBinding) bind(component, view, R.layout.gamedetail_item_update_content);
    }
}
