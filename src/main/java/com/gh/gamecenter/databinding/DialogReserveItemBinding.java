/*
 * Wraps one row of dialog_reserve_item: a GameIconView and a name TextView, filled from a
 * SimpleGameEntity given through setEntity. The subclass stores the entity and redraws both views.
 * getEntity returns what was last set.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A reserved game in the reserve dialog: icon and name.
 */
public abstract class DialogReserveItemBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Null until setEntity is called. A null entity blanks the name and passes a null icon on the
     * next rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.SimpleGameEntity mEntity;

    protected DialogReserveItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.SimpleGameEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.SimpleGameEntity getEntity() {
        return mEntity;
    }

    public static DialogReserveItemBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogReserveItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Fetches the binding of a dialog_reserve_item view via ViewDataBinding's static bind and
        // casts it to this type.
        return (DialogReserveItemBinding) bind(component, view, R.layout.dialog_reserve_item);
    }
}
