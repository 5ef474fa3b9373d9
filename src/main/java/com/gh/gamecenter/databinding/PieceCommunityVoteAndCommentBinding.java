/*
 * Holds typed references to the six views of the piece_community_vote_and_comment layout, so
 * callers reach the vote and comment widgets without findViewById. A concrete subclass finds the
 * views and passes them to the protected constructor, which stores each one in a final field.
 * Callers get an instance through the static bind methods, which pass the layout id to
 * DataBindingUtil. The layout has no variables, so these fields are the whole interface and
 * callers set counts and icon state on the views directly.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The vote and comment counters under a community answer/article (included by community_answer_item): vote icon with its animation and count, and the comment count.
 */
public abstract class PieceCommunityVoteAndCommentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final android.widget.LinearLayout commentCountContainer;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView voteAnimation;
    @NonNull
    public final android.widget.TextView voteCount;
    @NonNull
    public final android.widget.LinearLayout voteCountContainer;
    @NonNull
    public final com.fenvifen.view.CheckableImageView voteIcon;

    /**
     * Parameters come in field-name order, which need not match where the views sit in the layout;
     * the subclass picks each one out of its mapped array.
     */
    protected PieceCommunityVoteAndCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentCount
        , android.widget.LinearLayout commentCountContainer
        , com.airbnb.lottie.LottieAnimationView voteAnimation
        , android.widget.TextView voteCount
        , android.widget.LinearLayout voteCountContainer
        , com.fenvifen.view.CheckableImageView voteIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentCount = commentCount;
        this.commentCountContainer = commentCountContainer;
        this.voteAnimation = voteAnimation;
        this.voteCount = voteCount;
        this.voteCountContainer = voteCountContainer;
        this.voteIcon = voteIcon;
    }

    /**
     * Uses DataBindingUtil's default component, so a component installed for the whole app applies
     * here without being passed in.
     */
    public static PieceCommunityVoteAndCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PieceCommunityVoteAndCommentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id mapping to this binding type.
        return (PieceCommunityVoteAndCommentBinding) bind(component, view, R.layout.piece_community_vote_and_comment);
    }
}
