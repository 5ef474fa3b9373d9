/*
 * Binds a ForumEntity to a forum row. The follow state picks the follow button's text, text color
 * and background, and the name goes to the name view. setEntity marks a dirty bit and requests a
 * rebind; executeBindings takes and clears the flags under synchronized(this) and applies all
 * values together. A null entity binds as not followed, with no name.
 */
package com.gh.gamecenter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.ForumEntity;
import com.steam.app.R;

public class ForumItemBindingImpl extends ForumItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // forumIcon is found through this ID at slot 3 and has no bound expression. Its tag is
        // therefore not cleared, and executeBindings never touches it.
        sViewsWithIds.put(R.id.forumIcon, 3);
    }
    // bit 0x1: entity changed, bit 0x2: rebind everything
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public ForumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, name 1, follow button 2, forum icon 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ForumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (GameIconView) bindings[3]
            , (TextView) bindings[1]
            );
        this.followButton.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass applies the not-followed values even when no
        // entity is set.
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
    public void setEntity(ForumEntity Entity) {
        // Null is allowed; the row then binds as not followed.
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a concurrent setEntity leaves its bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String followText = null;
        String entityGetName = null;
        ForumEntity entity = this.entity;
        int followTextColor = 0;
        Drawable background = null;
        boolean isFollowed = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (entity != null) {
                entityGetName = entity.getName();
                // This stays false for a null entity, so every follow-dependent value below takes
                // its not-followed variant.
                isFollowed = entity.isFollow();
            }
            // getColorFromResource resolves one of two color resources through the button's
            // context, chosen by the follow state.
            followTextColor = getColorFromResource(this.followButton, isFollowed ? R.color.text_999999 : R.color.theme_font);
            followText = isFollowed ? "已关注" : "关注";
            // The background comes from AppCompatResources using the button's context. Text, color
            // and background are all chosen from the same isFollowed value, so the three always
            // match one state.
            background = AppCompatResources.getDrawable(followButton.getContext(), isFollowed ? R.drawable.bg_shape_f5_radius_999 : R.drawable.bg_forum_follow);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.followButton, background);
            TextViewBindingAdapter.setText(this.followButton, followText);
            // The color is set directly on the view rather than through a binding adapter.
            this.followButton.setTextColor(followTextColor);
            TextViewBindingAdapter.setText(this.nameText, entityGetName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and this never asks for
        // a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only ID 16 is handled, the same ID that setEntity announces; any other ID returns false.
        switch (variableId) {
            case 16:
                setEntity((com.gh.gamecenter.entity.ForumEntity) variable);
                return true;
        }
        return false;
    }
}
