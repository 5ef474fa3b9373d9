/*
 * Hosts comment screens: four static factories each put different keys into a bundle and pass it
 * with a fragment class to createIntent, while onCreate resizes a shadow view and sets the status
 * bar colour. The article factory targets CommentDetailFragment. The answer, article-conversation
 * and video factories all target NewCommentConversationFragment and differ only in the keys they
 * put in the bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.qa.comment.NewCommentConversationFragment;
import com.fenrovio.assistant.fragment.comment.CommentDetailFragment;
import com.steam.app.R;

public class CommentDetailActivity extends NormalActivity {
    @BindView(R.id.shadowView)
    public View shadowView;

    @Override
    protected int getLayoutId() {
        return R.layout.toolbar_shadow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = shadowView.getLayoutParams();
        // The height is dip2px(50) plus the status bar height; for example, if dip2px(50) returns
        // 150 and the status bar is 72px, the shadow becomes 222px tall.
        layoutParams.height = DisplayUtils.dip2px(50) + DisplayUtils.getStatusBarHeight(getResources());
        shadowView.setLayoutParams(layoutParams);
        // Runs after the shadow resize and sets the status bar to the transparent colour resource.
        DisplayUtils.setStatusBarColor(this, R.color.transparent, true);
    }

    public static Intent getArticleCommentIntent(Context context, String commentId, MessageEntity.Article article) {
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        // The parcelable key here is "Article" with a capital A, unlike the lower-case "link" key
        // the other factories use.
        bundle.putParcelable("Article", article);
        return createIntent(context, CommentDetailActivity.class, CommentDetailFragment.class, bundle);
    }

    public static Intent getAnswerCommentIntent(Context context, String commentId, String answerId, LinkEntity link) {
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        bundle.putString("answerId", answerId);
        bundle.putParcelable("link", link);
        return createIntent(context, CommentDetailActivity.class, NewCommentConversationFragment.class, bundle);
    }

    /**
     * The key spellings are mixed: article_id and community_id use underscores while commentId is
     * camel case, and readers must use these exact keys.
     */
    public static Intent getArticleConversationIntent(Context context, String articleId, String commentId, String communityId, LinkEntity link) {
        Bundle bundle = new Bundle();
        bundle.putString("article_id", articleId);
        bundle.putString("commentId", commentId);
        bundle.putString("community_id", communityId);
        bundle.putParcelable("link", link);
        return createIntent(context, CommentDetailActivity.class, NewCommentConversationFragment.class, bundle);
    }

    /**
     * Adds video_id and the isVideoAuthor boolean to the commentId and link keys that the answer
     * factory also sets.
     */
    public static Intent getVideoCommentIntent(Context context, String commentId, String videoId, boolean isAuthor, LinkEntity link) {
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        bundle.putString("video_id", videoId);
        bundle.putBoolean("isVideoAuthor", isAuthor);
        bundle.putParcelable("link", link);
        return createIntent(context, CommentDetailActivity.class, NewCommentConversationFragment.class, bundle);
    }
}
