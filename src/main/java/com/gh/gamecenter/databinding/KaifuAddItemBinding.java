/*
 * Declares the three EditText fields of a server-calendar editor row and four bindable variables
 * that drive them. The abstract setters are implemented by a subclass, and the getters return the
 * protected fields directly. Each variable may therefore be null before its setter is called,
 * including the boxed position and editable.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An editable row of the server-calendar editor: time, note and remark fields. Variables: the row's entity, its position (row 0 is the caption row), whether the table is editable, and the click handler for the time and note fields.
 */
public abstract class KaifuAddItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText noteEdit;
    @NonNull
    public final android.widget.EditText remarkEdit;
    @NonNull
    public final android.widget.EditText timeEdit;

    @Bindable
    protected Integer position;

    @Bindable
    protected com.gh.gamecenter.entity.ServerCalendarEntity entity;

    @Bindable
    protected com.gh.base.OnViewClickListener clickHandler;

    /**
     * Boxed Boolean with the same null-before-set rule; unboxing it while unset throws a
     * NullPointerException.
     */
    @Bindable
    protected Boolean editable;

    protected KaifuAddItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText noteEdit
            , android.widget.EditText remarkEdit
            , android.widget.EditText timeEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noteEdit = noteEdit;
        this.remarkEdit = remarkEdit;
        this.timeEdit = timeEdit;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.ServerCalendarEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.ServerCalendarEntity getEntity() {
        return entity;
    }

    public abstract void setClickHandler(@Nullable com.gh.base.OnViewClickListener clickHandler);

    @Nullable
    public com.gh.base.OnViewClickListener getClickHandler() {
        return clickHandler;
    }

    public abstract void setEditable(@Nullable Boolean editable);

    @Nullable
    public Boolean getEditable() {
        return editable;
    }

    /**
     * Attaches to a root inflated from kaifu_add_item, using the default component. The result is
     * cast to this type.
     */
    public static KaifuAddItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KaifuAddItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (KaifuAddItemBinding) bind(component, view, R.layout.kaifu_add_item);
    }
}
