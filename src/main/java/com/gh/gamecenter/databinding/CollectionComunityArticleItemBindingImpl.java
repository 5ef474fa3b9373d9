/*
 * Fills a community article row from an ArticleEntity: title, brief, cover image, author avatar
 * and name, auth badge, video hint, formatted creation time, and vote and comment counts.
 * setArticle, or setVariable with id 12, stores the entity, sets the article bit and requests a
 * rebind. executeBindings reads every field through null checks, so a null article or a null
 * nested user, time or count yields null texts, zero counts and hidden badges instead of an
 * exception. The unread hint, user icon container, user badge and badge name views are only
 * captured as references and are not bound here.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.NewsUtils;
import com.gh.gamecenter.entity.Auth;
import com.gh.gamecenter.entity.UserEntity;
import com.gh.gamecenter.qa.entity.ArticleEntity;
import com.gh.gamecenter.qa.entity.CommunityVideoEntity;
import com.gh.gamecenter.qa.entity.Count;
import com.gh.gamecenter.qa.entity.TimeEntity;
import com.steam.app.R;

import java.util.List;

public class CollectionComunityArticleItemBindingImpl extends CollectionComunityArticleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have ids but no binding expressions. Their numbers are slots in the
        // mapBindings array, after the root and tagged views at 0 to 11.
        sViewsWithIds.put(R.id.unread_hint, 12);
        sViewsWithIds.put(R.id.user_icon_container, 13);
        sViewsWithIds.put(R.id.sdv_user_badge, 14);
        sViewsWithIds.put(R.id.tv_badge_name, 15);
    }

    // views
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public CollectionComunityArticleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots: index 0 is the root ConstraintLayout, 1 to 11 the views with bindings, and 12
        // to 15 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CollectionComunityArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each index
        // must match its view; for example, commentCountText is slot 10 and titleText slot 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (SimpleDraweeView) bindings[6]
                , (SimpleDraweeView) bindings[14]
                , (TextView) bindings[1]
                , (TextView) bindings[15]
                , (View) bindings[12]
                , (SimpleDraweeView) bindings[3]
                , (SimpleDraweeView) bindings[2]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (ImageView) bindings[7]
                , (TextView) bindings[9]
        );
        // mapBindings located these views by their tags. Clearing the tags leaves the views
        // untagged once they are mapped.
        this.commentCountText.setTag(null);
        this.dateText.setTag(null);
        this.briefText.setTag(null);
        this.contentImages.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.authBadge.setTag(null);
        this.userAvatar.setTag(null);
        this.userName.setTag(null);
        this.videoIcon.setTag(null);
        this.videoPlayIcon.setTag(null);
        this.voteCountText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every bound view, even with no
        // article.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit. Both it and the article bit 0x1 fall in the 0x3 mask
            // that executeBindings tests.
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
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        switch (variableId) {
            // 12 is the article variable id; other ids return false.
            case 12:
                setArticle((ArticleEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, changing an article that is already set does not mark this
        // binding dirty; setArticle must be called again to refresh.
        return false;
    }

    @Override
    public void setArticle(ArticleEntity Article) {
        this.article = Article;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setArticle made during the
            // pass sets new bits and triggers a later rebind.
            mDirtyFlags = 0;
        }
        ArticleEntity article = this.article;
        String articleCountCommentText = null;
        String articleTimeCreate = null;
        List<String> articleImages = null;
        String articleUserName = null;
        String articleTitle = null;
        boolean articleUserAuth = false;
        String articleCountVoteText = null;
        String articleUserAuthIcon = null;
        List<CommunityVideoEntity> articlePassVideos = null;
        boolean articleHasVideos = false;
        String articleBrief = null;
        String articleUserIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {
            UserEntity articleUser = null;
            TimeEntity articleTime = null;
            Count articleCount = null;

            // All reads go through the article. With article null, every local keeps its default:
            // the counts stay 0, so the texts become "0 赞同" and "0 评论".
            if (article != null) {
                articleTitle = article.getTitle();
                articleImages = article.getImages();
                articleUser = article.getUser();
                articleTime = article.getTime();
                articlePassVideos = article.getPassVideos();
                articleBrief = article.getBrief();
                articleCount = article.getCount();
            }

            Auth articleUserAuthEntity = null;
            if (articleUser != null) {
                articleUserAuthEntity = articleUser.getAuth();
                articleUserIcon = articleUser.getIcon();
                articleUserName = articleUser.getName();
            }
            // A missing time object becomes 0L, which is still passed to
            // NewsUtils.getFormattedTime rather than skipped.
            long articleTimeCreateLong = articleTime != null ? articleTime.getCreate() : 0L;
            int articlePassVideosSize = articlePassVideos != null ? articlePassVideos.size() : 0;
            int articleCountVote = 0;
            int articleCountComment = 0;
            if (articleCount != null) {
                articleCountVote = articleCount.getVote();
                articleCountComment = articleCount.getComment();
            }
            // The auth badge shows whenever the user has an Auth object, whatever its icon holds.
            // For example, an Auth with a null icon still sets articleUserAuth to true.
            if (articleUserAuthEntity != null) {
                articleUserAuthIcon = articleUserAuthEntity.getIcon();
            }
            articleUserAuth = articleUserAuthEntity != null;
            articleTimeCreate = NewsUtils.getFormattedTime(articleTimeCreateLong);
            // The play icon is visible only when passVideos has at least one entry; a null list
            // counts as size 0.
            articleHasVideos = articlePassVideosSize > 0;
            // Each count is joined as number, space, label; for example, 5 votes gives "5 赞同".
            articleCountVoteText = articleCountVote + " 赞同";
            articleCountCommentText = articleCountComment + " 评论";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.commentCountText, articleCountCommentText);
            TextViewBindingAdapter.setText(this.dateText, articleTimeCreate);
            TextViewBindingAdapter.setText(this.briefText, articleBrief);
            // The cover adapter receives both the image list and the video list, and is called
            // even when both are null.
            BindingAdapters.setCoverImage(this.contentImages, articleImages, articlePassVideos);
            TextViewBindingAdapter.setText(this.titleText, articleTitle);
            // authBadge gets both an image load and a visibility call. Without an Auth the icon is
            // null and the view is gone.
            BindingAdapters.loadImage(this.authBadge, articleUserAuthIcon);
            BindingAdapters.visibleGone(this.authBadge, articleUserAuth);
            BindingAdapters.loadImage(this.userAvatar, articleUserIcon);
            TextViewBindingAdapter.setText(this.userName, articleUserName);
            BindingAdapters.setVideoInfo(this.videoIcon, articlePassVideos);
            BindingAdapters.visibleGone(this.videoPlayIcon, articleHasVideos);
            TextViewBindingAdapter.setText(this.voteCountText, articleCountVoteText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
