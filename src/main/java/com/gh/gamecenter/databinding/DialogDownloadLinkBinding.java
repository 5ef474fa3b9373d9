/*
 * Holds the views of the download-link dialog layout and the PluginLink shown in it. The concrete
 * subclass stores mLink and redraws the texts from it. Callers bind an already inflated view, then
 * call setLink to show a link.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The dialog a download link of type 'dialog' opens: the link's title and content with a confirm button.
 */
public abstract class DialogDownloadLinkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView confirmBtn;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Holds the last value passed to setLink, which getLink reads back. It stays null until set,
     * and a null link empties the title and content on the next rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity.PluginLink mLink;

    protected DialogDownloadLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView confirmBtn
        , android.widget.TextView content
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.content = content;
        this.title = title;
    }

    public abstract void setLink(@Nullable com.gh.gamecenter.entity.GameEntity.PluginLink link);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity.PluginLink getLink() {
        return mLink;
    }

    /**
     * Binds with DataBindingUtil's current default component, which may be null.
     */
    public static DialogDownloadLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDownloadLinkBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for a view inflated from dialog_download_link through
        // ViewDataBinding's static bind, then casts it to this type.
        return (DialogDownloadLinkBinding) bind(component, view, R.layout.dialog_download_link);
    }
}
