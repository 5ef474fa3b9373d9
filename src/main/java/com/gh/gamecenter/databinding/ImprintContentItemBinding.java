/*
 * Holds the three text cells of an imprint row and two variables, a platform string and an apk
 * entity. Each variable has an abstract setter for the subclass and a getter that returns the
 * stored field. The static bind helpers attach this type to a view inflated from
 * imprint_content_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A row of a game's version imprint table: platform, version and release time of one apk; without an apk it shows the column headers.
 */
public abstract class ImprintContentItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView platformView;

    @NonNull
    public final android.widget.TextView timeView;

    @NonNull
    public final android.widget.TextView versionView;

    /**
     * Both variables start as null, and the getters return them exactly as last stored, with no
     * default applied.
     */
    @Nullable
    protected java.lang.String platform;

    @Nullable
    protected com.gh.gamecenter.entity.ApkEntity apk;

    protected ImprintContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView platformView
            , android.widget.TextView timeView
            , android.widget.TextView versionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.platformView = platformView;
        this.timeView = timeView;
        this.versionView = versionView;
    }

    public abstract void setPlatform(@Nullable java.lang.String platform);

    @Nullable
    public java.lang.String getPlatform() {
        return platform;
    }

    public abstract void setApk(@Nullable com.gh.gamecenter.entity.ApkEntity apk);

    @Nullable
    public com.gh.gamecenter.entity.ApkEntity getApk() {
        return apk;
    }

    public static ImprintContentItemBinding bind(@NonNull View view) {
        // Falls back to DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImprintContentItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from imprint_content_item.
        return (ImprintContentItemBinding) bind(component, view, R.layout.imprint_content_item);
    }
}
