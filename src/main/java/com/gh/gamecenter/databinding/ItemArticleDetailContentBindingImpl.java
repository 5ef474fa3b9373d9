/*
 * Fills an article detail header from an article entity and exposes its remaining views to calling
 * code through the base class. setArticle stores the entity, sets dirty bit 0x1 and schedules a
 * rebind, and invalidateAll sets 0x2. executeBindings copies and clears the bits under the lock,
 * then writes both texts when either bit is set. No fields are observed, so changes inside the
 * article after setArticle appear only after another setArticle or invalidateAll.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Binds only the article title and author name. The rest of the 24 slots are id-only views for
 * code to fill in.
 */
public class ItemArticleDetailContentBindingImpl extends ItemArticleDetailContentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Id-only views take slots 3 to 23; there are no includes.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatar, 3);
        viewsWithIds.put(R.id.badgeContainer, 4);
        viewsWithIds.put(R.id.badgeIv, 5);
        viewsWithIds.put(R.id.badgeTv, 6);
        viewsWithIds.put(R.id.releaseTimeTv, 7);
        viewsWithIds.put(R.id.followBtn, 8);
        viewsWithIds.put(R.id.richEditor, 9);
        viewsWithIds.put(R.id.tagsContainer, 10);
        viewsWithIds.put(R.id.tagContainer, 11);
        viewsWithIds.put(R.id.likeContainer, 12);
        viewsWithIds.put(R.id.likeIcon, 13);
        viewsWithIds.put(R.id.likeTv, 14);
        viewsWithIds.put(R.id.dislikeContainer, 15);
        viewsWithIds.put(R.id.dislikeIcon, 16);
        viewsWithIds.put(R.id.dislikeTv, 17);
        viewsWithIds.put(R.id.starContainer, 18);
        viewsWithIds.put(R.id.starIcon, 19);
        viewsWithIds.put(R.id.starTv, 20);
        viewsWithIds.put(R.id.shareBtn, 21);
        viewsWithIds.put(R.id.shareIv, 22);
        viewsWithIds.put(R.id.replyBtn, 23);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ItemArticleDetailContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 is the title, 2 is the user name and 3 to 23 come from
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }
    private ItemArticleDetailContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's field order, so the slots jump around; for example
        // slot 4, badgeContainer, comes first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (com.gh.common.view.RichEditor) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (com.google.android.flexbox.FlexboxLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (com.gh.common.view.AvatarBorderView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            );
        // The root, slot 0, is not passed to the base class, so this class keeps it in its own
        // field.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the title and user name views carry expressions, so only their tags are reset here,
        // along with the root's.
        this.titleTv.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces pending bits with the invalidate-all bit 0x2, so the first pass writes
                // both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setArticle(com.gh.gamecenter.qa.entity.ArticleDetailEntity Article) {
        this.article = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to setArticle.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags in one locked step, so a concurrent setArticle marks a
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        // Both default to null, so a null article or user clears the matching text.
        java.lang.String userName = null;
        java.lang.String title = null;
        com.gh.gamecenter.qa.entity.ArticleDetailEntity article = this.article;
        com.gh.gamecenter.entity.UserEntity article_user = null;

        // Mask 0x3 covers an article change or invalidate-all; otherwise neither view is written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (article != null) {
                    // read article.title
                    title = article.getTitle();
                    // read article.user
                    article_user = article.getUser();
                }

                // Example: an article with a null user still sets the title but clears the user
                // name.
                if (article_user != null) {
                    // read article.user.name
                    userName = article_user.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTv, userName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 14:
                // Id 14 is the article; a value of another type makes the cast throw
                // ClassCastException.
                setArticle((com.gh.gamecenter.qa.entity.ArticleDetailEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields, so nothing reports a change here.
        return false;
    }
    // dirty flag: 0x1 article changed, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
