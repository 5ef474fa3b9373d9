/*
 * Entry point of the draft picker. Both intents open ArticleDraftFragment in pick mode.
 */
package com.gh.gamecenter.qa.article.draft

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity

/**
 * Picks a post draft for the post editor: a tap on a draft returns it (RESULT_OK, the
 * ArticleDraftEntity under its simple class name).
 */
class ArticleDraftActivity : NormalActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            // A new post in pick mode, with no post filter, so every draft of the user is listed.
            return getIntent(context, null, true)
        }

        /**
         * @param articleId when editing an existing post, only that post's drafts are listed
         * @param newArticle true when the editor writes a new post
         */
        @JvmStatic
        fun getIntent(context: Context, articleId: String?, newArticle: Boolean): Intent {
            val bundle = Bundle()
            // For a new post the id is dropped, so drafts are not filtered by post.
            bundle.putString(ArticleDraftFragment.KEY_ARTICLE_ID, if (newArticle) null else articleId)
            bundle.putBoolean(ArticleDraftFragment.KEY_PICK_DRAFT, true)
            return getTargetIntent(context, ArticleDraftActivity::class.java, ArticleDraftFragment::class.java, bundle)
        }
    }
}
