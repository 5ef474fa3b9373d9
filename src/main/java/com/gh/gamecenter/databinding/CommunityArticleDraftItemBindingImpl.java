/*
 * Fills one row of an article-draft list from an ArticleDraftEntity. setDraft stores the entity,
 * marks it dirty and requests a rebind. The framework later calls executeBindings, which takes and
 * clears the dirty bits under the lock and writes the title, plain content, image mark and
 * last-edit time into the five views found by mapBindings. mDirtyFlags is the state that setDraft,
 * invalidateAll, hasPendingBindings and executeBindings share.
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
 * Binds community_article_draft_item: looks up its views and applies the variables on each rebind.
 */
public class CommunityArticleDraftItemBindingImpl extends CommunityArticleDraftItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id map, because all five views carry binding tags
        // and mapBindings finds them by tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }


    public CommunityArticleDraftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CommunityArticleDraftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears each view's lookup tag now that the view is held in a field.
        this.itemLayout.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.coverImage.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules a first pass with a null draft, so the title gets the placeholder and the
        // content, image mark and time are emptied rather than left at layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means invalidate all; it replaces the all-ones field initializer.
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
            // Only variable id 60 belongs to this layout; any other id returns false, so the
            // caller knows the value was not taken.
            case 60:
                setDraft((com.gh.gamecenter.qa.entity.ArticleDraftEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setDraft(@Nullable com.gh.gamecenter.qa.entity.ArticleDraftEntity draft) {
        this.draft = draft;
        synchronized(this) {
            // Bit 0x1 marks the draft dirty: flags 0 become 0x1, and 0x1 & 0x3 is nonzero, so the
            // next pass rebinds every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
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
            // Reading and clearing under one lock means a setter that runs during binding sets a
            // fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.qa.entity.ArticleDraftEntity draft = this.draft;
        if ((dirtyFlags & 0x3L) != 0) {
            String title = draft != null ? draft.getTitle() : null;
            String content = draft != null ? draft.getContent() : "";
            // The draft content is the editor's HTML: the row shows its text, and the image mark when it holds a picture.
            String plain = androidx.core.text.HtmlCompat.fromHtml(content, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
            // Prefers the update time and falls back to the creation time when update is 0: update
            // 0 and create 5 give 5, and a null draft gives 0.
            long edited = draft == null ? 0L : (draft.getTime().getUpdate() != 0L ? draft.getTime().getUpdate() : draft.getTime().getCreate());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title == null || title.isEmpty() ? "无标题" : title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, plain);
            com.gh.common.databind.BindingAdapters.visibleGone(this.contentText, !plain.isEmpty());
            // Looks for the image tag in the raw HTML, not in plain.
            com.gh.common.databind.BindingAdapters.visibleGone(this.coverImage, content.contains("<img"));
            // A time of 0 means there is no edit time, so the status is left empty instead of
            // formatting 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, edited == 0L ? "" : "最后编辑 " + com.gh.common.util.TimeUtils.getFormatTime(edited, "yyyy-MM-dd HH:mm"));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
