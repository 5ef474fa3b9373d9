/*
 * Exposes the four views of a custom column block and holds the CustomColumn they describe. In the
 * shown subclass, only the title and icon are bound from the column. desTv and tagsRv are just
 * mapped, so their content is set by the code that holds this binding. Callers get an instance
 * through bind and then call setColumn.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A custom column of the game detail page: its name with its icon, its description and the list of its info tags (gamedetail_item_custom_column_item, GameDetailCustomColumnAdapter); column is the column shown.
 */
public abstract class GamedetailItemCustomColumnBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView desTv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView nameIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagsRv;
    @NonNull
    public final android.widget.TextView titleTv;

    @Nullable
    protected com.gh.gamecenter.gamedetail.entity.CustomColumn mColumn;

    protected GamedetailItemCustomColumnBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView desTv
        , com.facebook.drawee.view.SimpleDraweeView nameIcon
        , androidx.recyclerview.widget.RecyclerView tagsRv
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.desTv = desTv;
        this.nameIcon = nameIcon;
        this.tagsRv = tagsRv;
        this.titleTv = titleTv;
    }

    /**
     * In the shown subclass this stores the column and schedules a pass; the views change when
     * that pass runs.
     */
    public abstract void setColumn(@Nullable com.gh.gamecenter.gamedetail.entity.CustomColumn column);

    @Nullable
    public com.gh.gamecenter.gamedetail.entity.CustomColumn getColumn() {
        return mColumn;
    }

    public static GamedetailItemCustomColumnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemCustomColumnBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build, which is why the cast
        // holds.
        return (GamedetailItemCustomColumnBinding) bind(component, view, R.layout.gamedetail_item_custom_column);
    }
}
