/*
 * Connects a NewsEntity to the type, title and view-count text views of item_game_raiders.
 * setNews, or setVariable with the matching id, stores the entity, sets a dirty bit and requests a
 * rebind. The library later calls executeBindings, which copies and clears the bits under the
 * lock. It then rewrites all three texts whenever either the news bit or the invalidate-all bit is
 * set.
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
 * Binds item_game_raiders: looks up its views and applies the variables on each rebind.
 */
public class ItemGameRaidersBindingImpl extends ItemGameRaidersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found only by id: every child is located through its binding tag, so no id
        // map is needed.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGameRaidersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemGameRaidersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to locate these views during mapping so they do not stay on the
        // views afterward.
        this.typeTv.setTag(null);
        this.titleTv.setTag(null);
        this.viewsTv.setTag(null);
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
            // Only the news variable id is accepted; any other id falls through to false so the
            // caller knows it was not handled.
            case 188:
                setNews((com.gh.gamecenter.entity.NewsEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setNews(@Nullable com.gh.gamecenter.entity.NewsEntity news) {
        this.mNews = news;
        synchronized(this) {
            // Bit 0x1 marks the news as changed and bit 0x2 is set by invalidateAll. Or-ing keeps
            // a pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        // Sends the same id that setVariable accepts, so observers of this binding learn the news
        // changed before the rebind runs.
        notifyPropertyChanged(188);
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
        com.gh.gamecenter.entity.NewsEntity news = mNews;
        // Mask 0x3 catches either bit. Example: after construction the flags are 0x2, and setNews
        // adds 0x1 to make 0x3. The pass reads 0x3 and clears the field to 0. Since 0x3 & 0x3 is
        // nonzero, all three texts are set.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeTv, news != null ? news.getType() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, news != null ? news.getTitle() : null);
            // A null news clears all three texts; otherwise the formatted count is followed by the
            // fixed suffix shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewsTv, news != null ? com.gh.common.util.NumberUtils.formatCount(news.getViews()) + "浏览" : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
