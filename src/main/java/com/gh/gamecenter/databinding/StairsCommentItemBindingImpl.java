/*
 * Binds the comment item by locating its views only. mapBindings walks the inflated tree into
 * nineteen slots: slot 0 is the root LinearLayout and slots 1 to 18 come from the id table. The
 * constructor hands those views to the parent in its parameter order. There are no variables or
 * observed fields, so setVariable and onFieldChange return false and executeBindings only clears
 * the dirty flag. That flag still lets hasPendingBindings report the initial invalidation until
 * the first bind pass runs.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.steam.app.R;

public class StairsCommentItemBindingImpl extends StairsCommentItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slots must stay unique and
        // below the 19 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentContainer, 1);
        sViewsWithIds.put(R.id.comment_user_icon, 2);
        sViewsWithIds.put(R.id.comment_username_and_time, 3);
        sViewsWithIds.put(R.id.user_info_cl, 4);
        sViewsWithIds.put(R.id.comment_user_name, 5);
        sViewsWithIds.put(R.id.comment_author, 6);
        sViewsWithIds.put(R.id.sdv_user_badge, 7);
        sViewsWithIds.put(R.id.command_container, 8);
        sViewsWithIds.put(R.id.comment_like_container, 9);
        sViewsWithIds.put(R.id.comment_like, 10);
        sViewsWithIds.put(R.id.comment_like_count, 11);
        sViewsWithIds.put(R.id.comment_content, 12);
        sViewsWithIds.put(R.id.comment_time, 13);
        sViewsWithIds.put(R.id.replyContainer, 14);
        sViewsWithIds.put(R.id.stairsRv, 15);
        sViewsWithIds.put(R.id.expandMoreLl, 16);
        sViewsWithIds.put(R.id.expandMoreTv, 17);
        sViewsWithIds.put(R.id.expandMoreIv, 18);
    }
    private final LinearLayout mboundView0;

    public StairsCommentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is one root slot plus the 18 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private StairsCommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the binding registers no observable fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[12]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (AvatarBorderView) bindings[2]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[14]
            , (SimpleDraweeView) bindings[7]
            , (RecyclerView) bindings[15]
            , (ConstraintLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other views are found through the id table.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full rebind is pending.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind; no view is written.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
