/*
 * Renders a HomeSlide into an image and a title. Both views carry binding tags, so no id map is
 * needed and sViewsWithIds stays null; the array holds the root FrameLayout at 0, the image at 1
 * and the title at 2. setSlide marks bit 0x1, notifies id 12 and requests a rebind.
 * executeBindings redraws both views when that bit or the invalidate bit 0x2 is set.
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
 * Binds item_within_game_gallery_slide: looks up its views and applies the variables on each rebind.
 */
public class ItemWithinGameGallerySlideBindingImpl extends ItemWithinGameGallerySlideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemWithinGameGallerySlideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemWithinGameGallerySlideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.slideIv.setTag(null);
        this.slideTitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting with the invalidate bit makes the first pass run even without setSlide, handing
        // null to loadImage and setText.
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
            // 12 is the id this layout's slide variable answers to; any other id returns false.
            case 12:
                setSlide((com.gh.gamecenter.entity.HomeSlide) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setSlide(@Nullable com.gh.gamecenter.entity.HomeSlide slide) {
        this.mSlide = slide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            // Flags are taken and cleared under the lock, so a concurrent setSlide either lands
            // before the snapshot or schedules a fresh pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.HomeSlide slide = mSlide;
        if ((dirtyFlags & 0x3L) != 0) {
            // The image goes through BindingAdapters.loadImage, which is given null when there is
            // no slide.
            com.gh.common.databind.BindingAdapters.loadImage(this.slideIv, slide != null ? slide.getImage() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.slideTitle, slide != null ? slide.getTitle() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
