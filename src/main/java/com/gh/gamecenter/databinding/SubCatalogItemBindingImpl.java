/*
 * Fills a sub-catalog item from a CatalogEntity.SubCatalogEntity. setCatalog stores the entity,
 * sets dirty bit 0x1 and requests a rebind. executeBindings later reads the icon, name and
 * recommended flag and writes them to the icon view, the name TextView and the recommend icon's
 * visibility. Bit 0x2 marks a full invalidation, so either bit triggers the same rewrite of all
 * three views. The flags are read and cleared together under synchronized(this), so a setCatalog
 * that lands during a bind is kept for the next pass.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.gamecenter.entity.CatalogEntity;

public class SubCatalogItemBindingImpl extends SubCatalogItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table: all four views are located through binding tags, which the
        // constructor then clears.
        sViewsWithIds = null;
    }
    private final RelativeLayout mboundView0;
    private final TextView catalogNameView;

    public SubCatalogItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SubCatalogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[3]
            );
        // Tags are cleared once the views are captured, so each view's tag slot is free again.
        this.icon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.catalogNameView = (TextView) bindings[2];
        this.catalogNameView.setTag(null);
        this.recommendIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                // Id 16 is the only variable handled here, and setCatalog passes the same id to
                // notifyPropertyChanged.
                setCatalog((CatalogEntity.SubCatalogEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setCatalog(CatalogEntity.SubCatalogEntity catalog) {
        this.mCatalog = catalog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // requestRebind defers the actual view writes to a later bind pass instead of applying
        // them inside the setter.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String catalogIcon = null;
        CatalogEntity.SubCatalogEntity catalog = mCatalog;
        boolean recommendedGetValue = false;
        String catalogName = null;

        // 0x3 covers the catalog bit and the full-invalidation bit. With a null catalog the
        // defaults pass through: icon null, name null, recommended false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (catalog != null) {
                    // read catalog.icon
                    catalogIcon = catalog.getIcon();
                    // read catalog.recommended
                    recommendedGetValue = catalog.getRecommended();
                    // read catalog.name
                    catalogName = catalog.getName();
                }
        }
        // All three views are written together whenever either bit is set, because they all depend
        // only on the catalog.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.icon, catalogIcon);
            TextViewBindingAdapter.setText(this.catalogNameView, catalogName);
            BindingAdapters.visibleGone(this.recommendIcon, recommendedGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
