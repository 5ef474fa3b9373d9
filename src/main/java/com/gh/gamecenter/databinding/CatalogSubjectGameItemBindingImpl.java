/*
 * Binds a GameEntity to a row that shows a game icon and a name label. The constructor maps the
 * three views of the root, clears their tags and calls invalidateAll, so the first executeBindings
 * pass fills both views even before an item is set. setItem, or setVariable with id 18, stores the
 * entity, raises the item bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and pushes the icon and the item's name to the views, using null
 * for the name when the item is null.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gh.common.databind.BindingAdapters;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.GameEntity;

public class CatalogSubjectGameItemBindingImpl extends CatalogSubjectGameItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRootLayout;
    /**
     * Bit 0x1 marks a changed item and bit 0x2 a full refresh. Starting at -1 sets every bit until
     * the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CatalogSubjectGameItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views from the root: index 0 is the root LinearLayout, 1 the icon
        // and 2 the name, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CatalogSubjectGameItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (GameIconView) bindings[1]
                , (TextView) bindings[2]
        );
        this.gameIcon.setTag(null);
        this.nameTv.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending item bit is dropped, but 0x2 still falls
            // inside the 0x3 mask and refreshes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        switch (variableId) {
            // 18 is the item variable id. Any other id returns false so the caller learns that
            // this binding does not take it.
            case 18:
                setItem((GameEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so changes inside a set GameEntity never mark this binding
        // dirty; setItem must be called again.
        return false;
    }

    @Override
    public void setItem(GameEntity Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setItem that arrives during
            // the pass sets fresh bits and schedules another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        String itemName = null;
        GameEntity item = this.item;

        // Either bit rebinds both views. For example, flags 0x2 after invalidateAll give 0x2 & 0x3
        // = 0x2, so the views refresh even while item is null.
        if ((dirtyFlags & 0x3L) != 0) {

            // read item != null ? item.name : null
            itemName = ((item) != (null)) ? (item.getName()) : (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon adapter receives the whole entity, which may be null, not just one of its
            // fields.
            BindingAdapters.setGameIcon(this.gameIcon, item);
            TextViewBindingAdapter.setText(this.nameTv, itemName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
