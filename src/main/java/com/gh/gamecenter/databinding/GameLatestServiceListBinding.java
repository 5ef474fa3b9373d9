/*
 * Holds the views of a latest-servers section: title, tips icon and text, the 'more' link and the
 * server list. It also holds two boxed Integer settings for the section's look. A subclass
 * supplies the setters and applies the values. The getters return what was last set. The static
 * bind methods attach a binding to a view inflated from game_latest_service_list.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Game detail section of the latest servers: title with tips, a 'more' link and the server list; backgroundRes is the section's background colour, paddingRes its padding in pixels.
 */
public abstract class GameLatestServiceListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView moreTv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView serviceRv;

    @NonNull
    public final android.widget.ImageView tipsIv;

    @NonNull
    public final android.widget.TextView tipsTv;

    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * Null until setBackgroundRes runs. Unboxing getBackgroundRes() before then throws
     * NullPointerException.
     */
    @Nullable
    protected java.lang.Integer backgroundRes;

    /**
     * Null until setPaddingRes runs. Like backgroundRes, it must be checked before it is unboxed.
     */
    @Nullable
    protected java.lang.Integer paddingRes;

    protected GameLatestServiceListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView moreTv
            , androidx.recyclerview.widget.RecyclerView serviceRv
            , android.widget.ImageView tipsIv
            , android.widget.TextView tipsTv
            , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreTv = moreTv;
        this.serviceRv = serviceRv;
        this.tipsIv = tipsIv;
        this.tipsTv = tipsTv;
        this.titleTv = titleTv;
    }

    /**
     * Abstract: the subclass stores the value and applies it on its next binding pass.
     */
    public abstract void setBackgroundRes(@Nullable java.lang.Integer backgroundRes);

    @Nullable
    public java.lang.Integer getBackgroundRes() {
        return backgroundRes;
    }

    public abstract void setPaddingRes(@Nullable java.lang.Integer paddingRes);

    @Nullable
    public java.lang.Integer getPaddingRes() {
        return paddingRes;
    }

    public static GameLatestServiceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameLatestServiceListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class, so the cast holds only for a view inflated from
        // game_latest_service_list.
        return (GameLatestServiceListBinding) bind(component, view, R.layout.game_latest_service_list);
    }
}
