/*
 * Holds typed references to the views of the personal_home_rating item and the history entity it
 * displays. The implementing subclass fills the author, star and count views from that entity
 * whenever a rebind runs. Callers supply data only through setEntity.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game rating on a user's home page: author avatar, name and the "rated <game>" line, the stars, the comment content and the vote and reply counts. Its variable is the rating as a PersonalHistoryEntity (MyRating.transformHistoryEntity()).
 */
public abstract class PersonalHomeRatingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar;
    @NonNull
    public final android.widget.TextView userCommand;
    @NonNull
    public final com.gh.common.view.AvatarBorderView userIcon;
    @NonNull
    public final android.widget.TextView userName;
    @NonNull
    public final android.widget.TextView voteCount;

    /**
     * This variable has no bindable mark. The implementing setter reports changes itself under
     * property id 16.
     */
    @Nullable
    protected com.gh.gamecenter.entity.PersonalHistoryEntity mEntity;

    /**
     * Stores the seven views unchanged; the superclass receives the observed-field count.
     */
    protected PersonalHomeRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentCount
        , android.widget.TextView content
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar
        , android.widget.TextView userCommand
        , com.gh.common.view.AvatarBorderView userIcon
        , android.widget.TextView userName
        , android.widget.TextView voteCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentCount = commentCount;
        this.content = content;
        this.ratingBar = ratingBar;
        this.userCommand = userCommand;
        this.userIcon = userIcon;
        this.userName = userName;
        this.voteCount = voteCount;
    }

    /**
     * Implementations store the entity, which may be null, and request a rebind.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.PersonalHistoryEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.PersonalHistoryEntity getEntity() {
        // Returns the last entity set, or null before any call to setEntity.
        return mEntity;
    }

    public static PersonalHomeRatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalHomeRatingBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding against the personal_home_rating layout and casts it to this type.
        return (PersonalHomeRatingBinding) bind(component, view, R.layout.personal_home_rating);
    }
}
