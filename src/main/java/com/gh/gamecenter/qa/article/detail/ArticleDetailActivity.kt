/*
 * Hosts the article detail screen. The activity supplies a wrapper layout, and
 * ArticleDetailFragment is placed in that layout's placeholder container. Its companion factories
 * build the launch intents, each carrying the article id, the community and the entrance extras.
 * The three factories differ only in the one extra or flag each adds: a column,
 * scroll_to_comment_area, or isRecommendsContents.
 */
package com.gh.gamecenter.qa.article.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.qr.h5.R

class ArticleDetailActivity : NormalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status-bar mode is applied through DisplayUtils only after super.onCreate has run
        // for this activity.
        DisplayUtils.setMiuIStatusBarDarkMode(this, true)
    }

    override fun getFallbackIntent(): Intent {
        // The fallback intent pairs this activity with ArticleDetailFragment as the page to host.
        return getTargetIntent(this, ArticleDetailActivity::class.java, ArticleDetailFragment::class.java)
    }

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.layout_wrapper_activity
    }

    override fun getContainerId(): Int {
        // The fragment goes into the placeholder view of the layout returned by getLayoutId, so
        // both ids must belong to that same layout.
        return com.steam.app.R.id.placeholder
    }

    companion object {

        @JvmStatic
        fun getArticleIntent(context: Context, community: CommunityEntity, articleId: String, entrance: String, path: String, column: SpecialColumn? = null): Intent {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            // The entrance extra combines entrance and path with joinWithParens, while path is
            // also stored unchanged under its own key.
            intent.putExtra("entrance", NormalActivity.joinWithParens(entrance, path))
            intent.putExtra("communityArticleId", articleId)
            intent.putExtra("communityData", community)
            intent.putExtra("path", path)
            // With the default null column, the "data" extra is still set and holds null.
            intent.putExtra("data", column)
            return intent
        }

        @JvmStatic
        fun getCommentIntent(context: Context, community: CommunityEntity, articleId: String, entrance: String, path: String): Intent {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("entrance", NormalActivity.joinWithParens(entrance, path))
            intent.putExtra("communityArticleId", articleId)
            intent.putExtra("communityData", community)
            // Only this factory sets scroll_to_comment_area, and it adds no "data" column extra.
            intent.putExtra("scroll_to_comment_area", true)
            intent.putExtra("path", path)
            return intent
        }

        @JvmStatic
        fun getRecommendsIntent(context: Context, community: CommunityEntity, articleId: String, entrance: String, path: String): Intent {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("entrance", NormalActivity.joinWithParens(entrance, path))
            intent.putExtra("communityArticleId", articleId)
            intent.putExtra("communityData", community)
            // Only this factory sets isRecommendsContents, and like getCommentIntent it adds no
            // "data" column extra.
            intent.putExtra("isRecommendsContents", true)
            intent.putExtra("path", path)
            return intent
        }
    }
}
