/*
 * Declares the package row of the download dialog: icon, name, remark, pluggable hint, a
 * collection arrow and a download button, plus the ApkEntity variable mApk. setApk stores the
 * package and getApk returns it. The subclass decides which of the arrow and the button is shown.
 * bind attaches it to a view inflated from R.layout.download_dialog_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A package (or package collection) in the download dialog: platform icon and name, remark, the pluggable hint and its download button.
 */
public abstract class DownloadDialogItemBinding extends ViewDataBinding {
    /**
     * The subclass shows this arrow only when the package has a collection and shows downloadBtn
     * only when it has none, so exactly one of the two is visible.
     */
    @NonNull
    public final android.widget.ImageView collectionArrow;
    @NonNull
    public final com.gh.common.view.DownloadProgressBar downloadBtn;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView platformIcon;
    @NonNull
    public final android.widget.TextView platformName;
    /**
     * Visible only when the package has a collection whose getShowPluggableHint returns true.
     */
    @NonNull
    public final android.widget.TextView pluggableHint;
    @NonNull
    public final android.widget.TextView remarkTv;

    /**
     * Last value given to setApk. While null, the icon and name are empty and the remark, hint and
     * arrow are hidden.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ApkEntity mApk;

    protected DownloadDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView collectionArrow
        , com.gh.common.view.DownloadProgressBar downloadBtn
        , com.facebook.drawee.view.SimpleDraweeView platformIcon
        , android.widget.TextView platformName
        , android.widget.TextView pluggableHint
        , android.widget.TextView remarkTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectionArrow = collectionArrow;
        this.downloadBtn = downloadBtn;
        this.platformIcon = platformIcon;
        this.platformName = platformName;
        this.pluggableHint = pluggableHint;
        this.remarkTv = remarkTv;
    }

    public abstract void setApk(@Nullable com.gh.gamecenter.entity.ApkEntity apk);

    @Nullable
    public com.gh.gamecenter.entity.ApkEntity getApk() {
        return mApk;
    }

    public static DownloadDialogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadDialogItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadDialogItemBinding) bind(component, view, R.layout.download_dialog_item);
    }
}
