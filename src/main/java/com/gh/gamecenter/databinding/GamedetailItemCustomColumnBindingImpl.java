/*
 * Turns the held CustomColumn into the visibility and content of the title and its icon. setColumn
 * stores the column and sets bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears
 * the bits under synchronized(this). When either bit is set, it recomputes both views from the
 * column.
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
 * Binds gamedetail_item_custom_column: shows the column name and its icon unless the column hides its name; the description (HTML) and tags are filled by the adapter.
 */
public class GamedetailItemCustomColumnBindingImpl extends GamedetailItemCustomColumnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.des_tv, 3);
        // desTv and tagsRv have no binding expression, so they are found by id at slots 3 and 4;
        // nameIcon and titleTv are found by tag at 1 and 2.
        sViewsWithIds.put(R.id.tags_rv, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GamedetailItemCustomColumnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the four views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GamedetailItemCustomColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, so slots 3, 1, 4 and 2 become
        // desTv, nameIcon, tagsRv and titleTv.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.nameIcon.setTag(null);
        this.titleTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with 0x2, so the first pass runs before a column is
        // set and passes false for both views.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 138:
                setColumn((com.gh.gamecenter.gamedetail.entity.CustomColumn) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setColumn(@Nullable com.gh.gamecenter.gamedetail.entity.CustomColumn column) {
        this.mColumn = column;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable dispatches on.
        notifyPropertyChanged(138);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.gamedetail.entity.CustomColumn column = mColumn;
        if ((dirtyFlags & 0x3L) != 0) {
            // Only an explicit false hides the name. A missing column yields false, but a showName
            // that is null still counts as shown, because Boolean.FALSE.equals(null) is false.
            boolean showName = column != null && !Boolean.FALSE.equals(column.getShowName());
            com.gh.common.databind.BindingAdapters.visibleGone(titleTv, showName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleTv, column != null ? column.getName() : null);
            String icon = column != null ? column.getNameIcon() : null;
            // The icon needs both the name to show and a non-empty icon string. Example: showName
            // true with an empty icon gives false, so only the title is passed true.
            com.gh.common.databind.BindingAdapters.visibleGone(nameIcon, showName && !android.text.TextUtils.isEmpty(icon));
            // loadImage is called even when the icon view is passed false, including with a null
            // icon.
            com.gh.common.databind.BindingAdapters.loadImage(nameIcon, icon);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
