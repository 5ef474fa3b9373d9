/*
 * Base type for the empty-with-skip placeholder layout. It exposes the root and four TextViews as
 * final fields, which the subclass fills from mapped slots through the protected constructor.
 * Callers get an instance from bind with or without an explicit component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The empty placeholder with a hint and a skip button (plus the search page's "look for a function" / "look for a game" buttons); screens include it or use its ids.
 */
public abstract class ReuseNodataSkipBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout reuseNodataSkip;
    @NonNull
    public final android.widget.TextView reuseNodataSkipFunction;
    @NonNull
    public final android.widget.TextView reuseNodataSkipGame;
    @NonNull
    public final android.widget.TextView reuseNodataSkipTvBtn;
    @NonNull
    public final android.widget.TextView reuseNodataSkipTvHint;

    /**
     * Parameters come in field order (function, game, button, hint), not in their slot order, so
     * the subclass must cast each slot to the right parameter.
     */
    protected ReuseNodataSkipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout reuseNodataSkip
        , android.widget.TextView reuseNodataSkipFunction
        , android.widget.TextView reuseNodataSkipGame
        , android.widget.TextView reuseNodataSkipTvBtn
        , android.widget.TextView reuseNodataSkipTvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reuseNodataSkip = reuseNodataSkip;
        this.reuseNodataSkipFunction = reuseNodataSkipFunction;
        this.reuseNodataSkipGame = reuseNodataSkipGame;
        this.reuseNodataSkipTvBtn = reuseNodataSkipTvBtn;
        this.reuseNodataSkipTvHint = reuseNodataSkipTvHint;
    }

    public static ReuseNodataSkipBinding bind(@NonNull View view) {
        // Uses the default component, so only the view is needed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReuseNodataSkipBinding bind(@NonNull View view, @Nullable Object component) {
        // The reuse_nodata_skip layout id picks this binding type, which lets the result be cast
        // to it.
        return (ReuseNodataSkipBinding) bind(component, view, R.layout.reuse_nodata_skip);
    }
}
