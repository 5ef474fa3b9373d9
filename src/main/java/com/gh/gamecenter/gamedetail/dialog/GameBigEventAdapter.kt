/*
 * Binds each BigEvent into a RecyclerView row showing its formatted time and content. When an
 * entry has a link, the link's value is appended to the content as an underlined span in the theme
 * colour. Tapping that span opens the link page through DirectUtils, passing the entrance given to
 * the adapter.
 */
package com.gh.gamecenter.gamedetail.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.common.util.TimeUtils
import com.gh.gamecenter.databinding.ItemGameDetailBigEventBinding
import com.gh.gamecenter.gamedetail.entity.BigEvent
import com.steam.app.R

class GameBigEventAdapter(val context: Context, private val bigEvents: List<BigEvent>, private val gameName: String, val mEntrance: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameBigEventViewHolder(DataBindingUtil.inflate<ItemGameDetailBigEventBinding>(LayoutInflater.from(context), R.layout.item_game_detail_big_event, parent, false))
    }

    override fun getItemCount(): Int {
        return bigEvents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The entry is read before the holder type check; onCreateViewHolder only creates
        // GameBigEventViewHolder, so the check passes for every row this adapter builds.
        val bigEvent = bigEvents[position]
        if (holder is GameBigEventViewHolder) {
            with(holder.binding) {
                timeTv.text = TimeUtils.getFormatTime(bigEvent.time)
                // With no link, the row shows the content as plain text.
                if (bigEvent.link == null) {
                    contentTv.text = bigEvent.content
                } else {
                    // The link text is appended after the content and made clickable
                    val text = "${bigEvent.content} ${bigEvent.link?.value}"
                    val sb = SpannableStringBuilder(text)
                    // The span starts at content.length + 1 to skip the separating space and runs
                    // to the end of the text. For example, content "Hi" with link value "Go" gives
                    // "Hi Go" and the range 3 to 5, which covers only "Go".
                    sb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The !! relies on this branch running only after link was checked as
                            // non-null. The entrance and a fixed source label go along with the
                            // link.
                            DirectUtils.directToLinkPage(context, bigEvent.link!!, mEntrance, "游戏大事件弹窗")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Replaces the default link colour with theme_font and forces an
                            // underline so the appended link stands out from the content.
                            ds.color = ContextCompat.getColor(context, R.color.theme_font)
                            ds.isUnderlineText = true
                        }
                    }, bigEvent.content.length + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Without LinkMovementMethod, the TextView does not pass touches to the
                    // ClickableSpan, so the link would be drawn but never respond.
                    contentTv.movementMethod = LinkMovementMethod()
                    contentTv.text = sb
                }
            }
        }
    }

    class GameBigEventViewHolder(val binding: ItemGameDetailBigEventBinding) : RecyclerView.ViewHolder(binding.root)
}
