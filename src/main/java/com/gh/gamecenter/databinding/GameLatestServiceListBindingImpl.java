/*
 * Applies a background and a padding value to the root ConstraintLayout of a latest-service list
 * section. Each of the two setters marks its own dirty bit and requests a rebind.
 * executeBindings() takes and clears the bits under the lock and updates only the root properties
 * whose bit, or the rebind-all bit 0x4, is set. The title, tips, more and list views are mapped by
 * id and handed to the parent, and nothing here writes to them.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.steam.app.R;

public class GameLatestServiceListBindingImpl extends GameLatestServiceListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    static {
        includedLayouts = null;
        // Five child views are found by id at slots 1 to 5; slot 0 is the root, hence the size 6
        // given to mapBindings().
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.titleTv, 1);
        viewIdToIndex.put(R.id.tipsIv, 2);
        viewIdToIndex.put(R.id.moreTv, 3);
        viewIdToIndex.put(R.id.serviceRv, 4);
        viewIdToIndex.put(R.id.tipsTv, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public GameLatestServiceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
    }
    private GameLatestServiceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the parent constructor in its parameter order, not in slot order, and a cast
        // that does not match the layout fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties the root view to this binding so the binding can be found from the view;
        // invalidateAll() then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the rebind-all bit is enough, because both masks in executeBindings() include
                // 0x4.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setBackgroundRes(@Nullable Integer BackgroundRes) {
        this.backgroundRes = BackgroundRes;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x5, so a new background leaves the padding alone.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPaddingRes(@Nullable Integer PaddingRes) {
        this.paddingRes = PaddingRes;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x6, so a new padding leaves the background alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer backgroundRes = this.backgroundRes;
        int paddingResValue = 0;
        java.lang.Integer paddingRes = this.paddingRes;
        int backgroundResValue = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Integer into 0.
            backgroundResValue = ViewDataBinding.safeUnbox(backgroundRes);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                paddingResValue = ViewDataBinding.safeUnbox(paddingRes);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The integer is wrapped as a color drawable, for example 0xFFFFFFFF gives an opaque
            // white background and a null value gives 0, a fully transparent color.
            ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundResValue));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The same value is applied to all four sides, and a null value gives zero padding.
            ViewBindingAdapter.setPadding(this.rootLayout, paddingResValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        switch (variableId) {
            // Ids 10 and 9 match the notifyPropertyChanged() calls in the two setters; any other
            // id returns false.
            case 10:
                setBackgroundRes((java.lang.Integer) variable);
                return true;
            case 9:
                setPaddingRes((java.lang.Integer) variable);
                return true;
        }
        return false;
    }
}
