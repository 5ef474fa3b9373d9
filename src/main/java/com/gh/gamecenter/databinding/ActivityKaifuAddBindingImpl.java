/*
 * Rebuilds the open-server table from kaifuList when the list, the click listener or a full
 * invalidate is dirty. It inflates one kaifu_add_item binding per entry and gives it the entity,
 * its index, the shared listener and an editable flag. Each setter stores its value, sets a dirty
 * bit and requests a rebind. executeBindings reads those bits to decide whether the table must be
 * rebuilt, and it always ends by running the included toolbar's bindings.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Binds activity_kaifu_add: looks up its views and applies the variables on each rebind.
 */
public class ActivityKaifuAddBindingImpl extends ActivityKaifuAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, 1 the table, 2 the included toolbar and 3 commit. The table has no
        // entry in sViewsWithIds; it is reached through the tag that the constructor clears.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"reuse_toolbar"},
            new int[] {2},
            new int[] {R.layout.reuse_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commit, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKaifuAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityKaifuAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TableLayout) bindings[1]
            , (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[2]
            );
        this.kaifuTable.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag bits: 0x1 for a toolbar field change, 0x2 for kaifuList, 0x4 for clickListener
            // and 0x8 for a full invalidate.
            mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 61 and 62 match the ids each setter reports through notifyPropertyChanged. An
        // unknown id returns false, so the caller can tell the variable was not taken.
        switch (variableId) {
            case 61:
                setKaifuList((java.util.List<com.gh.gamecenter.entity.ServerCalendarEntity>) variable);
                return true;
            case 62:
                setClickListener((com.gh.base.OnViewClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setKaifuList(@Nullable java.util.List<com.gh.gamecenter.entity.ServerCalendarEntity> kaifuList) {
        this.mKaifuList = kaifuList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable com.gh.base.OnViewClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.gh.gamecenter.entity.ServerCalendarEntity> kaifuList = this.mKaifuList;
        com.gh.base.OnViewClickListener clickListener = this.mClickListener;
        // 0xe covers kaifuList, clickListener and a full invalidate. For example, setClickListener
        // alone leaves 0x4, and 0x4 & 0xe is 0x4, so the rows are rebuilt with the new listener. A
        // toolbar change leaves only 0x1, and 0x1 & 0xe is 0, so the table is left alone.
        if ((dirtyFlags & 0xeL) != 0) {
            // Row 0 of the table is the header; one kaifu_add_item row follows per entry.
            if (this.kaifuTable.getChildCount() > 1) {
                this.kaifuTable.removeViews(1, this.kaifuTable.getChildCount() - 1);
            }
            // A null list leaves only the header, because the old rows were already removed above.
            if (kaifuList != null) {
                android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this.kaifuTable.getContext());
                for (int i = 0; i < kaifuList.size(); i++) {
                    // Passing true attaches each row to the table as it is inflated, so rows
                    // appear in list order after the header.
                    KaifuAddItemBinding row = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.kaifu_add_item, this.kaifuTable, true);
                    row.setEntity(kaifuList.get(i));
                    row.setPosition(i);
                    row.setClickHandler(clickListener);
                    // Only the first entry is read-only; every later row can be edited.
                    row.setEditable(i != 0);
                    // Binds the row at once instead of waiting for its own scheduled rebind, so it
                    // shows its values when this pass ends.
                    row.executePendingBindings();
                }
            }
        }
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
