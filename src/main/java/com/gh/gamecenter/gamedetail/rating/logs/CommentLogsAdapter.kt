/*
 * Turns pages of RatingComment edit logs into RecyclerView rows and adds one footer row after the
 * items. Each log row binds its comment, and its content is shown after parseSpans converts
 * <strike> and <background> markup into styled text. Struck text is drawn in the hint colour with
 * a line through it, and background text is white on the theme colour. The footer row shows the
 * adapter's loading, failure and end-of-list state together with the shared NormalListViewModel.
 */
package com.gh.gamecenter.gamedetail.rating.logs

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.GameCommentLogItemBinding
import com.gh.gamecenter.entity.RatingComment
import com.steam.app.R

/**
 * notes : 游戏评论修改历史
 */
class CommentLogsAdapter(context: Context, private val viewModel: NormalListViewModel<RatingComment>)
    : ListAdapter<RatingComment>(context) {

    /**
     * The last position is always the footer, because getItemCount adds one row after the data.
     * Type 101 marks the footer and 100 marks a log entry.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            101 // footer
        } else {
            100 // comment log item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> {
                val footerItem =
                        mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                FooterViewHolder(footerItem)
            }
            else -> {
                val binding = GameCommentLogItemBinding.bind(mLayoutInflater.inflate(R.layout.game_comment_log_item, parent, false))
                CommentLogItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentLogItemViewHolder) {
            val comment = dataList[position]
            holder.binding.comment = comment
            // Replaces the content text with the styled result, so matched tags show as styling
            // rather than as raw markup.
            holder.binding.content.text = parseSpans(comment.content)
        } else if (holder is FooterViewHolder) {
            // The footer receives the adapter's loading, failure and end flags, with the view
            // model passed alongside them.
            holder.updateFooterState(viewModel, isLoading, hasLoadFailed(), isOver)
        }
    }

    /**
     * @param type {@link SpanType#TYPE_NORMAL}正常文本，
     *             {@link SpanType#TYPE_STRIKE} 删除文本，
     *             {@link SpanType#TYPE_BACKGROUND} 背景文本
     */
    data class SpanType(private val type: Int, private val content: String) {
        companion object {
            /**
             * The three kinds of piece are plain text, struck-through text, and text on a coloured
             * background.
             */
            const val TYPE_NORMAL = 0
            const val TYPE_STRIKE = 1
            const val TYPE_BACKGROUND = 2

        }

        fun getType(): Int {
            return type
        }

        fun getContent(): String {
            return content
        }
    }

    /**
     * Cuts s into plain, strike and background pieces, then appends them in order and styles each
     * piece's range. Each pass handles whichever opening tag comes first. It keeps the text before
     * that tag as plain, the text up to the matching close tag as its kind, and carries on with
     * what follows. For example, a<strike>b</strike>c gives plain a, strike b and leftover plain
     * c, which reads abc with b struck.
     */
    private fun parseSpans(s: String): SpannableStringBuilder {
        val spanTypes = ArrayList<SpanType>()
        var content = s
        // Counts the passes, and the loop stops after 50 even if tags remain.
        var i = 0
        do {
            i++
            var strikeStart = content.indexOf("<strike>")
            val backgroundStart: Int = content.indexOf("<background>")
            // Strike is chosen when there is no <background> or when <strike> comes before it;
            // otherwise background is chosen. With neither tag present, the strike split finds
            // nothing and content is left unchanged.
            if (backgroundStart == -1 || strikeStart in 0..(backgroundStart - 1)) {
                val array: Array<String> = content.split("<strike>".toRegex(), 2).toTypedArray()
                // An opening tag with no closing tag after it leaves content unchanged, so no
                // piece is added in that pass. Empty pieces are also skipped.
                if (array.size == 2) {
                    val endBegin = array[1]
                    val endArray: Array<String> = endBegin.split("</strike>".toRegex(), 2).toTypedArray()
                    if (endArray.size == 2) {
                        content = endArray[1]
                        val defaultTxt = array[0]
                        val strikeTxt = endArray[0]
                        if (defaultTxt.isNotEmpty()) spanTypes.add(
                                SpanType(SpanType.TYPE_NORMAL, defaultTxt)
                        )
                        if (strikeTxt.isNotEmpty()) spanTypes.add(
                                SpanType(SpanType.TYPE_STRIKE, strikeTxt)
                        )
                    }
                }
            } else {
                val array: Array<String> =
                        content.split("<background>".toRegex(), 2).toTypedArray()
                if (array.size == 2) {
                    val endBegin = array[1]
                    val endArray: Array<String> = endBegin.split("</background>".toRegex(), 2).toTypedArray()
                    if (endArray.size == 2) {
                        content = endArray[1]
                        val defaultTxt = array[0]
                        val strikeTxt = endArray[0]
                        if (defaultTxt.isNotEmpty()) spanTypes.add(
                                SpanType(SpanType.TYPE_NORMAL, defaultTxt)
                        )
                        if (strikeTxt.isNotEmpty()) spanTypes.add(
                                SpanType(SpanType.TYPE_BACKGROUND, strikeTxt)
                        )
                    }
                }
            }
        } while ((content.contains("<strike>") && content.contains("</strike>") || content.contains("<background>") && content.contains("</background>")) && i < 50)
        // Whatever follows the last matched pair is kept as plain text, including any unmatched
        // tags.
        if (content.isNotEmpty()) spanTypes.add(SpanType(SpanType.TYPE_NORMAL, content))

        val spannableStringBuilder = SpannableStringBuilder()
        // The list is empty only when no non-empty piece was found, as with an empty s or
        // <strike></strike>. In that case s is shown as is, tags included.
        if (spanTypes.isNotEmpty()) {
            for (type in spanTypes) {
                val txt = type.getContent()
                spannableStringBuilder.append(txt)
                if (type.getType() == SpanType.TYPE_STRIKE) {
                    // Each span covers only the piece just appended, from length minus txt.length
                    // up to length. With EXCLUSIVE_EXCLUSIVE, later appends do not extend it.
                    spannableStringBuilder.setSpan(
                            ForegroundColorSpan(mContext.resources.getColor(R.color.hint)),
                            spannableStringBuilder.length - txt.length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                            StrikethroughSpan(),
                            spannableStringBuilder.length - txt.length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (type.getType() == SpanType.TYPE_BACKGROUND) {
                    spannableStringBuilder.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            spannableStringBuilder.length - txt.length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                            BackgroundColorSpan(mContext.resources.getColor(R.color.theme_font)),
                            spannableStringBuilder.length - txt.length,
                            spannableStringBuilder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else {
            spannableStringBuilder.append(s)
        }
        return spannableStringBuilder
    }

    /**
     * Exposes the binding so onBindViewHolder can set the comment and the content text.
     */
    inner class CommentLogItemViewHolder constructor(val binding: GameCommentLogItemBinding) :
            BaseRecyclerViewHolder<Any>(binding.root)

    override fun getItemCount(): Int {
        /**
         * There are no rows at all without data, so the footer appears only once at least one item
         * exists. Otherwise there is one extra row for the footer.
         */
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1

    }
}
