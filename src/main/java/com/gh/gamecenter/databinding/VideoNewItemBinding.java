/*
 * Abstract binding for the newer video card. It exposes the avatar, user-info layout, user name,
 * comment count, cover, cover-info layout, length, vote and title views as final fields, and it
 * declares setVideo for a bindable MyVideoEntity. The static bind methods attach a binding to a
 * view inflated from video_new_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.entity.MyVideoEntity;
import com.steam.app.R;

public abstract class VideoNewItemBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final ConstraintLayout userInfoLayout;
    @NonNull
    public final TextView userNameView;
    @NonNull
    public final TextView commentCountView;
    @NonNull
    public final SimpleDraweeView coverView;
    @NonNull
    public final ConstraintLayout videoCoverInfoLayout;
    @NonNull
    public final TextView lengthView;
    @NonNull
    public final TextView voteView;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected MyVideoEntity mVideo;

    /**
     * Stores each view exactly as passed; the subclass decides which mapped slot feeds which
     * parameter.
     */
    protected VideoNewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  SimpleDraweeView avatarView, ConstraintLayout userInfoLayout,
                                  TextView userNameView, TextView commentCountView, SimpleDraweeView coverView,
                                  ConstraintLayout videoCoverInfoLayout, TextView lengthView, TextView voteView,
                                  TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.userInfoLayout = userInfoLayout;
        this.userNameView = userNameView;
        this.commentCountView = commentCountView;
        this.coverView = coverView;
        this.videoCoverInfoLayout = videoCoverInfoLayout;
        this.lengthView = lengthView;
        this.voteView = voteView;
        this.titleView = titleView;
    }

    /**
     * Implementations store the entity and schedule a rebind; null is accepted by the annotation.
     */
    public abstract void setVideo(@Nullable MyVideoEntity entity);

    public static VideoNewItemBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoNewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for view against R.layout.video_new_item and casts the result to
        // this type.
        return (VideoNewItemBinding)bind(component, view, R.layout.video_new_item);
    }
}
