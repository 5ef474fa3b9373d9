/*
 * Binds a plugin link's title and text and wires the container's tap. There are three dirty bits:
 * 0x1 for a changed link, 0x2 for a changed listener, and 0x4 for a full rebind from
 * invalidateAll. executeBindings takes and clears them under the lock. It updates the texts on 0x1
 * or 0x4 and attaches the click handler only on 0x4. All three views are tagged, so mapBindings
 * fills slots 0 to 2 by tag, and the container in slot 0 is also the root.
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
 * Binds download_dialog_link_item: looks up its views and applies the variables on each rebind.
 */
public class DownloadDialogLinkItemBindingImpl extends DownloadDialogLinkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view carries a binding tag, so none is looked up by id.
        sViewsWithIds = null;
    }


    public DownloadDialogLinkItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: container, title and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DownloadDialogLinkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The lookup tags are cleared once the fields hold the views.
        this.linkContainer.setTag(null);
        this.linkTitle.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        // The first bind carries bit 0x4, which sets empty texts and attaches the tap handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, and this is the only place that sets it, so the tap
            // handler is attached only through here.
            mDirtyFlags = 0x4L;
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
            // Ids 68 and 62 match the ids each setter passes to notifyPropertyChanged. Other ids
            // return false.
            case 68:
                setLink((com.gh.gamecenter.entity.GameEntity.PluginLink) variable);
                return true;
            case 62:
                setClickListener((com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink>) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setLink(@Nullable com.gh.gamecenter.entity.GameEntity.PluginLink link) {
        this.mLink = link;
        synchronized(this) {
            // Bit 0x1 marks the texts for refresh, and OR-ing keeps the other pending bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink> clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x2 alone matches neither mask in executeBindings, so a listener change updates
            // no view. The tap handler reads the new listener when the container is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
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
            // Zeroing the flags under the lock means a setter called during this bind sets new
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.GameEntity.PluginLink link = this.mLink;
        com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink> clickListener = this.mClickListener;
        // 0x5 means the link bit or the full-rebind bit. For example, flags of 0x2 from
        // setClickListener alone give 0x2 & 0x5 = 0, so the texts are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTitle, link != null ? link.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkText, link != null ? link.getLinkText() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener reads the variables when clicked, so later setLink/setClickListener calls take effect.
            this.linkContainer.setOnClickListener(v -> {
                com.gh.base.OnViewClickListener<com.gh.gamecenter.entity.GameEntity.PluginLink> listener = this.mClickListener;
                // A tap before both the listener and the link are set is ignored rather than
                // passing null.
                if (listener != null && this.mLink != null) {
                    listener.onClick(v, this.mLink);
                }
            });
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
