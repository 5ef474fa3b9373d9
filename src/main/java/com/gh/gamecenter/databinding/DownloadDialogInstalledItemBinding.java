/*
 * Declares the views and the one variable, an ApkEntity, that the installed-package row of the
 * download dialog binds. Callers get an instance through bind on a view inflated from
 * R.layout.download_dialog_installed_item. They then pass the package to setApk, which the
 * subclass implements; it stores the package in mApk, which getApk returns.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An installed package in the download dialog: platform icon and name, installed version, remark and its action button.
 */
public abstract class DownloadDialogInstalledItemBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.DownloadProgressBar downloadBtn;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView platformIcon;
    @NonNull
    public final android.widget.TextView platformName;
    @NonNull
    public final android.widget.TextView versionTv;

    /**
     * Holds the last value given to setApk. It stays null until then, and while null the subclass
     * leaves the icon, name and version line empty.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ApkEntity mApk;

    protected DownloadDialogInstalledItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.DownloadProgressBar downloadBtn
        , com.facebook.drawee.view.SimpleDraweeView platformIcon
        , android.widget.TextView platformName
        , android.widget.TextView versionTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBtn = downloadBtn;
        this.platformIcon = platformIcon;
        this.platformName = platformName;
        this.versionTv = versionTv;
    }

    public abstract void setApk(@Nullable com.gh.gamecenter.entity.ApkEntity apk);

    @Nullable
    public com.gh.gamecenter.entity.ApkEntity getApk() {
        return mApk;
    }

    /**
     * Uses the app-wide default binding component. The view is expected to be the root inflated
     * from download_dialog_installed_item, since the two-argument form casts to this type.
     */
    public static DownloadDialogInstalledItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadDialogInstalledItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadDialogInstalledItemBinding) bind(component, view, R.layout.download_dialog_installed_item);
    }
}
