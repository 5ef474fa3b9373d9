/*
 * Abstract binding for a rating entry with twelve views: labels, reply and vote counts, content
 * text, game icon and name, a rating block and a rating bar. It also has a MyRating variable that
 * the concrete binding applies through setMyRating. The static bind methods attach it to an
 * already inflated user_home_amway_item view, and the one-argument form supplies DataBindingUtil's
 * default component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.common.view.GameIconView;
import com.gh.common.view.materialratingbar.MaterialRatingBar;
import com.gh.gamecenter.personalhome.rating.MyRating;
import com.steam.app.R;

public abstract class UserHomeAmwayItemBinding extends ViewDataBinding {
    public final TextView allLabel;
    public final ImageView amwayIcon;
    public final TextView amwayLabel;
    public final TextView replyCount;
    /**
     * It is typed as a plain View, so only View methods are available on it.
     */
    public final View commentBackground;
    public final TextView excellentLabel;
    public final TextView contentText;
    public final GameIconView gameIcon;
    public final TextView gameName;
    public final ConstraintLayout ratingBlock;
    public final MaterialRatingBar ratingBar;
    /**
     * It is a CheckedTextView, so it carries a checked state in addition to its text.
     */
    public final CheckedTextView voteCount;
    /**
     * Set by the concrete setMyRating; no getter is declared, so subclasses read it directly.
     */
    protected MyRating mMyRating;
    /**
     * Views are assigned by position, so the arguments must follow this exact parameter order.
     */
    protected UserHomeAmwayItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView allLabel, ImageView amwayIcon, TextView amwayLabel
        , TextView replyCount, View commentBackground, TextView excellentLabel
        , TextView contentText, GameIconView gameIcon, TextView gameName
        , ConstraintLayout ratingBlock, MaterialRatingBar ratingBar, CheckedTextView voteCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allLabel = allLabel;
        this.amwayIcon = amwayIcon;
        this.amwayLabel = amwayLabel;
        this.replyCount = replyCount;
        this.commentBackground = commentBackground;
        this.excellentLabel = excellentLabel;
        this.contentText = contentText;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.ratingBlock = ratingBlock;
        this.ratingBar = ratingBar;
        this.voteCount = voteCount;
    }
    public abstract void setMyRating(MyRating myRating);

    public static UserHomeAmwayItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserHomeAmwayItemBinding bind(View view, Object bindingComponent) {
        return (UserHomeAmwayItemBinding) bind(bindingComponent, view, R.layout.user_home_amway_item);
    }

}
