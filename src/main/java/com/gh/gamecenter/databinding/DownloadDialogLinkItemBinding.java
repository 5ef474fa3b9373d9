/*
 * Declares the plugin-link row: a container, a title and a link text, bound to two variables, the
 * PluginLink mLink and an OnViewClickListener typed on PluginLink. Each variable is set by its
 * setter and returned by its getter. The subclass shows the link's title and text and routes taps
 * on the container to the listener together with the link. bind attaches it to a view inflated
 * from R.layout.download_dialog_link_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A plugin link in the download dialog: its title and link text; a tap goes to clickListener with the link.
 */
public abstract class DownloadDialogLinkItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout linkContainer;
    @NonNull
    public final android.widget.TextView linkText;
    @NonNull
    public final android.widget.TextView linkTitle;

    /**
     * The link whose title and text are shown. Until it is set, the texts are empty and taps are
     * ignored.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity.PluginLink mLink;

    /**
     * Receives the tapped view and the current link. While null, taps do nothing.
     */
    @Nullable
    protected com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink> mClickListener;

    protected DownloadDialogLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout linkContainer
        , android.widget.TextView linkText
        , android.widget.TextView linkTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkContainer = linkContainer;
        this.linkText = linkText;
        this.linkTitle = linkTitle;
    }

    public abstract void setLink(@Nullable com.gh.gamecenter.entity.GameEntity.PluginLink link);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity.PluginLink getLink() {
        return mLink;
    }

    /**
     * Setting the listener redraws nothing. The subclass reads it only when the container is
     * tapped.
     */
    public abstract void setClickListener(@Nullable com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink> clickListener);

    @Nullable
    public com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink> getClickListener() {
        return mClickListener;
    }

    public static DownloadDialogLinkItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadDialogLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadDialogLinkItemBinding) bind(component, view, R.layout.download_dialog_link_item);
    }
}
