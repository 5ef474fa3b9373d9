/*
 * Exposes the title and content text views of activity_help_detail and the nested binding of its
 * included toolbar, and attaches them to an inflated view through bind. The toolbar is a binding
 * rather than a view, so its own views are reached through it.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One help article: its title and content under the toolbar.
 */
public abstract class ActivityHelpDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;

    /**
     * content and title are both TextViews, so swapping these two arguments would still compile;
     * keep the order matching the subclass's casts.
     */
    protected ActivityHelpDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.TextView title
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.title = title;
        this.toolbar = toolbar;
    }

    public static ActivityHelpDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHelpDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHelpDetailBinding) bind(component, view, R.layout.activity_help_detail);
    }
}
