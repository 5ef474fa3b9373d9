/*
 * Declares the typed view handles and the entity variable for the editor_insert_default_item
 * data-bound layout. A subclass supplies setEntity and the binding logic, and the static bind
 * methods attach an existing view to such an instance.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.qa.entity.EditorInsertDefaultEntity;
import com.steam.app.R;

public abstract class EditorInsertDefaultItemBinding extends ViewDataBinding {
    public final SimpleDraweeView icon;

    public final TextView nameText;

    /**
     * Written by the subclass's setEntity, and read by getEntity and by the subclass when it
     * binds.
     */
    protected EditorInsertDefaultEntity entity;

    public final TextView typeText;

    protected EditorInsertDefaultItemBinding(Object _bindingComponent,
            View _root, int _localFieldCount, SimpleDraweeView icon, TextView nameText,
            TextView typeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.nameText = nameText;
        this.typeText = typeText;
    }

    public abstract void setEntity(EditorInsertDefaultEntity entity);

    /** The value last passed to the setter, or null. */
    public EditorInsertDefaultEntity getEntity() {
        return entity;
    }

    /**
     * Delegates using the default binding component held by DataBindingUtil.
     */
    public static EditorInsertDefaultItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditorInsertDefaultItemBinding bind(View view,
            Object component) {
        // ViewDataBinding.bind maps view as the editor_insert_default_item layout, and the result
        // is cast to this type.
        return (EditorInsertDefaultItemBinding)bind(component, view, R.layout.editor_insert_default_item);
    }
}
