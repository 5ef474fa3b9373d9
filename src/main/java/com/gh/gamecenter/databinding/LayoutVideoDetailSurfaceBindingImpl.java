/*
 * Maps the views of the video detail surface layout without binding any data. mapBindings finds 41
 * views through an id-to-index table, and they are handed to the superclass as typed fields. The
 * included base layout at index 1 is wrapped separately by LayoutVideoDetailBaseBinding. No
 * variables or observables are declared, so setVariable and onFieldChange return false and
 * executeBindings only clears the dirty flags.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.GameIconView;
import com.gh.common.view.LikeView;
import com.steam.app.R;

public class LayoutVideoDetailSurfaceBindingImpl extends LayoutVideoDetailSurfaceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root and has
        // no entry here, and slots 1 to 40 come from this table.
        sViewsWithIds = new SparseIntArray();
                // Slot 1 holds the included base layout's root, which is not passed to the
                // superclass but wrapped in the constructor.
                sViewsWithIds.put(R.id.videoDetailBase, 1);
                sViewsWithIds.put(R.id.errorContainer, 2);
                sViewsWithIds.put(R.id.retry, 3);
                sViewsWithIds.put(R.id.containerRl, 4);
                sViewsWithIds.put(R.id.videoInfoLl, 5);
                sViewsWithIds.put(R.id.gameNameLl, 6);
                sViewsWithIds.put(R.id.gameNameContainer, 7);
                sViewsWithIds.put(R.id.gameNameTv, 8);
                sViewsWithIds.put(R.id.userNameLl, 9);
                sViewsWithIds.put(R.id.usernameTv, 10);
                sViewsWithIds.put(R.id.sdv_user_badge, 11);
                sViewsWithIds.put(R.id.tv_badge_name, 12);
                sViewsWithIds.put(R.id.videoTitleTv, 13);
                sViewsWithIds.put(R.id.censoringContainer, 14);
                sViewsWithIds.put(R.id.censorIv, 15);
                sViewsWithIds.put(R.id.gameContainer, 16);
                sViewsWithIds.put(R.id.gameIconIv, 17);
                sViewsWithIds.put(R.id.download_btn, 18);
                sViewsWithIds.put(R.id.actionLayout, 19);
                sViewsWithIds.put(R.id.userContainer, 20);
                sViewsWithIds.put(R.id.userIconIv, 21);
                sViewsWithIds.put(R.id.userIconBorderIv, 22);
                sViewsWithIds.put(R.id.attentionIv, 23);
                sViewsWithIds.put(R.id.attentionLottie, 24);
                sViewsWithIds.put(R.id.likeAction, 25);
                sViewsWithIds.put(R.id.likeIv, 26);
                sViewsWithIds.put(R.id.likeCountTv, 27);
                sViewsWithIds.put(R.id.commentAction, 28);
                sViewsWithIds.put(R.id.commentCountTv, 29);
                sViewsWithIds.put(R.id.shareAction, 30);
                sViewsWithIds.put(R.id.shareIconIv, 31);
                sViewsWithIds.put(R.id.shareCountTv, 32);
                sViewsWithIds.put(R.id.layout_bottom, 33);
                sViewsWithIds.put(R.id.volumeAction, 34);
                sViewsWithIds.put(R.id.current, 35);
                sViewsWithIds.put(R.id.progress, 36);
                sViewsWithIds.put(R.id.total, 37);
                sViewsWithIds.put(R.id.fullscreen, 38);
                sViewsWithIds.put(R.id.bottom_progressbar, 39);
                sViewsWithIds.put(R.id.placeholderView, 40);
    }

    public LayoutVideoDetailSurfaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 41 is the root plus the 40 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private LayoutVideoDetailSurfaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved. The argument order must match the superclass
        // constructor, so the slots are not in ascending order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[19]
            , (ImageView) bindings[23]
            , (LottieAnimationView) bindings[24]
            , (ProgressBar) bindings[39]
            , (ImageView) bindings[15]
            , (RelativeLayout) bindings[14]
            , (LinearLayout) bindings[28]
            , (TextView) bindings[29]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[35]
            , (TextView) bindings[18]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[38]
            , (RelativeLayout) bindings[16]
            , (GameIconView) bindings[17]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[27]
            , (ImageView) bindings[26]
            , (LikeView) bindings[0]
            , (View) bindings[40]
            , (SeekBar) bindings[36]
            , (SimpleDraweeView) bindings[11]
            , (LinearLayout) bindings[30]
            , (TextView) bindings[32]
            , (ImageView) bindings[31]
            , (TextView) bindings[37]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[20]
            , (SimpleDraweeView) bindings[22]
            , (SimpleDraweeView) bindings[21]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[13]
            , (ImageView) bindings[34]
            );
        // The root in slot 0 is the LikeView, so likeView and the binding root are the same view.
        this.likeView.setTag(null);
        // If mapBindings found no view for slot 1, mBaseBinding stays null. Otherwise bind throws
        // if any of the base layout's required views is missing.
        mBaseBinding = (bindings[1] != null) ? LayoutVideoDetailBaseBinding.bind((View) bindings[1]) : null;
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // zeroes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever handled.
        return false;
    }

    // Nothing is bound; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Set once in the constructor, and null when the included layout was not found.
     */
    private final LayoutVideoDetailBaseBinding mBaseBinding;
}
