/*
 * Exposes the views of activity_kaifu_patch and the included toolbar, and holds one
 * ServerCalendarEntity as the bound variable. The views are the time label, the name and remark
 * fields, the modify and delete checkboxes and the submit button. setEntity is abstract so the
 * subclass can mark the entity dirty and request a rebind. getEntity returns the last entity set,
 * or null before any call.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Modifies or deletes one open-server entry: its time, editable name and remark, and the modify/delete choice.
 */
public abstract class ActivityKaifuPatchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox deleteCheckBox;
    @NonNull
    public final android.widget.CheckBox modifyCheckBox;
    @NonNull
    public final android.widget.EditText nameEdit;
    @NonNull
    public final android.widget.EditText remarkEdit;
    @NonNull
    public final android.widget.TextView submitBtn;
    @NonNull
    public final android.widget.TextView timeTv;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;

    /**
     * Rebinds only copy from it into the views; text typed into the fields is never copied back
     * into it here.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ServerCalendarEntity mEntity;

    /**
     * Several parameters share a type (two CheckBoxes, two EditTexts and two TextViews), so a
     * swapped pair would compile and bind the wrong views. Keep the order matching the subclass's
     * casts.
     */
    protected ActivityKaifuPatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox deleteCheckBox
        , android.widget.CheckBox modifyCheckBox
        , android.widget.EditText nameEdit
        , android.widget.EditText remarkEdit
        , android.widget.TextView submitBtn
        , android.widget.TextView timeTv
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteCheckBox = deleteCheckBox;
        this.modifyCheckBox = modifyCheckBox;
        this.nameEdit = nameEdit;
        this.remarkEdit = remarkEdit;
        this.submitBtn = submitBtn;
        this.timeTv = timeTv;
        this.toolbar = toolbar;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.ServerCalendarEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.ServerCalendarEntity getEntity() {
        return mEntity;
    }

    public static ActivityKaifuPatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityKaifuPatchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityKaifuPatchBinding) bind(component, view, R.layout.activity_kaifu_patch);
    }
}
