/*
 * Holds the icon and name views of ask_column_tag_item and one AskTagGroupsEntity variable that
 * supplies them. A concrete subclass implements setEntity to store the entity and schedule a
 * rebind. getEntity returns whatever was last stored, possibly null. The bind methods attach to a
 * view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A question column (tag group) chip: its icon and name.
 */
public abstract class AskColumnTagItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView columnIcon;
    @NonNull
    public final android.widget.TextView columnName;

    @Nullable
    protected com.gh.gamecenter.qa.entity.AskTagGroupsEntity mEntity;

    /**
     * Subclasses pass the two views resolved from the layout; _localFieldCount goes to the base
     * class unchanged.
     */
    protected AskColumnTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView columnIcon
        , android.widget.TextView columnName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.columnIcon = columnIcon;
        this.columnName = columnName;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.AskTagGroupsEntity getEntity() {
        return mEntity;
    }

    public static AskColumnTagItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskColumnTagItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from ask_column_tag_item.
        return (AskColumnTagItemBinding) bind(component, view, R.layout.ask_column_tag_item);
    }
}
