/*
 * Shows the help entries of one category as single-line text rows and turns a tap into a web page
 * launch plus a tracking event. Each row is a plain TextView built in code, so binding only sets
 * its title and click listener. collectionId picks both the event category and the flag passed to
 * the question page.
 */
package com.gh.gamecenter.help

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.HtmlUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.HelpCategoryEntity
import com.steam.app.BuildConfig
import com.steam.app.R

class HelpQaAdapter(val context: Context, val helpCategoryEntity: HelpCategoryEntity, val collectionId: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class HelpQaItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * No layout is inflated here: the row is a bare TextView, which onBindViewHolder relies on
         * when it casts itemView.
         */
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_333333))
        textView.textSize = 14f
        textView.setIncludeFontPadding(false)
        textView.setPadding(0, 12f.dip2px(), 0, 12f.dip2px())
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        return HelpQaItemViewHolder(textView)
    }

    override fun getItemCount(): Int {
        return helpCategoryEntity.helpEntities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val helpEntity = helpCategoryEntity.helpEntities[position]
        val textView = (holder.itemView as TextView)
        textView.text = helpEntity.title
        textView.setOnClickListener {
            // Any content starting with "http" (so "https" too) is opened as a full URL. Any other
            // content is not used, and the page is built from the entry id.
            if (helpEntity.content.startsWith("http")) {
                context.startActivity(WebActivity.newCompletionUrlIntent(context, helpEntity.content, false))
            } else {
                // Entries without a direct link open the help page with the entry id
                val url = if (BuildConfig.FLAVOR == "publish") "https://static-web.example/help/help.html?content=" else "https://static-web.example/help_dev/help.html?content="
                // The last argument is 1 when collectionId is null or "", and 0 when it has a
                // value.
                context.startActivity(WebActivity.newQaIntent(context, "$url${helpEntity.id}", helpCategoryEntity.name, if (collectionId.isNullOrEmpty()) 1 else 0))
            }
            // The title is reduced to plain text before it goes into the event label, so markup in
            // a title stays out of the tracking data.
            if (!collectionId.isNullOrEmpty()) {
                MtaHelper.trackEvent("QA", "QA合集点击", "点击首页+${HtmlUtils.convertToPlainText(helpEntity.title)}")
            } else {
                MtaHelper.trackEvent("意见反馈", "使用帮助点击", "点击首页+${HtmlUtils.convertToPlainText(helpEntity.title)}")
            }
        }
    }
}
