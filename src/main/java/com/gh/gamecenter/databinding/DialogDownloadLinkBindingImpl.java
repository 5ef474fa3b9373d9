/*
 * The constructor maps the layout's views into slots, clears their binding tags and marks
 * everything dirty. setLink or setVariable then store the link, set dirty bit 0x1 and ask for a
 * rebind. The pending pass runs executeBindings, which takes and clears the flags under the lock.
 * When bit 0x1 or 0x2 is set, it writes the link's title and HTML-parsed content into their
 * TextViews. mLink and mDirtyFlags are the state shared between the setter and the pass.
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
 * Binds dialog_download_link: looks up its views and applies the variables on each rebind.
 */
public class DialogDownloadLinkBindingImpl extends DialogDownloadLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the confirm button is found by id, at slot 3. Title and content are located by
        // their binding tags at slots 1 and 2.
        sViewsWithIds.put(R.id.confirm_btn, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDownloadLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: the root LinearLayout at 0 plus the three TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogDownloadLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags are needed only to find these views during mapping, so they are cleared once
        // the views are in their slots.
        this.title.setTag(null);
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind of the same view returns it.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills the texts even if setLink is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2 rather than ORing them in. Because executeBindings tests
            // the mask 0x3, this one bit is enough to redraw everything.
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
            // Variable id 68 is the link; any other id is refused with false.
            case 68:
                setLink((com.gh.gamecenter.entity.GameEntity.PluginLink) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setLink(@Nullable com.gh.gamecenter.entity.GameEntity.PluginLink link) {
        this.mLink = link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding about the change under the same id 68 that setVariable
        // accepts.
        notifyPropertyChanged(68);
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
            // Reading and zeroing under the lock means a setLink that arrives during the pass sets
            // its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.GameEntity.PluginLink link = this.mLink;
        // Example: after only setLink the flags are 0x1, and 0x1 & 0x3 = 1, so both texts are
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, link != null ? link.getTitle() : null);
            // Content is parsed as HTML in legacy mode, so markup in it shows as styled text. A
            // null link gives both views null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, link != null ? androidx.core.text.HtmlCompat.fromHtml(link.getContent(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY) : null);
        }
    }

    /**
     * All bits start set, but the constructor's invalidateAll overwrites them with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
