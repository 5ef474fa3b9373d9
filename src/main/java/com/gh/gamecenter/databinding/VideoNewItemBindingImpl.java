/*
 * Fills a video card from one MyVideoEntity. setVideo, or setVariable with id 52, stores the
 * entity, sets bit 0x1 and schedules a pass. executeBindings reads the poster, vote, title,
 * length, comment count and uploader, formats the counts and duration, and writes seven views. The
 * two ConstraintLayouts located by id are never written. Bit 0x2 from invalidateAll triggers the
 * same full pass, and mDirtyFlags is always accessed under synchronized(this).
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.NumberUtils;
import com.gh.common.util.TimeUtils;
import com.gh.gamecenter.entity.MyVideoEntity;
import com.gh.gamecenter.entity.User;
import com.steam.app.R;

@SuppressWarnings("unchecked")
public class VideoNewItemBindingImpl extends VideoNewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two layout containers are located by id at slots 8 and 9; slots 1 to 7 are found by
        // binding tag.
        sViewsWithIds.put(R.id.video_cover_info, 8);
        sViewsWithIds.put(R.id.user_info, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoNewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 is the root, 1 to 7 are the bound children and 8 to 9 are the
        // id-located containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoNewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order; for example avatarView is slot 6 and titleView is
        // slot 5.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (SimpleDraweeView) bindings[1]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the root and the seven bound views, not on the two containers.
        this.avatarView.setTag(null);
        this.commentCountView.setTag(null);
        this.coverView.setTag(null);
        this.lengthView.setTag(null);
        this.titleView.setTag(null);
        this.userNameView.setTag(null);
        this.voteView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 in place of the all-ones start value; the 0x3 mask in
                // executeBindings matches it.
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
    public void setVideo(@Nullable MyVideoEntity entity) {
        this.mVideo = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 52:
                setVideo((MyVideoEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVideo once so the whole pass binds one entity.
        MyVideoEntity video = mVideo;
        String videoPoster = null;
        User videoUser = null;
        String videoUserName = null;
        long videoLength = 0L;
        int videoCommentCount = 0;
        String voteText = null;
        String videoUserIcon = null;
        String videoTitle = null;
        int videoVote = 0;
        String lengthText = null;
        String commentCountText = null;

        // Bit 0x1 or bit 0x2 forces every value to be recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null video the poster and title stay null, and vote, length and comment
                // count stay 0.
                if (video != null) {
                    // read video.poster
                    videoPoster = video.getPoster();
                    // read video.vote
                    videoVote = video.getVote();
                    // read video.title
                    videoTitle = video.getTitle();
                    // read video.length
                    videoLength = video.getLength();
                    // read video.user
                    videoUser = video.getUser();
                    // read video.commentCount
                    videoCommentCount = video.getCommentCount();
                }


                // The formatters run even for a null video, so the card shows formatted zeros
                // instead of blanks.
                voteText = NumberUtils.formatCount(videoVote);
                lengthText = TimeUtils.formatDuration(videoLength);
                commentCountText = NumberUtils.formatCount(videoCommentCount);


                // A missing uploader leaves both the avatar URL and the user name null.
                if (videoUser != null) {
                    // read video.user.icon
                    videoUserIcon = videoUser.getIcon();
                    // read video.user.name
                    videoUserName = videoUser.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven bound views are written on every pass.
            BindingAdapters.loadImage(this.avatarView, videoUserIcon);
            TextViewBindingAdapter.setText(this.commentCountView, commentCountText);
            BindingAdapters.loadImage(this.coverView, videoPoster);
            TextViewBindingAdapter.setText(this.lengthView, lengthText);
            TextViewBindingAdapter.setText(this.titleView, videoTitle);
            TextViewBindingAdapter.setText(this.userNameView, videoUserName);
            TextViewBindingAdapter.setText(this.voteView, voteText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}
