/*
 * Holds the views of a game row and the state that drives them: the game, whether the row is
 * selected or expanded, the download speed text, and flags such as hasApk, showFlag, hideTag and
 * downloadHidden. Each setter is abstract, so a subclass stores the value and binds the views.
 * Each getter returns the value last stored, or null before any set. The static bind methods
 * attach a binding to a view inflated from game_item. The protected constructor only stores the
 * views it is given, in the order of its parameters.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game row: icon with subscript, name, rating, tags, brief and the download button with its progress; gameEntity is the game shown.
 */
public abstract class GameItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView downloadBtn;

    @NonNull
    public final android.widget.TextView downloadPercentage;

    @NonNull
    public final android.widget.TextView downloadSpeed;

    @NonNull
    public final android.widget.TextView gameBrief;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView gameIconSubscript;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView gameIcon;

    /** Holds the download speed and percentage; replaces the brief while downloading. */
    @NonNull
    public final android.widget.LinearLayout gameInfo;

    @NonNull
    public final android.widget.TextView gameKaifuType;

    @NonNull
    public final android.widget.TextView gameName;

    @NonNull
    public final android.widget.LinearLayout gameNameContainer;

    @NonNull
    public final android.widget.TextView gameOrder;

    @NonNull
    public final android.widget.ProgressBar gameProgressbar;

    @NonNull
    public final android.widget.TextView gameRating;

    @NonNull
    public final com.gh.common.view.GameTagContainerView gameTags;

    @NonNull
    public final android.widget.TextView recentPlayedTag;

    @NonNull
    public final com.fenvifen.view.CheckableImageView selectIv;

    /**
     * Boxed, so it is null until setSelected runs. Unboxing getSelected() before then throws
     * NullPointerException.
     */
    @Nullable
    protected java.lang.Boolean selected;

    /**
     * Null until setExpanded runs. A null here is different from false, so callers that unbox it
     * must check first.
     */
    @Nullable
    protected java.lang.Boolean expanded;

    /**
     * The game shown in the row. It is read back by getGameEntity and is null until set.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity gameEntity;

    /**
     * Text for the speed line. getDownloadSpeed returns it as stored, and it is null until
     * setDownloadSpeed runs.
     */
    @Nullable
    protected java.lang.String mDownloadSpeed;

    /**
     * Null until setHasApk runs. Like the other Boolean flags below, unboxing it while null
     * throws.
     */
    @Nullable
    protected java.lang.Boolean hasApk;

    @Nullable
    protected java.lang.Boolean mIsPluggable;

    @Nullable
    protected java.lang.Boolean mShowFlag;

    @Nullable
    protected java.lang.Boolean mIsShowConcern;

    @Nullable
    protected java.lang.Boolean mHideTag;

    @Nullable
    protected java.lang.Boolean mDownloadHidden;

    protected GameItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView downloadBtn
            , android.widget.TextView downloadPercentage
            , android.widget.TextView downloadSpeed
            , android.widget.TextView gameBrief
            , com.facebook.drawee.view.SimpleDraweeView gameIconSubscript
            , com.facebook.drawee.view.SimpleDraweeView gameIcon
            , android.widget.LinearLayout gameInfo
            , android.widget.TextView gameKaifuType
            , android.widget.TextView gameName
            , android.widget.LinearLayout gameNameContainer
            , android.widget.TextView gameOrder
            , android.widget.ProgressBar gameProgressbar
            , android.widget.TextView gameRating
            , com.gh.common.view.GameTagContainerView gameTags
            , android.widget.TextView recentPlayedTag
            , com.fenvifen.view.CheckableImageView selectIv) {
        // The view fields are final and set only here. The order of the arguments must match the
        // parameter order, or views are stored under the wrong names without any error.
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBtn = downloadBtn;
        this.downloadPercentage = downloadPercentage;
        this.downloadSpeed = downloadSpeed;
        this.gameBrief = gameBrief;
        this.gameIconSubscript = gameIconSubscript;
        this.gameIcon = gameIcon;
        this.gameInfo = gameInfo;
        this.gameKaifuType = gameKaifuType;
        this.gameName = gameName;
        this.gameNameContainer = gameNameContainer;
        this.gameOrder = gameOrder;
        this.gameProgressbar = gameProgressbar;
        this.gameRating = gameRating;
        this.gameTags = gameTags;
        this.recentPlayedTag = recentPlayedTag;
        this.selectIv = selectIv;
    }

    public abstract void setSelected(@Nullable java.lang.Boolean selected);

    @Nullable
    public java.lang.Boolean getSelected() {
        // Returns the stored value as is, which may be null.
        return selected;
    }

    public abstract void setExpanded(@Nullable java.lang.Boolean expanded);

    @Nullable
    public java.lang.Boolean getExpanded() {
        return expanded;
    }

    public abstract void setGameEntity(@Nullable com.gh.gamecenter.entity.GameEntity gameEntity);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGameEntity() {
        return gameEntity;
    }

    public abstract void setDownloadSpeed(@Nullable java.lang.String downloadSpeed);

    @Nullable
    public java.lang.String getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public abstract void setHasApk(@Nullable java.lang.Boolean hasApk);

    @Nullable
    public java.lang.Boolean getHasApk() {
        return hasApk;
    }

    public abstract void setIsPluggable(@Nullable java.lang.Boolean isPluggable);

    @Nullable
    public java.lang.Boolean getIsPluggable() {
        return mIsPluggable;
    }

    public abstract void setShowFlag(@Nullable java.lang.Boolean showFlag);

    @Nullable
    public java.lang.Boolean getShowFlag() {
        return mShowFlag;
    }

    public abstract void setIsShowConcern(@Nullable java.lang.Boolean isShowConcern);

    @Nullable
    public java.lang.Boolean getIsShowConcern() {
        return mIsShowConcern;
    }

    public abstract void setHideTag(@Nullable java.lang.Boolean hideTag);

    @Nullable
    public java.lang.Boolean getHideTag() {
        return mHideTag;
    }

    public abstract void setDownloadHidden(@Nullable java.lang.Boolean downloadHidden);

    @Nullable
    public java.lang.Boolean getDownloadHidden() {
        return mDownloadHidden;
    }

    public static GameItemBinding bind(@NonNull View view) {
        // Passes the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class, so the cast holds only for a view inflated from
        // game_item.
        return (GameItemBinding) bind(component, view, R.layout.game_item);
    }
}
