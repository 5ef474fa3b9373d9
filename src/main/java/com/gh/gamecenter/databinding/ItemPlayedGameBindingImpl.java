/*
 * Binds a GameEntity to the icon, name and tag labels of item_played_game. The icon and name carry
 * binding expressions and are found by tag. labelList is found by its id and placed in slot 3,
 * even though it is also filled from the game. setGame stores the entity, sets bit 0x1 and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock and, if bit 0x1
 * or 0x2 is set, refreshes all three views.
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
 * Binds item_played_game: looks up its views and applies the variables on each rebind.
 */
public class ItemPlayedGameBindingImpl extends ItemPlayedGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only labelList is located by id; it lands in slot 3 of the 4 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.labelList, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPlayedGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemPlayedGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.gh.common.view.GameIconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Only the two tag-located views are untagged; labelList was found by id, so it is left
        // alone.
        this.gameIcon.setTag(null);
        this.gameName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1 bit, but 0x2 alone already forces a full refresh.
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
            // The game variable id; setGame sends the same id to notifyPropertyChanged.
            case 189:
                setGame((com.gh.gamecenter.entity.GameEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game) {
        this.mGame = game;
        synchronized(this) {
            // Or-ing keeps a pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.GameEntity game = mGame;
        // Example: a fresh binding with no game holds 0x2, so the first pass still runs. It hands
        // null to both adapters and sets null name text.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.setGameIcon(this.gameIcon, game);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, game != null ? game.getName() : null);
            // The label adapter receives the whole entity, null included, as the icon adapter
            // does.
            com.gh.common.databind.BindingAdapters.setGameTags(this.labelList, game);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
