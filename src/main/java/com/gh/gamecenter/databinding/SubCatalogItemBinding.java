/*
 * Abstract binding for a sub-catalog item with an icon, a recommend icon and a catalog variable.
 * setCatalog is left to the concrete binding, and getCatalog returns the protected mCatalog that a
 * subclass assigns.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.entity.CatalogEntity;

public abstract class SubCatalogItemBinding extends ViewDataBinding {
    public final SimpleDraweeView icon;
    public final ImageView recommendIcon;
    /**
     * Stays null until setCatalog is called.
     */
    protected CatalogEntity.SubCatalogEntity mCatalog;
    protected SubCatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView icon, ImageView recommendIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.recommendIcon = recommendIcon;
    }
    public abstract void setCatalog(CatalogEntity.SubCatalogEntity catalog);

    public CatalogEntity.SubCatalogEntity getCatalog() {
        return mCatalog;
    }

}
