/*
 * Holds the time, name and remark TextViews of one dialog_servers_calendear_detail_item row and
 * the ServerCalendarEntity they show. The subclass stores the entity through setEntity and fills
 * the three texts on each rebind. getEntity gives back the last value set.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One open-server entry in the calendar day dialog: time, server name and remark.
 */
public abstract class DialogServersCalendearDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView remark;
    @NonNull
    public final android.widget.TextView time;

    /**
     * Null until setEntity is called. With null, the time shows empty and name and remark get null
     * text.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ServerCalendarEntity mEntity;

    protected DialogServersCalendearDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView name
        , android.widget.TextView remark
        , android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.remark = remark;
        this.time = time;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.ServerCalendarEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.ServerCalendarEntity getEntity() {
        return mEntity;
    }

    public static DialogServersCalendearDetailItemBinding bind(@NonNull View view) {
        // Binds with DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogServersCalendearDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the row's binding from ViewDataBinding's static bind for this layout and casts it.
        return (DialogServersCalendearDetailItemBinding) bind(component, view, R.layout.dialog_servers_calendear_detail_item);
    }
}
