/*
 * Binds the user's game ratings into a list that ends with a single loading footer row. Each
 * rating row shows the game icon and tags and an expandable comment; expansion is remembered per
 * adapter position. Votes go through MyRatingViewModel, and the count and checked state change
 * only in its callbacks. Tapping opens the game detail or the reply page, and a long press copies
 * the comment, which suppresses the click that follows.
 */
package com.gh.gamecenter.gamedetail.myrating

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.SparseBooleanArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.DirectUtils
import com.gh.common.util.GameViewUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.TextHelper
import com.gh.common.util.ifLogin
import com.gh.common.util.setExpandableText
import com.gh.common.util.visibleIf
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.ItemMyGameRatingBinding
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity
import com.gh.gamecenter.personalhome.rating.MyRating
import com.steam.app.R

import kotlinx.android.synthetic.main.item_my_game_rating.view.*

import java.util.regex.Pattern

class MyRatingAdapter(context: Context, val mEntrance: String, val mListViewModel: MyRatingViewModel) : ListAdapter<MyRating>(context) {

    /**
     * The array is keyed by adapter position and holds true once that row's comment was expanded;
     * a missing key reads as false, meaning collapsed.
     */
    private var expandedPositions = SparseBooleanArray()

    // 100：评论条目，101：底部加载条目
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                MyRatingViewHolder(ItemMyGameRatingBinding.bind(mLayoutInflater.inflate(R.layout.item_my_game_rating, parent, false)))
            }
            101 -> {
                FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            }
            else -> {
                // Only types 100 and 101 come from getItemViewType, so any other value is rejected
                // here.
                throw NullPointerException()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyRatingViewHolder) {
            // The flag is a local captured by both the long-click and click listeners, so each
            // rebind starts it again at false.
            var skipNextClick = false // 长按评论内容后，忽略随后触发的一次点击
            val data = dataList[position]
            val binding: ItemMyGameRatingBinding = holder.binding
            binding.rating = data
            // For example, a row never expanded gets 3 lines and is marked collapsed; after its
            // expand callback records the position, a rebind gives it unlimited lines and marks it
            // expanded.
            var maxLines = Integer.MAX_VALUE
            if (!expandedPositions.get(holder.getAdapterPosition())) {
                maxLines = 3
            }
            holder.itemView.tv_comment.setExpandMaxLines(maxLines)
            holder.itemView.tv_comment.setIsExpanded(Integer.MAX_VALUE == maxLines)

            holder.binding.gameIcon.displayGameIcon(data.game.getRawIconIfExisted(), data.game.iconSubscript)

            // The pattern needs a tag body with no whitespace followed by at least one character.
            // "<tag>好玩</tag>不错" is styled, but "<tag>a b</tag>x" falls back to plain text.
            val tagMatcher = Pattern.compile("<tag>(\\S+)</tag>([\\S\\s\n]+)").matcher(data.content)
            if (tagMatcher.find()) {
                val ssb = TextHelper.applyTagStyle(data.content, R.color.theme_font)
                holder.itemView.tv_comment.setExpandableText(ssb, copyClickedText = true)
            } else {
                holder.itemView.tv_comment.setExpandableText(data.content, copyClickedText = true)
            }

            // The position is read when the callback fires rather than at bind time, so it follows
            // the row if items have moved.
            holder.itemView.tv_comment.setExpandCallback {
                expandedPositions.put(holder.getAdapterPosition(), true)
            }

            GameViewUtils.setTagStyle(mContext, holder.itemView.label_list,
                    data.game.tag)
            // The labels row is shown only when setTagStyle added children.
            holder.itemView.label_list.visibleIf(holder.itemView.label_list.childCount > 0)

            // Nothing runs unless ifLogin lets it through. The checked state decides between
            // voting and cancelling, and the view and the data are updated only inside the
            // callback given to the view model.
            holder.binding.vote.setOnClickListener {
                ifLogin(mContext, mEntrance) {
                    if (!holder.binding.vote.isChecked) {
                        mListViewModel.voteRating(data.game.id, data.id) {
                            // For example, 5 votes become 6 and the button becomes checked.
                            val num: Int = data.vote + 1
                            holder.binding.vote.text = num.toString()
                            holder.binding.vote.isChecked = true
                            data.vote = num
                            data.me.isVoted = true
                        }
                    } else {
                        mListViewModel.cancelVote(data.game.id, data.id) {
                            val num: Int = data.vote - 1
                            // Cancelling from 1 leaves 0, which is shown as empty text rather than
                            // "0".
                            holder.binding.vote.text = if (num == 0) "" else num.toString()
                            holder.binding.vote.isChecked = false
                            data.vote = num
                            data.me.isVoted = false
                        }
                    }
                }
            }

            holder.itemView.gameParent.setOnClickListener {
                MtaHelper.trackEvent("我的光环_新", "我的游戏评论", "游戏详情")
                DirectUtils.directToGameDetail(mContext, data.game.id, "我的游戏评论")
            }

            holder.itemView.commentParent.setOnClickListener {
                if (skipNextClick) {
                    skipNextClick = false
                    return@setOnClickListener
                }
                MtaHelper.trackEvent("我的光环_新", "我的游戏评论", "评论详情")
                val intent = RatingReplyActivity.createIntentWithCommentIdAndKeyboard(mContext, data.game.id, data.id, false, "我的游戏评论", "")
                // Request code 100 and this row's position are passed to SyncDataBetweenPageHelper
                // along with the reply intent.
                SyncDataBetweenPageHelper.startActivityForResult(mContext, intent, 100, position)
            }

            holder.itemView.tv_comment.setOnLongClickListener {
                skipNextClick = true
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The raw content is copied, including any <tag> markup, and returning true
                // consumes the long press.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, data.content))
                true
            }
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            // The footer text follows the adapter's loading, failed and finished flags; the
            // ask_loadover_hint string is passed for the finished state.
            holder.updateFooterWithHint(isLoading,
                    isFailed,
                    isOver,
                    R.string.ask_loadover_hint)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, 3 ratings give 4 items, and position 3 becomes the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        // A null or empty list gives 0 items, so no footer is shown either.
        return if (dataList != null && dataList.isNotEmpty()) {
            dataList.size + 1
        } else {
            0
        }
    }

}
