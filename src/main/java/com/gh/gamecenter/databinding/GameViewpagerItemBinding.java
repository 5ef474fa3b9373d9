/*
 * Gives typed access to the ViewPager of game_viewpager_item and declares no variables. The pages
 * therefore come only from what the caller sets on viewPager.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A home/game-tab row holding a pager of game pages.
 */
public abstract class GameViewpagerItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected GameViewpagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }

    public static GameViewpagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameViewpagerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build, which is why the cast to
        // this type holds.
        return (GameViewpagerItemBinding) bind(component, view, R.layout.game_viewpager_item);
    }
}
