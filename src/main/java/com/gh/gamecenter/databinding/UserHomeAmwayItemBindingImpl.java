/*
 * Renders a MyRating onto the item's views. setMyRating stores the value, sets dirty bit 0x1 and
 * requests a rebind. executeBindings snapshots and clears the flags under synchronized(this),
 * derives display values from the rating and its game, and writes them only when bit 0x1 or 0x2
 * was set. A null rating or null game falls back to zeros, false and null, which gives empty count
 * texts and a placeholder rating text. Seven views are written on each pass; the other six are
 * only located.
 */
package com.gh.gamecenter.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.NumberUtils;
import com.gh.common.view.GameIconView;
import com.gh.common.view.materialratingbar.MaterialRatingBar;
import com.gh.gamecenter.entity.PersonalHistoryEntity;
import com.gh.gamecenter.personalhome.rating.MyRating;
import com.steam.app.R;

/**
 * Bit 0x1 means myRating changed and 0x2 means initial bind. Bits 0x4 to 0x200 are set only
 * locally inside executeBindings() to pick the branch for each text.
 */
public class UserHomeAmwayItemBindingImpl extends UserHomeAmwayItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no expressions. Their slots, 8 to 13, come after the root in
        // slot 0 and the seven expression views in slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_background, 8);
        sViewsWithIds.put(R.id.game_icon, 9);
        sViewsWithIds.put(R.id.amway_score_icon, 10);
        sViewsWithIds.put(R.id.rating_block, 11);
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(R.id.all, 13);
    }
    private final ConstraintLayout mboundView0;
    private final TextView ratingTextView;

    public UserHomeAmwayItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root, seven bound views and six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserHomeAmwayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , (ImageView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (View) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (GameIconView) bindings[9]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[11]
            , (MaterialRatingBar) bindings[7]
            , (CheckedTextView) bindings[6]
            );
        // Only views with expressions have their binding tags cleared; the id-mapped ones were
        // found by id.
        this.amwayLabel.setTag(null);
        this.replyCount.setTag(null);
        this.excellentLabel.setTag(null);
        this.gameName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingTextView = (TextView) bindings[2];
        this.ratingTextView.setTag(null);
        this.ratingBar.setTag(null);
        this.voteCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 12 is the id handled for myRating, and it matches the id setMyRating passes to
            // notifyPropertyChanged.
            case 12:
                setMyRating((MyRating) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setMyRating(MyRating myRating) {
        this.mMyRating = myRating;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyRating myRating = mMyRating;
        // changed keeps only the two input bits. The higher bits set below go on the local
        // dirtyFlags copy and are never stored back into mDirtyFlags.
        long changed = dirtyFlags & 0x3L;
        boolean excellent;
        boolean amway;
        boolean hasVotes;
        boolean hasReplies;
        boolean hasGameStar;
        int ratingColor;
        String gameName;
        int star;
        int vote;
        int reply;
        float gameStar;
        if (changed != 0L) {
            PersonalHistoryEntity.Game game;
            // A null rating leaves every count at 0 and both labels false, so the counts later
            // show as empty strings.
            if (myRating != null) {
                game = myRating.getGame();
                excellent = myRating.getExcellent();
                amway = myRating.getAmway();
                star = myRating.getStar();
                vote = myRating.getVote();
                reply = myRating.getReply();
            } else {
                game = null;
                reply = 0;
                excellent = false;
                amway = false;
                star = 0;
                vote = 0;
            }
            if (game != null) {
                gameStar = game.getStar();
                gameName = game.getName();
            } else {
                gameName = null;
                gameStar = 0.0F;
            }
            // Only positive counts count as present: vote 0 gives hasVotes false, and vote 3 gives
            // true.
            hasVotes = vote > 0;
            hasReplies = reply > 0;
            // Exactly one of 0x8 and 0x4 is set, and only 0x8 causes voteText to be formatted
            // below.
            if (hasVotes) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
            if (hasReplies) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            hasGameStar = gameStar > 0.0F;
            // Of these bits only 0x80 is read later, where it decides whether the star value is
            // turned into text.
            if (hasGameStar) {
                dirtyFlags |= 0x80L | 0x200L;
            } else {
                dirtyFlags |= 0x40L | 0x100L;
            }
            // The text color follows the same hasGameStar test: one color for a real rating and
            // another for the placeholder.
            ratingColor = Color.parseColor(hasGameStar ? "#1383EB" : "#2496FF");
        } else {
            // With neither input bit set nothing is written, so these defaults only satisfy Java's
            // definite-assignment rule.
            gameName = null;
            gameStar = 0.0F;
            reply = 0;
            vote = 0;
            hasGameStar = false;
            excellent = false;
            amway = false;
            hasVotes = false;
            hasReplies = false;
            star = 0;
            ratingColor = 0;
        }
        // Concatenation uses Java's float text, so gameStar 4.5 gives "4.5" and 8.0 gives "8.0".
        String ratingText = (dirtyFlags & 0x80L) != 0L ? "" + gameStar : null;
        // Formatting runs only for positive counts; for example, vote 0 skips NumberUtils and ends
        // up as an empty string.
        String voteText = (dirtyFlags & 0x8L) != 0L ? NumberUtils.formatCount(vote) : null;
        String replyText = (dirtyFlags & 0x20L) != 0L ? NumberUtils.formatCount(reply) : null;
        // This equals changed, because only bits above 0x3 were added to dirtyFlags after the
        // snapshot.
        long bindFlags = dirtyFlags & 0x3L;
        String replyCountText;
        String voteCountText;
        if (bindFlags != 0L) {
            voteCountText = hasVotes ? voteText : "";
            replyCountText = hasReplies ? replyText : "";
            // Without a positive game star, the numeric text is replaced by a fixed placeholder
            // string.
            if (!hasGameStar) {
                ratingText = "\u8bc4\u5206\u8fc7\u5c11";
            }
        } else {
            ratingText = null;
            replyCountText = null;
            voteCountText = null;
        }
        if (bindFlags != 0L) {
            BindingAdapters.visibleGone(this.amwayLabel, amway);
            TextViewBindingAdapter.setText(this.replyCount, replyCountText);
            BindingAdapters.visibleGone(this.excellentLabel, excellent);
            TextViewBindingAdapter.setText(this.gameName, gameName);
            TextViewBindingAdapter.setText(this.ratingTextView, ratingText);
            // ratingColor is computed under the same condition as bindFlags, so its 0 default
            // never reaches the view.
            this.ratingTextView.setTextColor(ratingColor);
            // The rating bar gets the rating's integer star value, which is separate from the
            // game's float star shown as text.
            RatingBarBindingAdapter.setRating(this.ratingBar, star);
            TextViewBindingAdapter.setText(this.voteCount, voteCountText);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
