/*
 * Declares typed references to the server section's description text, title text and calendar
 * recycler view, together with the server variable and static bind helpers for an already inflated
 * view. The subclass's setServer stores the value in mServer and schedules a rebind that drives
 * only the description view; getServer reads the field back.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The game detail section of servers: title, the server description and the calendar list; server is the game's server info.
 */
public abstract class GamedetailItemServerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView desTv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * May be null; the bind step then passes false to visibleGone and null text to desTv.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameDetailServer mServer;

    protected GamedetailItemServerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView desTv
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.desTv = desTv;
        this.recyclerView = recyclerView;
        this.titleTv = titleTv;
    }

    public abstract void setServer(@Nullable com.gh.gamecenter.entity.GameDetailServer server);

    @Nullable
    public com.gh.gamecenter.entity.GameDetailServer getServer() {
        return mServer;
    }

    /**
     * Binds with the library's default component through the overload below.
     */
    public static GamedetailItemServerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemServerBinding bind(@NonNull View view, @Nullable Object component) {
        return (GamedetailItemServerBinding) bind(component, view, R.layout.gamedetail_item_server);
    }
}
