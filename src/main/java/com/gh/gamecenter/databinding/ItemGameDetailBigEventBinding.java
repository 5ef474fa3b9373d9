/*
 * Holds typed references to the two text views of item_game_detail_big_event. The layout declares
 * no variables, so there are no setters and the binding itself writes no content. The static bind
 * methods wrap a view that is already inflated, using the data binding base class.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A row of the game's big-event dialog: the event time and its content (with an optional link).
 */
public abstract class ItemGameDetailBigEventBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contentTv;
    @NonNull
    public final android.widget.TextView timeTv;

    protected ItemGameDetailBigEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentTv
        , android.widget.TextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.timeTv = timeTv;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds for the whole app.
     */
    public static ItemGameDetailBigEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base class resolves the binding from the layout id. The cast assumes view was inflated
     * from item_game_detail_big_event.
     */
    @Deprecated
    public static ItemGameDetailBigEventBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameDetailBigEventBinding) bind(component, view, R.layout.item_game_detail_big_event);
    }
}
