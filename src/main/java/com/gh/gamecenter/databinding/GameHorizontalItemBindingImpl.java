/*
 * Fills a horizontal game item from one GameEntity. setGame, or setVariable with id 120, stores
 * the game, sets dirty bit 0x1 and asks for a rebind. On the next pass executeBindings sets the
 * icon and name, and shows the rating only for a game with enough comments. invalidateAll sets bit
 * 0x2, so the first pass clears every view before a game arrives. downloadBtn is only looked up
 * here and is never bound.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Binds game_horizontal_item: shows the game's icon and name, and its star rating once it has more than three comments.
 */
public class GameHorizontalItemBindingImpl extends GameHorizontalItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The download button has no binding tag, so it is found by id and stored in slot 4. Slots
        // 1 to 3 are the tagged icon, name and rating.
        sViewsWithIds.put(R.id.download_btn, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameHorizontalItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GameHorizontalItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.gh.common.view.GameIconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Frees the tags that mapBindings matched. The id-mapped download button keeps its own.
        this.gameIcon.setTag(null);
        this.gameName.setTag(null);
        this.gameRating.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Must be the same id that setGame passes to notifyPropertyChanged.
            case 120:
                setGame((com.gh.gamecenter.entity.GameEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game) {
        this.mGame = game;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock so that a setGame racing this pass
            // still marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.GameEntity game = mGame;
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.setGameIcon(gameIcon, game);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(gameName, game != null ? game.getName() : null);
            // Needs at least four comments: a count of 3 gives false and a count of 4 gives true.
            // The null check short-circuits, so getStar below is reached only for a non-null game.
            boolean rated = game != null && game.getCommentCount() > 3;
            // Passes the flag to visibleInvisible, so the same flag that picks the text also
            // drives the rating's visibility.
            com.gh.common.databind.BindingAdapters.visibleInvisible(gameRating, rated);
            // String.valueOf(10.0f) would give "10.0", so a perfect score is written as "10".
            // Other scores keep their decimal, e.g. 8.5f gives "8.5". An unrated game gets null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(gameRating, rated ? (game.getStar() == 10.0f ? "10" : String.valueOf(game.getStar())) : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
