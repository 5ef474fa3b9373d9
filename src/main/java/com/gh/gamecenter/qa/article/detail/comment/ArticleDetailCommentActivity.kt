/*
 * Hosts ArticleDetailCommentFragment as a full-screen page for one article comment. newIntent
 * packs the comment, community, article, list position, keyboard flag and entrance data into
 * extras. getLayoutId and getContainerId give NormalActivity the wrapper layout and its
 * placeholder id, and getFallbackIntent names the fragment class to show there.
 */
package com.gh.gamecenter.qa.article.detail.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.NormalActivity
import com.qr.h5.R

class ArticleDetailCommentActivity : NormalActivity() {

    companion object {
        fun newIntent(context: Context, commentId: String, communityId: String, articleId: String, showKeyBoardIfNeeded: Boolean, position: Int, entrance: String, path: String): Intent {
            val intent = Intent(context, ArticleDetailCommentActivity::class.java)
            // Stores entrance and path combined by joinWithParens; path is also stored separately
            // below, so both forms stay available.
            intent.putExtra("entrance", joinWithParens(entrance, path))
            intent.putExtra("communityArticleId", articleId)
            intent.putExtra("community_id", communityId)
            intent.putExtra("position", position)
            intent.putExtra("articleCommentId", commentId)
            intent.putExtra("show_key_board_if_needed", showKeyBoardIfNeeded)
            intent.putExtra("path", path)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.layout_wrapper_activity
    }

    override fun getFallbackIntent(): Intent {
        return getTargetIntent(this, ArticleDetailCommentActivity::class.java, ArticleDetailCommentFragment::class.java)
    }

    override fun getContainerId(): Int {
        return com.steam.app.R.id.placeholder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the light status bar applies to the activity once it is set
        // up.
        DisplayUtils.setLightStatusBar(this, true)
    }
}
