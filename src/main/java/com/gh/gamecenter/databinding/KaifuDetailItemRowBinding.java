/*
 * Declares the bindable variables of the detail row layout: the server calendar entity and three
 * Boolean flags, whose setters the generated subclass implements. The static bind methods attach
 * to an existing view through the base class, using this row's layout id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.steam.app.R;

public abstract class KaifuDetailItemRowBinding extends ViewDataBinding {
    protected ServerCalendarEntity entity;
    protected Boolean highlighted;
    protected Boolean showLabels;
    protected Boolean showBorder;

    protected KaifuDetailItemRowBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setEntity(ServerCalendarEntity Entity);
    public abstract void setHighlighted(Boolean Highlighted);
    public abstract void setShowLabels(Boolean ShowLabels);
    public abstract void setShowBorder(Boolean ShowBorder);

    @Deprecated
    public static KaifuDetailItemRowBinding bind(View view, Object bindingComponent) {
         // Hands this row's layout id to the base class, and the result is cast to this type.
         return (KaifuDetailItemRowBinding) bind(bindingComponent, view, R.layout.kaifu_detail_item_row);
    }

    public static KaifuDetailItemRowBinding bind(View view) {
        // Uses the default binding component registered with DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
