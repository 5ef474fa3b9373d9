/*
 * Fills one game row from a GameEntity plus a few Boolean and String variables. A setter stores
 * its value, sets its bit in dirtyFlags under the object lock, notifies listeners with its
 * variable id and requests a rebind; setVariable() reaches the same setters by id. In
 * executeBindings() the bits are taken and cleared in one locked step. Further bits are then
 * derived from the data itself (rating active or not, perfect score, apk size allowed or not), so
 * each later computation runs only when its real inputs changed. The results end up in the brief,
 * icon, subscript, name, rating, tag and download-button views.
 */
package com.gh.gamecenter.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.steam.app.R;

import java.util.ArrayList;

/**
 * Binds the game list item: each setter marks one dirty bit, and executeBindings() recomputes only the views
 * that depend on the bits that are set.
 */
public class GameItemBindingImpl extends GameItemBinding  {

    /**
     * This row includes no other layouts, so mapBindings() gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to fixed slots in the bindings array: slots 7 to 16 are found this way, slot 0
     * is the root and slots 1 to 6 are the views whose tags the constructor resets.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    static {
        includedLayouts = null;
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.game_order, 7);
        viewIdToIndex.put(R.id.selectIv, 8);
        viewIdToIndex.put(R.id.game_name_container, 9);
        viewIdToIndex.put(R.id.recent_played_tag, 10);
        viewIdToIndex.put(R.id.game_kaifu_type, 11);
        viewIdToIndex.put(R.id.game_info, 12);
        viewIdToIndex.put(R.id.download_speed, 13);
        viewIdToIndex.put(R.id.download_percentage, 14);
        viewIdToIndex.put(R.id.game_progressbar, 15);
        viewIdToIndex.put(R.id.download_btn, 16);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set so that nothing counts as clean before the first invalidateAll().
     */
    private long dirtyFlags = -1L;
    /**
     * The array size 17 is one more than the highest slot, 16, used by the id map and the
     * constructor.
     */
    public GameItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdToIndex));
    }
    private GameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parameter order of GameItemBinding, not in slot order, and each
        // cast must match the view type in the layout or construction fails with a
        // ClassCastException; the 0 is the count of observable local fields, which is why
        // onFieldChange() has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (com.gh.common.view.GameTagContainerView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (com.fenvifen.view.CheckableImageView) bindings[8]
            );
        this.gameBrief.setTag(null);
        this.gameIconSubscript.setTag(null);
        this.gameIcon.setTag(null);
        this.gameName.setTag(null);
        this.gameRating.setTag(null);
        this.gameTags.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties the root view to this binding, so a lookup of the binding from that view returns
        // this object.
        setRootTag(root);
        // Schedules the first full bind; until that pass runs, hasPendingBindings() reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the "rebind everything" flag; every mask tested in executeBindings() includes it,
                // so all views are refreshed.
                dirtyFlags = 0x20L;
        }
        // Called after the lock is released; the scheduled pass reads and clears the flags under
        // the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is needed because setters and executeBindings() also change dirtyFlags inside
        // synchronized blocks.
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        // The value is stored before its bit is set under the lock, so a pass that takes the bit
        // also reads the new value; id 28 is the one setVariable() maps back to this setter.
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x1 appears only in masks 0x3f and 0x27, so a change of selected rebinds only
            // the game name.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setExpanded(@Nullable Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            // Bit 0x2 also appears only in masks 0x3f and 0x27, so expanding or collapsing touches
            // only the name.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setGameEntity(@Nullable com.gh.gamecenter.entity.GameEntity GameEntity) {
        this.gameEntity = GameEntity;
        synchronized(this) {
            // Bit 0x4 is in masks 0x24, 0x27, 0x3c and 0x400003c, so a new entity refreshes the
            // icon, subscript, rating, tags, name, brief and plugin description.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setDownloadSpeed(@Nullable java.lang.String DownloadSpeed) {
        this.mDownloadSpeed = DownloadSpeed;
        synchronized(this) {
            // Bit 0x8 enters only masks 0x3c and 0x400003c, so a new speed text reruns just the
            // brief and its plugin override.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setHasApk(@Nullable java.lang.Boolean HasApk) {
        this.hasApk = HasApk;
        synchronized(this) {
            // Bit 0x10 reaches the same two masks as the speed text and affects only the brief.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setIsPluggable(@Nullable java.lang.Boolean IsPluggable) {
        this.mIsPluggable = IsPluggable;
        synchronized(this) {
            // Bit 0x4000000 is tested only in the plugin-description step; it and the other high
            // setter bits lie above the bits derived inside executeBindings() (0x40 to 0x2000000),
            // so the two sets never collide.
            dirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }

    @Override
    public void setShowFlag(@Nullable java.lang.Boolean ShowFlag) {
        this.mShowFlag = ShowFlag;
        synchronized(this) {
            dirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }

    @Override
    public void setIsShowConcern(@Nullable java.lang.Boolean IsShowConcern) {
        this.mIsShowConcern = IsShowConcern;
        synchronized(this) {
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setHideTag(@Nullable java.lang.Boolean HideTag) {
        this.mHideTag = HideTag;
        synchronized(this) {
            // Bit 0x20000000 drives only the visibility of the tag view.
            dirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }

    @Override
    public void setDownloadHidden(@Nullable java.lang.Boolean DownloadHidden) {
        this.mDownloadHidden = DownloadHidden;
        synchronized(this) {
            // Bit 0x40000000 drives only the visibility of the download button.
            dirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change event arrives here and every id
        // returns false.
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The local copy is what the rest of the pass extends with derived bits; a setter running
        // during the pass sets bits in the cleared field and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The five main variables are read once into locals, so the derived values within this
        // pass agree with each other.
        Boolean selected = this.selected;
        Boolean expanded = this.expanded;
        GameEntity gameEntity = this.gameEntity;
        String downloadSpeed = this.mDownloadSpeed;
        Boolean hasApk = this.hasApk;
        // expanded is only unboxed when the name will be rebound, and safeUnbox turns a null into
        // false.
        boolean expandedValue = (dirtyFlags & 0x27L) != 0 ? ViewDataBinding.safeUnbox(expanded) : false;
        // Starts true so that an empty speed text keeps the size visible; the later steps can only
        // turn it off.
        boolean showApkSize = true;
        String iconSubscript;
        boolean ratingActive;
        boolean iconSubscriptEmpty;
        Drawable ratingDrawable;
        float ratingTextSize;
        boolean apkListNotEmpty;
        String rawIconInAdvanced;
        int ratingColor;
        int ratingPadding;
        // Mask 0x3f covers the five variable bits and the rebind-all bit; when none is set, the
        // derived values fall back to neutral defaults.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                int commentCount;
                // A null entity counts as zero comments and no icons, which turns the rating off
                // and marks the subscript as empty.
                if (gameEntity != null) {
                    rawIconInAdvanced = gameEntity.getRawIconInAdvanced();
                    commentCount = gameEntity.getCommentCount();
                    iconSubscript = gameEntity.getIconSubscript();
                } else {
                    iconSubscript = null;
                    rawIconInAdvanced = null;
                    commentCount = 0;
                }
                // the rating is only shown once a game has more than three comments
                ratingActive = commentCount > 3;
                iconSubscriptEmpty = TextUtils.isEmpty(iconSubscript);
                if ((dirtyFlags & 0x24L) != 0) {
                    if (ratingActive) {
                        // An active rating adds bit 0x2000000, which later allows reading the star
                        // score; the inactive branch leaves that bit clear.
                        dirtyFlags = dirtyFlags | 0x200L | 0x8000L | 0x20000L | 0x800000L | 0x2000000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x4000L | 0x10000L | 0x400000L | 0x1000000L;
                    }
                }
                // Example: with 5 comments the rating gets the rating drawable, 12 sp text, color
                // #1383EB and 8 dp of end padding converted to pixels; with 3 comments it gets no
                // drawable, 10 sp text, color #2496FF and no padding.
                ratingDrawable = ratingActive ? AppCompatResources.getDrawable(gameRating.getContext(), R.drawable.game_horizontal_rating) : null;
                ratingTextSize = ratingActive ? 12f : 10f;
                String ratingColorString = ratingActive ? "#1383EB" : "#2496FF";
                ratingPadding = ratingActive ? DisplayUtils.dip2px(8.0f) : 0;
                ratingColor = Color.parseColor(ratingColorString);
            }
            else {
                // These defaults are used only when the entity bits are clear, and in that case
                // the views that would take them are not updated.
                iconSubscript = null;
                ratingDrawable = null;
                rawIconInAdvanced = null;
                ratingActive = false;
                ratingTextSize = 0f;
                iconSubscriptEmpty = false;
                ratingColor = 0;
                ratingPadding = 0;
            }
            // Mask 0x3c means entity, speed text, hasApk or rebind-all changed, since all of them
            // feed the brief.
            if ((dirtyFlags & 0x3cL) != 0) {
                ArrayList<ApkEntity> gameEntityApk;
                if (gameEntity != null) {
                    gameEntityApk = gameEntity.getApk();
                }
                else {
                    gameEntityApk = null;
                }
                // A null apk list counts as size 0, so only a list with at least one entry sets
                // bit 0x80, which allows reading hasApk below.
                apkListNotEmpty = (gameEntityApk != null ? gameEntityApk.size() : 0) > 0;
                if ((dirtyFlags & 0x3cL) != 0) {
                    if (apkListNotEmpty) {
                        dirtyFlags = dirtyFlags | 0x80L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x40L;
                    }
                }
            }
            else {
                apkListNotEmpty = false;
            }
        }
        else {
            iconSubscript = null;
            ratingDrawable = null;
            rawIconInAdvanced = null;
            ratingActive = false;
            ratingTextSize = 0f;
            iconSubscriptEmpty = false;
            apkListNotEmpty = false;
            ratingColor = 0;
            ratingPadding = 0;
        }
        float star;
        boolean perfectStar;
        // The star is only read for an active rating: exactly 10.0 sets bit 0x2000, any other
        // score sets 0x1000, and that bit builds the score text.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (gameEntity != null) {
                star = gameEntity.getStar();
            }
            else {
                star = 0f;
            }
            // The float star is widened to double for the comparison, so only a score stored as
            // exactly 10 counts as perfect.
            perfectStar = star == 10.0;
            if ((dirtyFlags & 0x2000000L) != 0) {
                if (perfectStar) {
                    dirtyFlags = dirtyFlags | 0x2000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x1000L;
                }
            }
        }
        else {
            perfectStar = false;
            star = 0f;
        }
        boolean canShowSize;
        if ((dirtyFlags & 0x80L) != 0) {
            // A null hasApk unboxes to false, which allows the size to show.
            canShowSize = !ViewDataBinding.safeUnbox(hasApk);
        }
        else {
            canShowSize = false;
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // Example: an empty apk list forces canShowSize false whatever hasApk holds, and a
            // non-empty list with hasApk true also ends false; bit 0x800 then marks that the size
            // may show and that the speed text must be checked.
            if (!apkListNotEmpty) {
                canShowSize = false;
            }
            if ((dirtyFlags & 0x3cL) != 0) {
                if (canShowSize) {
                    dirtyFlags = dirtyFlags | 0x800L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x400L;
                }
            }
        }
        else {
            canShowSize = false;
        }
        // For a non-perfect score the text is the float's string form, so 8.5 becomes 8.5 and 7
        // becomes 7.0.
        String ratingText = (dirtyFlags & 0x1000L) != 0 ? "" + star : null;
        boolean downloadSpeedEmpty;
        if ((dirtyFlags & 0x800L) != 0) {
            downloadSpeedEmpty = TextUtils.isEmpty(downloadSpeed);
            if ((dirtyFlags & 0x800L) != 0) {
                if (downloadSpeedEmpty) {
                    dirtyFlags = dirtyFlags | 0x200000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x100000L;
                }
            }
        }
        else {
            downloadSpeedEmpty = false;
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
            // A perfect score is written as 10 rather than 10.0; without bit 0x2000000 (rating
            // inactive or entity bits clear) the text is dropped.
            if (perfectStar) {
                ratingText = "10";
            }
        }
        else {
            ratingText = null;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // An inactive rating shows empty text, so a game with three or fewer comments shows no
            // score.
            if (!ratingActive) {
                ratingText = "";
            }
        }
        else {
            ratingText = null;
        }
        // When a speed text is present, the size stays only if that text contains the word size;
        // for example a speed text of 12KB/s hides the size.
        boolean containsSize = (dirtyFlags & 0x100000L) != 0 && downloadSpeed != null ? downloadSpeed.contains("size") : false;
        if ((dirtyFlags & 0x800L) != 0) {
            if (!downloadSpeedEmpty) {
                showApkSize = containsSize;
            }
        }
        else {
            showApkSize = false;
        }
        // Final gate: the size shows only when canShowSize holds; bit 0x80000 then builds the size
        // prefix, while 0x40000 leads to the plain brief.
        if ((dirtyFlags & 0x3cL) != 0) {
            if (!canShowSize) {
                showApkSize = false;
            }
            if ((dirtyFlags & 0x3cL) != 0) {
                if (showApkSize) {
                    dirtyFlags = dirtyFlags | 0x80000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x40000L;
                }
            }
        }
        else {
            showApkSize = false;
        }
        String apkSizeText;
        // 0x80000 is only set after the apk list was found non-empty, so get(0) reads its first
        // entry, and only that apk's size is shown.
        if ((dirtyFlags & 0x80000L) != 0) {
            ArrayList<ApkEntity> gameEntityApk;
            if (gameEntity != null) {
                gameEntityApk = gameEntity.getApk();
            }
            else {
                gameEntityApk = null;
            }
            ApkEntity entityApkGet0;
            if (gameEntityApk != null) {
                entityApkGet0 = gameEntityApk.get(0);
            }
            else {
                entityApkGet0 = null;
            }
            // Two spaces separate the size from the brief, for example a size of 25MB and a brief
            // Fun give 25MB  Fun.
            apkSizeText = (entityApkGet0 != null ? entityApkGet0.getSize() : null) + "  ";
        }
        else {
            apkSizeText = null;
        }
        String gameEntityBrief;
        String apkSizeAndBrief;
        // The brief is read for either outcome, 0x40000 or 0x80000, and joined to the size only in
        // the 0x80000 case.
        if ((dirtyFlags & 0xc0000L) != 0) {
            if (gameEntity != null) {
                gameEntityBrief = gameEntity.getBrief();
            }
            else {
                gameEntityBrief = null;
            }
            apkSizeAndBrief = (dirtyFlags & 0x80000L) != 0 ? apkSizeText + gameEntityBrief : null;
        }
        else {
            apkSizeAndBrief = null;
            gameEntityBrief = null;
        }
        String briefText = (dirtyFlags & 0x3cL) != 0 ? (showApkSize ? apkSizeAndBrief : gameEntityBrief) : null;
        if ((dirtyFlags & 0x3cL) != 0) {
            // Runs before the plugin override below, which may replace this text within the same
            // pass.
            TextViewBindingAdapter.setText(this.gameBrief, briefText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Every view here depends only on the entity, so all of them are rebound together when
            // bit 0x4 or 0x20 is set.
            BindingAdapters.goneIf(this.gameIconSubscript, iconSubscriptEmpty);
            BindingAdapters.loadImage(this.gameIconSubscript, iconSubscript);
            BindingAdapters.loadImage(this.gameIcon, rawIconInAdvanced);
            this.gameRating.setTextSize(ratingTextSize);
            TextViewBindingAdapter.setDrawableStart(this.gameRating, ratingDrawable);
            ViewBindingAdapter.setPaddingEnd(this.gameRating, ratingPadding);
            TextViewBindingAdapter.setText(this.gameRating, ratingText);
            this.gameRating.setTextColor(ratingColor);
            BindingAdapters.setGameTags(this.gameTags, gameEntity);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            // The name takes the entity, expanded and selected together, so a change in any of the
            // three rebinds it.
            BindingAdapters.setGameName(this.gameName, gameEntity, expandedValue, selected);
        }
        // A pluggable row shows the plugin description in place of the brief when there is one.
        if ((dirtyFlags & 0x400003cL) != 0 && ViewDataBinding.safeUnbox(this.mIsPluggable)
                && gameEntity != null && !TextUtils.isEmpty(gameEntity.getPluginDesc())) {
            // Because this runs after the brief is set, the plugin text wins; a null isPluggable
            // counts as false and leaves the brief as it is.
            TextViewBindingAdapter.setText(this.gameBrief, gameEntity.getPluginDesc());
        }
        if ((dirtyFlags & 0x20000020L) != 0) {
            // A null hideTag unboxes to false.
            BindingAdapters.goneIf(this.gameTags, ViewDataBinding.safeUnbox(this.mHideTag));
        }
        if ((dirtyFlags & 0x40000020L) != 0) {
            // A null downloadHidden unboxes to false.
            BindingAdapters.goneIf(this.downloadBtn, ViewDataBinding.safeUnbox(this.mDownloadHidden));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Each id matches the notifyPropertyChanged() call of its setter; an unknown id returns
        // false so the caller can tell that this layout lacks the variable, and a value of the
        // wrong type fails at the cast.
        switch (variableId) {
            case 28:
                setSelected((java.lang.Boolean) variable);
                return true;
            case 27:
                setExpanded((java.lang.Boolean) variable);
                return true;
            case 18:
                setGameEntity((com.gh.gamecenter.entity.GameEntity) variable);
                return true;
            case 4:
                setDownloadSpeed((java.lang.String) variable);
                return true;
            case 19:
                setHasApk((java.lang.Boolean) variable);
                return true;
            case 125:
                setIsPluggable((java.lang.Boolean) variable);
                return true;
            case 126:
                setShowFlag((java.lang.Boolean) variable);
                return true;
            case 127:
                setIsShowConcern((java.lang.Boolean) variable);
                return true;
            case 128:
                setHideTag((java.lang.Boolean) variable);
                return true;
            case 129:
                setDownloadHidden((java.lang.Boolean) variable);
                return true;
        }
        return false;
    }
}
