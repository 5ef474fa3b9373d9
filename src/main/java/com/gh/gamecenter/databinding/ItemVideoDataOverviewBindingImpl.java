/*
 * Writes a VideoDataOverViewEntity into the overview card. The constructor maps fourteen slots
 * (the root, twelve metric views and updateTimeTv), clears the bound views' tags and starts fully
 * dirty. setVideoDataOverView sets bit 0x1, notifies property 186 and requests a rebind.
 * executeBindings takes and clears the flags under the lock and rewrites all twelve metric texts
 * when bit 0x1 or the invalidate bit 0x2 is set. Totals go through NumberUtils.formatCount, while
 * the yesterday deltas are appended raw to a fixed label.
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
 * Binds item_video_data_overview: looks up its views and applies the variables on each rebind.
 */
public class ItemVideoDataOverviewBindingImpl extends ItemVideoDataOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // updateTimeTv is found by id and takes slot 13, the last of the 14 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.updateTimeTv, 13);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVideoDataOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ItemVideoDataOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout's binding indexes, while the parameters are alphabetical: play
        // is 1 and 2, fans 3 and 4, vote 5 and 6, comment 7 and 8, share 9 and 10, favorite 11 and
        // 12, and update time 13. That is why commentCountTv, the first parameter, is fed from
        // slot 7.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared only for the twelve bound views and the root. updateTimeTv was found by
        // id and is left as it is.
        this.playCountTv.setTag(null);
        this.playYesterdayTv.setTag(null);
        this.fansCountTv.setTag(null);
        this.fansYesterdayTv.setTag(null);
        this.voteCountTv.setTag(null);
        this.voteYesterdayTv.setTag(null);
        this.commentCountTv.setTag(null);
        this.commentYesterdayTv.setTag(null);
        this.shareCountTv.setTag(null);
        this.shareYesterdayTv.setTag(null);
        this.favoriteCountTv.setTag(null);
        this.favoriteYesterdayTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // 186 is the only variable id this layout answers to. The cast expects the caller to
            // pass a VideoDataOverViewEntity or null.
            case 186:
                setVideoDataOverView((com.gh.gamecenter.entity.VideoDataOverViewEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setVideoDataOverView(@Nullable com.gh.gamecenter.entity.VideoDataOverViewEntity videoDataOverView) {
        this.mVideoDataOverView = videoDataOverView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen together under the lock, so a setter that runs during
        // binding marks the flags again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.VideoDataOverViewEntity videoDataOverView = mVideoDataOverView;
        if ((dirtyFlags & 0x3L) != 0) {
            // d aliases the value read once from mVideoDataOverView above, so all twelve texts
            // come from the same entity even if a setter runs meanwhile.
            com.gh.gamecenter.entity.VideoDataOverViewEntity d = videoDataOverView;
            // A null entity sets every text to null, which leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playCountTv, d != null ? com.gh.common.util.NumberUtils.formatCount(d.getPlay()) : null);
            // The delta is concatenated without formatting: a yesterday play value of 1234 yields
            // 昨日 +1234, while a total of 1234 goes through formatCount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playYesterdayTv, d != null ? "昨日 +" + d.getYesterdayPlay() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fansCountTv, d != null ? com.gh.common.util.NumberUtils.formatCount(d.getFan()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fansYesterdayTv, d != null ? "昨日 +" + d.getYesterdayFan() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteCountTv, d != null ? com.gh.common.util.NumberUtils.formatCount(d.getVote()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteYesterdayTv, d != null ? "昨日 +" + d.getYesterdayVote() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountTv, d != null ? com.gh.common.util.NumberUtils.formatCount(d.getComment()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentYesterdayTv, d != null ? "昨日 +" + d.getYesterdayComment() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareCountTv, d != null ? com.gh.common.util.NumberUtils.formatCount(d.getShare()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareYesterdayTv, d != null ? "昨日 +" + d.getYesterdayShare() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteCountTv, d != null ? com.gh.common.util.NumberUtils.formatCount(d.getFavorite()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteYesterdayTv, d != null ? "昨日 +" + d.getYesterdayFavorite() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
