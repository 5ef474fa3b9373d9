/*
 * Holds typed references to the icon and name views of item_game_detail_related_version and to the
 * RelatedVersion they show. The generated subclass implements setEntity by storing the value in
 * mEntity and requesting a rebind. Its executeBindings then copies the icon and the name from that
 * value. getEntity reads back the stored value, and the static bind methods wrap a view that is
 * already inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A related version of the game on its detail page: icon and name. Its variable is the related version. (No user in the tree yet.)
 */
public abstract class ItemGameDetailRelatedVersionBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Null until setEntity is called. A null value clears the name but leaves the icon untouched.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameDetailEntity.RelatedVersion mEntity;

    protected ItemGameDetailRelatedVersionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    /**
     * The implementation stores the value, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.GameDetailEntity.RelatedVersion entity);

    @Nullable
    public com.gh.gamecenter.entity.GameDetailEntity.RelatedVersion getEntity() {
        return mEntity;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds for the whole app.
     */
    public static ItemGameDetailRelatedVersionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base class resolves the binding from the layout id. The cast assumes view was inflated
     * from item_game_detail_related_version.
     */
    @Deprecated
    public static ItemGameDetailRelatedVersionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameDetailRelatedVersionBinding) bind(component, view, R.layout.item_game_detail_related_version);
    }
}
