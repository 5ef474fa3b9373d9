/*
 * Fills a follow-more row with a user's avatar, name and formatted time. setUser sets dirty bit
 * 0x1 and schedules a rebind, and invalidateAll sets 0x2. executeBindings copies and clears the
 * bits and, when either is set, reads the three values from the user and applies them together.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemAskFollowMoreBindingImpl extends ItemAskFollowMoreBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemAskFollowMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, the avatar at 1 and two text views at 2 and 3; every view
        // carries an expression, so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ItemAskFollowMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass fills all three views.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void setUser(com.gh.gamecenter.entity.UserEntity User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to setUser.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String icon = null;
        java.lang.String userName = null;
        com.gh.gamecenter.entity.UserEntity user = this.user;
        java.lang.String timeText = null;
        // Kept boxed so a missing time can stay null until safeUnbox.
        java.lang.Long time = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null user leaves icon, name and time all null.
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.time
                    time = user.getTime();
                    // read user.icon
                    icon = user.getIcon();
                }

                // Example: a null user or a null time gives safeUnbox 0, so the time view shows
                // whatever getFormattedTime returns for 0; the time is formatted even without a
                // user.
                timeText = com.gh.common.util.NewsUtils.getFormattedTime(androidx.databinding.ViewDataBinding.safeUnbox(time));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes a null icon to loadImage when there is no user.
            com.gh.common.databind.BindingAdapters.loadImage(this.avatarView, icon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 51:
                setUser((com.gh.gamecenter.entity.UserEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields, so nothing reports a change here.
        return false;
    }
    // dirty flag: 0x1 user changed, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
