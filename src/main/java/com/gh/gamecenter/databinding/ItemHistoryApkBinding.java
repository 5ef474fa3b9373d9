/*
 * Exposes the version, release date, update description and download views of item_history_apk,
 * plus the apk entity the subclass binds. The concrete binding writes only one of these views from
 * the entity. The version, release date and download button are left for the holder of the binding
 * to fill. Static helpers attach the binding to an already inflated view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A version of the game's version history: version, release date, update notes (expandable) and the download button. Its variable is the apk; the update notes are bound from it.
 */
public abstract class ItemHistoryApkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView downloadBtn;
    @NonNull
    public final android.widget.TextView releaseDateTv;
    /**
     * An ExpandTextView that receives its text through the standard TextView adapter in the
     * subclass.
     */
    @NonNull
    public final com.gh.common.view.ExpandTextView updateDescTv;
    @NonNull
    public final android.widget.TextView versionTv;

    /**
     * Null until setApk runs; read back on every binding pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ApkEntity mApk;

    protected ItemHistoryApkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView downloadBtn
        , android.widget.TextView releaseDateTv
        , com.gh.common.view.ExpandTextView updateDescTv
        , android.widget.TextView versionTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBtn = downloadBtn;
        this.releaseDateTv = releaseDateTv;
        this.updateDescTv = updateDescTv;
        this.versionTv = versionTv;
    }

    public abstract void setApk(@Nullable com.gh.gamecenter.entity.ApkEntity apk);

    @Nullable
    public com.gh.gamecenter.entity.ApkEntity getApk() {
        return mApk;
    }

    public static ItemHistoryApkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHistoryApkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_history_apk.
        return (ItemHistoryApkBinding) bind(component, view, R.layout.item_history_apk);
    }
}
