/*
 * Fills the personal_home_rating views from a PersonalHistoryEntity. setEntity and invalidateAll
 * each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the object's lock and, if either bit was set, writes the avatar, name, stars and the
 * two counts. Two views, userCommand and content, are found by id and get no values from here.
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
 * Binds personal_home_rating: looks up its views and applies the variables on each rebind.
 */
public class PersonalHomeRatingBindingImpl extends PersonalHomeRatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. These two views carry no
        // binding expressions, so they take the slots after the tagged views, which use 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userCommand, 6);
        sViewsWithIds.put(R.id.content, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PersonalHomeRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree into an array of 8 slots. Slot 0 is the root, slots 1 to 5
        // are the tagged views, and slots 6 and 7 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PersonalHomeRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.gh.common.view.materialratingbar.MaterialRatingBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.gh.common.view.AvatarBorderView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Once each view has its slot, the binding tags on the tagged views and the root are
        // cleared. Views looked up by id keep their own tags.
        this.userIcon.setTag(null);
        this.userName.setTag(null);
        this.ratingBar.setTag(null);
        this.voteCount.setTag(null);
        this.commentCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks every view dirty so the first pass fills all of them, even if setEntity is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means everything is invalid and bit 0x1 means the entity changed.
            // executeBindings tests the two together with the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit is still set, that is, from any change until the next
        // binding pass clears the flags.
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
            // 16 is the entity's property id. Any other id falls through to false so the caller
            // knows it was not handled. A value of the wrong type throws ClassCastException during
            // the cast.
            case 16:
                setEntity((com.gh.gamecenter.entity.PersonalHistoryEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.entity.PersonalHistoryEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            // Bit 0x1 is ORed in so that an invalidateAll still waiting to run keeps its own bit.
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
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. If setEntity runs while views are
            // being written, it sets its bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.PersonalHistoryEntity entity = mEntity;
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.gamecenter.entity.PersonalEntity user = entity != null ? entity.getUser() : null;
            // If there is no user, the avatar is left showing whatever it showed before, while the
            // name is set to null. The auth icon is passed only when the user has an auth entry.
            if (user != null) {
                this.userIcon.display(user.getBorder(), user.getIcon(), user.getAuth() != null ? user.getAuth().getIcon() : null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, user != null ? user.getName() : null);
            // A null entity gives a rating of 0 stars.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, entity != null ? entity.getComment().getStar() : 0);
            // negative counts mean unknown and show as 0
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteCount, entity != null ? "赞同 " + com.gh.common.util.NumberUtils.formatCount(Math.max(entity.getCount().getVote(), 0)) : null);
            // Example: a reply count of -5 becomes max(-5, 0) = 0, so the text is the label prefix
            // followed by formatCount(0). A null entity sets both count texts to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, entity != null ? "回复 " + com.gh.common.util.NumberUtils.formatCount(Math.max(entity.getCount().getReply(), 0)) : null);
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces that value with
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
