/*
 * Decides, for one url, whether the app navigates on its own or leaves the url to a web view.
 * interceptUrl sorts the trimmed text first by its opening character and then by its scheme. JSON
 * goes through GsonUtils to DirectUtils. The app's own scheme is forwarded to SkipActivity with
 * the entrance extra. Any other non-web scheme is offered to the system. openUrl calls
 * interceptUrl first and falls back to the in-app web page only when it returns false. No state is
 * kept between calls.
 */
package com.gh.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.gh.common.util.DirectUtils
import com.gh.common.util.EntranceUtils
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.SkipActivity
import com.gh.gamecenter.entity.LinkEntity

/**
 * Handles links that must not be loaded as web pages: the app's own "ghzhushou://" links go to the
 * page they name (through SkipActivity), a link given as LinkEntity JSON goes to its page, and the
 * schemes of other apps (tel:, mailto:, market://, weixin://, ...) go to those apps.
 */
object DefaultUrlHandler {

    private const val SCHEME_APP = "ghzhushou"

    /**
     * Returns true when the url was handled here; false means it is an ordinary http(s) page the
     * caller should load itself.
     */
    @JvmStatic
    fun interceptUrl(context: Context, url: String?, entrance: String?): Boolean {
        val text = url?.trim()
        // Whitespace is trimmed first, so " {...}" still counts as JSON. A null or blank url is
        // reported as not handled.
        if (text.isNullOrEmpty()) return false

        // A link packed as JSON, as shipped in the halo_skip.dat of a game package.
        if (text.startsWith("{")) {
            val linkEntity = try {
                GsonUtils.fromJson(text, LinkEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return false
            DirectUtils.directToLinkPage(context, linkEntity, entrance, "")
            return true
        }

        val uri = Uri.parse(text)
        val scheme = uri.scheme?.toLowerCase() ?: return false
        return when (scheme) {
            "http", "https" -> false
            SCHEME_APP -> {
                val intent = Intent(context, SkipActivity::class.java)
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                intent.putExtra(EntranceUtils.KEY_ENTRANCE, entrance)
                // Starting an activity from a non-Activity context, such as the application,
                // requires FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            }
            else -> openWithOtherApp(context, uri)
        }
    }

    /**
     * Opens the url: handled links as interceptUrl does, web pages in the app's own browser page.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String?, entrance: String?) {
        // The web page opens only on a false result, so a link dispatched elsewhere never also
        // opens in the browser.
        if (!interceptUrl(context, url, entrance)) {
            DirectUtils.directToWebView(context, url, entrance)
        }
    }

    /**
     * Hands the uri to whichever app claims it. An uri no app can open still counts as handled, so
     * the web view does not show an error page for it.
     */
    private fun openWithOtherApp(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return true
    }
}
