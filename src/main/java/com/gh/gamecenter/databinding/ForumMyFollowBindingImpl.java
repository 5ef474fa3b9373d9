/*
 * Binds a forum row so that nameText shows the name of a ForumEntity, while the icon and
 * more-action views are only located and exposed. setEntity or setVariable store the entity, set a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the
 * instance lock and writes the text. Every read or write of the dirty bits happens inside a
 * synchronized block.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ForumMyFollowBindingImpl extends ForumMyFollowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slots hold views found by Android id. nameText in slot 1 and the root in slot 0 are
     * found through their binding tags, so four slots are mapped in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.forumIcon, 2);
        sViewsWithIds.put(R.id.moreActionIv, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ForumMyFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ForumMyFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.gh.common.view.GameIconView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the binding tag after lookup so the view's tag is free again.
        this.nameText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3, so either
                // this bit or the entity bit 0x1 makes it rewrite the name.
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
    public void setEntity(com.gh.gamecenter.entity.ForumEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setEntity that lands
            // during binding sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityName = null;
        com.gh.gamecenter.entity.ForumEntity entity = this.entity;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity leaves entityName null, and that null is passed on to setText.
                if (entity != null) {
                    // read entity.name
                    entityName = entity.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, entityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // 16 is the same id that setEntity reports through notifyPropertyChanged. Any other id
        // returns false.
        switch (variableId) {
            case 16:
                setEntity((com.gh.gamecenter.entity.ForumEntity) variable);
                return true;
        }
        return false;
    }
}
