/*
 * Declares the request row of the download dialog: a hint text and a request button, with no bound
 * variables, so nothing in the binding sets their content. bind attaches it to a view inflated
 * from R.layout.download_dialog_platform_request_item, using the default component unless one is
 * passed.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The last row of the download dialog: asks for a missing version, with a request button.
 */
public abstract class DownloadDialogPlatformRequestItemBinding extends ViewDataBinding {
    /**
     * Exposed as a field only, because no binding expression writes to it.
     */
    @NonNull
    public final android.widget.TextView hintTv;
    @NonNull
    public final android.widget.TextView requestBtn;

    protected DownloadDialogPlatformRequestItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView hintTv
        , android.widget.TextView requestBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTv = hintTv;
        this.requestBtn = requestBtn;
    }

    public static DownloadDialogPlatformRequestItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadDialogPlatformRequestItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadDialogPlatformRequestItemBinding) bind(component, view, R.layout.download_dialog_platform_request_item);
    }
}
