/*
 * Base binding for a community answer list item. It holds public final references to twenty views
 * of the community_answer_item layout, the binding of the included vote-and-comment piece, and the
 * AnswerEntity variable. The constructor passes the component, root and observed-field count to
 * ViewDataBinding and then stores the references in the given order. setAnswer is abstract so the
 * implementation can mark its dirty bits and schedule a rebind, while getAnswer returns the stored
 * entity. The static bind methods wrap a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.steam.app.R;

public abstract class CommunityAnswerItemBinding extends ViewDataBinding {

    public final TextView briefText;
    public final ConstraintLayout contentContainer;
    public final TextView followHint;
    public final LinearLayout forumNameLayout;
    public final TextView communityNameText;
    public final SimpleDraweeView contentImages;
    /**
     * In the implementation, contentImageFirst shows the answer's second image and
     * contentImageSecond its third, whatever the names suggest.
     */
    public final SimpleDraweeView contentImageFirst;
    public final SimpleDraweeView contentImageSecond;
    public final TextView imageCountText;
    /**
     * A binding for an included layout, not a view. The implementation invalidates, checks and
     * executes it together with this binding.
     */
    public final PieceCommunityVoteAndCommentBinding voteAndCommentBinding;
    public final TextView summaryText;
    public final LinearLayout timeContainer;
    public final TextView questionTitleText;
    public final View topLineView;
    public final View unreadHintView;
    public final SimpleDraweeView badgeIcon;
    public final TextView badgeNameText;
    public final AvatarBorderView userIcon;
    public final TextView userNameText;
    public final TextView videoInfoText;
    public final ImageView playIcon;
    /**
     * Null until setAnswer is called; getAnswer returns it as stored.
     */
    protected AnswerEntity answer;

    protected CommunityAnswerItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView briefText
            , ConstraintLayout contentContainer
            , TextView followHint
            , LinearLayout forumNameLayout
            , TextView communityNameText
            , SimpleDraweeView contentImages
            , SimpleDraweeView contentImageFirst
            , SimpleDraweeView contentImageSecond
            , TextView imageCountText
            , PieceCommunityVoteAndCommentBinding voteAndCommentBinding
            , TextView summaryText
            , LinearLayout timeContainer
            , TextView questionTitleText
            , View topLineView
            , View unreadHintView
            , SimpleDraweeView badgeIcon
            , TextView badgeNameText
            , AvatarBorderView userIcon
            , TextView userNameText
            , TextView videoInfoText
            , ImageView playIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.briefText = briefText;
        this.contentContainer = contentContainer;
        this.followHint = followHint;
        this.forumNameLayout = forumNameLayout;
        this.communityNameText = communityNameText;
        this.contentImages = contentImages;
        this.contentImageFirst = contentImageFirst;
        this.contentImageSecond = contentImageSecond;
        this.imageCountText = imageCountText;
        this.voteAndCommentBinding = voteAndCommentBinding;
        this.summaryText = summaryText;
        this.timeContainer = timeContainer;
        this.questionTitleText = questionTitleText;
        this.topLineView = topLineView;
        this.unreadHintView = unreadHintView;
        this.badgeIcon = badgeIcon;
        this.badgeNameText = badgeNameText;
        this.userIcon = userIcon;
        this.userNameText = userNameText;
        this.videoInfoText = videoInfoText;
        this.playIcon = playIcon;
    }

    public abstract void setAnswer(AnswerEntity Answer);

    public AnswerEntity getAnswer() {
        return answer;
    }

    public static CommunityAnswerItemBinding bind(View view) {
        // Delegates to the two-argument form with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityAnswerItemBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from community_answer_item; the lookup is keyed
        // by that layout id.
        return (CommunityAnswerItemBinding) bind(bindingComponent, view, R.layout.community_answer_item);
    }

}
