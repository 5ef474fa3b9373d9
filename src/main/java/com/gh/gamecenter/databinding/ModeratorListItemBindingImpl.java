/*
 * Binds a moderator row from a PersonalEntity: the avatar, the name, and a follow button whose
 * text, background and text color depend on whether the entity's MeEntity reports isFollower.
 * setPersonalEntity or setVariable stores the entity and marks it dirty. executeBindings later
 * copies and clears the dirty flags under the lock and writes all five values in one pass. No
 * observable fields are tracked.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.steam.app.R;

public class ModeratorListItemBindingImpl extends ModeratorListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views: every slot of the 4-slot array is a view the bindings touch
        // (root, icon, name, follow button).
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;

    public ModeratorListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ModeratorListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            );
        this.followButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // Runs a full rebind on creation, so with no entity the button already shows the
        // non-follower text and style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits; it alone forces the complete update.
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
    public void setPersonalEntity(PersonalEntity personalEntity) {
        this.mPersonalEntity = personalEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 16 is the id that setVariable maps back to this setter.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalEntity personalEntity = mPersonalEntity;
        // This mask covers the two input bits: entity changed or full rebind.
        long entityDirty = dirtyFlags & 0x3L;
        boolean personalEntityFollower = false;
        int followButtonTextColor = 0;
        MeEntity me = null;
        Drawable followButtonBackground = null;
        String personalEntityName;
        String personalEntityIcon;
        String followButtonText;

        if (entityDirty != 0) {
                if (personalEntity != null) {
                    personalEntityIcon = personalEntity.getIcon();
                    personalEntityName = personalEntity.getName();
                    // me stays null when the entity is null, and a null me counts as not
                    // following.
                    me = personalEntity.getMe();
                } else {
                    personalEntityIcon = null;
                    personalEntityName = null;
                }
                if (me != null) {
                    personalEntityFollower = me.isFollower();
                }
            if(entityDirty != 0) {
                if(personalEntityFollower) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // "Followed" when already following, otherwise "Follow"
            followButtonText = personalEntityFollower ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8";
            // Both the drawable and the color are resolved from the button's context. For example,
            // isFollower true picks bg_shape_f5_radius_999 and text_999999, and false picks
            // bg_forum_follow and theme_font.
            followButtonBackground = AppCompatResources.getDrawable(followButton.getContext(),
                    personalEntityFollower ? R.drawable.bg_shape_f5_radius_999 : R.drawable.bg_forum_follow);
            followButtonTextColor = getColorFromResource(followButton,
                    personalEntityFollower ? R.color.text_999999 : R.color.theme_font);
        } else {
            followButtonText = null;
            personalEntityIcon = null;
            personalEntityName = null;
        }
        // Text, background and color are written together, so the button never mixes the styles of
        // two different entities.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.followButton, followButtonBackground);
            TextViewBindingAdapter.setText(this.followButton, followButtonText);
            this.followButton.setTextColor(followButtonTextColor);
            BindingAdapters.loadImage(this.iconView, personalEntityIcon);
            TextViewBindingAdapter.setText(this.nameView, personalEntityName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                // Any other id returns false; a value that is not a PersonalEntity fails the cast.
                setPersonalEntity((PersonalEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so nothing ever reaches this.
        return false;
    }

    // dirty flag: 0x1 personalEntity changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
