/*
 * Each call is dispatched by its type after null arguments become empty strings.
 * "community_article" reads the forum id from the link's query. Any unknown type opens the link
 * itself, and only when a link was given.
 */
package com.gh.gamecenter.qa.editor

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.gh.common.DefaultUrlHandler
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel

/**
 * JavaScript interface "OnLinkClickListener" of a RichEditor that shows community content: the
 * page calls onClick(type, id, url) when a link inserted with the editor (an answer, a post, a game
 * or a video card) or a plain link is tapped, and the link opens the page it names.
 *
 * @param entrance the entrance of the screen showing the content
 * @param path the path recorded for pages opened from it (e.g. "回答详情")
 */
class OnLinkClickListener(private val context: Context, private val entrance: String?, private val path: String?) {

    /**
     * Bound to the main looper, so openLink always runs on the UI thread whatever thread calls
     * onClick.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Called by the page (off the main thread); the page opens on the main thread.
     */
    @JavascriptInterface
    fun onClick(type: String?, id: String?, url: String?) {
        // Posting rather than calling directly moves the work off the JavaScript bridge thread
        // before any screen is opened.
        mainHandler.post { openLink(type ?: "", id ?: "", url ?: "") }
    }

    private fun openLink(type: String, id: String, url: String) {
        when (type) {
            "answer" -> DirectUtils.directToAnswerDetail(context, id, entrance, path)
            "community_article" -> {
                // The post link carries its forum: ghzhushou://community.article?articleId=..&communityId=..
                val communityId = queryParameter(url, "communityId")
                // The id argument wins, and the articleId query parameter is used only when id is
                // empty. Either value may still be null when the link lacks the parameter.
                val articleId = if (id.isNotEmpty()) id else queryParameter(url, "articleId")
                DirectUtils.directToCommunityArticle(context, articleId, communityId, entrance, path)
            }
            "game" -> DirectUtils.directToGameDetail(context, id, entrance)
            "video" -> DirectUtils.directToVideoDetail(context, id, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value,
                    entrance = entrance, path = path)
            else -> if (url.isNotEmpty()) DefaultUrlHandler.openUrl(context, url, entrance)
        }
    }

    /**
     * Uri.getQueryParameter throws for opaque URIs such as a mailto: link, so any exception
     * becomes null, as does a missing parameter.
     */
    private fun queryParameter(url: String, name: String): String? {
        return try {
            Uri.parse(url).getQueryParameter(name)
        } catch (e: Exception) {
            null
        }
    }
}
