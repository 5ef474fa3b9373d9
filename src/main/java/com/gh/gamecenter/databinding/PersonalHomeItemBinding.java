/*
 * Declares the seventeen view handles of a personal home item (text, cover image, video marker,
 * comment and vote controls, author row) and its PersonalHistoryEntity variable. It also provides
 * static helpers that attach a binding to an already inflated view of that layout. The concrete
 * subclass resolves each view, supplies setPersonalHistory and decides which views are data-bound;
 * the rest are only exposed as public fields.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.entity.PersonalHistoryEntity;
import com.fenvifen.view.CheckableImageView;
import com.steam.app.R;

public abstract class PersonalHomeItemBinding extends ViewDataBinding {
  public final TextView briefText;

  public final SimpleDraweeView imageGrid;

  public final TextView videoView;

  public final ImageView iconView;

  public final ConstraintLayout commentAndVoteContainer;

  public final TextView commentCount;

  public final FrameLayout commentCountContainer;

  public final ConstraintLayout rootLayout;

  public final TextView forumNameView;

  public final TextView titleView;

  public final TextView userCommand;

  public final AvatarBorderView userIcon;

  public final TextView userName;

  public final LottieAnimationView voteAnimation;

  public final TextView voteCount;

  public final LinearLayout voteCountContainer;

  public final CheckableImageView voteIcon;

  protected PersonalHistoryEntity mPersonalHistory;

  /**
   * Each argument is assigned to the field of the same name. The subclass's casts decide which
   * view fills which parameter, so the two lists must stay in the same order.
   */
  protected PersonalHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView briefText, SimpleDraweeView imageGrid, TextView videoView, ImageView iconView,
      ConstraintLayout commentAndVoteContainer, TextView commentCount,
      FrameLayout commentCountContainer, ConstraintLayout rootLayout, TextView forumNameView,
      TextView titleView, TextView userCommand, AvatarBorderView userIcon, TextView userName,
      LottieAnimationView voteAnimation, TextView voteCount, LinearLayout voteCountContainer,
      CheckableImageView voteIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.briefText = briefText;
    this.imageGrid = imageGrid;
    this.videoView = videoView;
    this.iconView = iconView;
    this.commentAndVoteContainer = commentAndVoteContainer;
    this.commentCount = commentCount;
    this.commentCountContainer = commentCountContainer;
    this.rootLayout = rootLayout;
    this.forumNameView = forumNameView;
    this.titleView = titleView;
    this.userCommand = userCommand;
    this.userIcon = userIcon;
    this.userName = userName;
    this.voteAnimation = voteAnimation;
    this.voteCount = voteCount;
    this.voteCountContainer = voteCountContainer;
    this.voteIcon = voteIcon;
  }

  public abstract void setPersonalHistory(PersonalHistoryEntity personalHistory);

  /**
   * Returns the entity last passed to setPersonalHistory, or null if none was set.
   */
  public PersonalHistoryEntity getPersonalHistory() {
    return mPersonalHistory;
  }

  public static PersonalHomeItemBinding bind(View view) {
    // Binds with the default DataBindingComponent from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonalHomeItemBinding bind(View view, Object bindingComponent) {
    // Delegates to ViewDataBinding with this layout's id and casts the result.
    return (PersonalHomeItemBinding)bind(bindingComponent, view, R.layout.personal_home_item);
  }
}
