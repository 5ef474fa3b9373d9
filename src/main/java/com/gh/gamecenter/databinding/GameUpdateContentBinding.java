/*
 * Exposes the update-notes text and the history-versions entry, and holds the UpdateContent they
 * reflect. The concrete subclass builds it from the inflated layout and turns each setContent call
 * into an update of both views. Callers get it through bind and then set the content.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The update notes of a game: the notes and the entry to the history versions; content is the game's update content.
 */
public abstract class GameUpdateContentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView historyApk;
    @NonNull
    public final android.widget.TextView updateDes;

    @Nullable
    protected com.gh.gamecenter.gamedetail.entity.UpdateContent mContent;

    protected GameUpdateContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView historyApk
        , android.widget.TextView updateDes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyApk = historyApk;
        this.updateDes = updateDes;
    }

    /**
     * In the shown subclass this stores the content and schedules a bind pass; the views change
     * when that pass runs, not during the call.
     */
    public abstract void setContent(@Nullable com.gh.gamecenter.gamedetail.entity.UpdateContent content);

    @Nullable
    public com.gh.gamecenter.gamedetail.entity.UpdateContent getContent() {
        return mContent;
    }

    public static GameUpdateContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameUpdateContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create, which is why the cast
        // holds.
        return (GameUpdateContentBinding) bind(component, view, R.layout.game_update_content);
    }
}
