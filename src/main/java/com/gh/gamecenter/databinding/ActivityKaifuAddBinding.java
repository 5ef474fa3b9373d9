/*
 * Exposes the commit button, the table and the included toolbar of activity_kaifu_add, and holds
 * the two bound variables: the list of ServerCalendarEntity entries and the OnViewClickListener
 * passed to every row. The setters are abstract because the subclass must also mark the value
 * dirty and request a rebind. The getters return the last value stored, or null before any set.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Adds open-server entries: a table with one kaifu_add_item row per entry of kaifuList (row 0 is the reference entry), and a commit button.
 */
public abstract class ActivityKaifuAddBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commit;
    @NonNull
    public final android.widget.TableLayout kaifuTable;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;

    /**
     * Written only by the subclass's setter. Changing the list's contents in place is not noticed
     * until a setter or invalidateAll runs again.
     */
    @Nullable
    protected java.util.List<com.gh.gamecenter.entity.ServerCalendarEntity> mKaifuList;

    /**
     * One listener shared by every row of the table.
     */
    @Nullable
    protected com.gh.base.OnViewClickListener mClickListener;

    /**
     * Stores the views exactly as passed; the order must match the subclass's casts from the
     * mapped slots.
     */
    protected ActivityKaifuAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commit
        , android.widget.TableLayout kaifuTable
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commit = commit;
        this.kaifuTable = kaifuTable;
        this.toolbar = toolbar;
    }

    public abstract void setKaifuList(@Nullable java.util.List<com.gh.gamecenter.entity.ServerCalendarEntity> kaifuList);

    @Nullable
    public java.util.List<com.gh.gamecenter.entity.ServerCalendarEntity> getKaifuList() {
        return mKaifuList;
    }

    public abstract void setClickListener(@Nullable com.gh.base.OnViewClickListener clickListener);

    @Nullable
    public com.gh.base.OnViewClickListener getClickListener() {
        return mClickListener;
    }

    public static ActivityKaifuAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityKaifuAddBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityKaifuAddBinding) bind(component, view, R.layout.activity_kaifu_add);
    }
}
