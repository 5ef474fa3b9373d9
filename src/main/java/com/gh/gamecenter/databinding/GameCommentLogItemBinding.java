/*
 * Holds the views of one edit-history entry and the RatingComment that feeds them. The
 * implementing class writes ratingBar and time from mComment, while content is never written by a
 * binding pass. getComment returns whatever setComment last stored, including null.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An entry of a rating comment's edit history: the stars and time of that version, and its content (set by the adapter, which parses its spans); comment is the version shown.
 */
public abstract class GameCommentLogItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.widget.TextView time;

    /**
     * Changed through setComment, which also sets the dirty bit; writing the field directly would
     * not schedule a rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.RatingComment mComment;

    protected GameCommentLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.RatingBar ratingBar
        , android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.ratingBar = ratingBar;
        this.time = time;
    }

    /**
     * The implementation stores the comment, sets its dirty bit and requests a pass. The views
     * change only when that pass runs, not when this call returns.
     */
    public abstract void setComment(@Nullable com.gh.gamecenter.entity.RatingComment comment);

    @Nullable
    public com.gh.gamecenter.entity.RatingComment getComment() {
        return mComment;
    }

    public static GameCommentLogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameCommentLogItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameCommentLogItemBinding) bind(component, view, R.layout.game_comment_log_item);
    }
}
