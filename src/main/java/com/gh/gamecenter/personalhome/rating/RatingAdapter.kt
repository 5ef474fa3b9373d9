/*
 * Binds a list of ratings into a RecyclerView and appends one footer row after them. The view type
 * decides which holder is created, and onBindViewHolder chooses its behavior by holder class. A
 * rating row shows the converted history entity, a line with the time and game name, and
 * expandable content. Tapping a rating row opens that game's detail page at its comments. The
 * footer shows the list view model's loading, failure and end state.
 */
package com.gh.gamecenter.personalhome.rating

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.NewsUtils
import com.gh.common.util.fromHtml
import com.gh.common.util.setExpandableText
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.PersonalHomeRatingViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.PersonalHomeRatingBinding
import com.steam.app.R

class RatingAdapter(context: Context,
                    private val mEntrance: String,
                    private val mListViewModel: NormalListViewModel<MyRating>
) : ListAdapter<MyRating>(context) {

    // 101: footer, 100: rating item
    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer; with 3 ratings, itemCount is 4, so position 3 is
        // the footer and positions 0 to 2 are ratings.
        return if (position == itemCount - 1) {
            101
        } else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = if (viewType != 101) {
            val view = mLayoutInflater.inflate(R.layout.personal_home_rating, parent, false)
            PersonalHomeRatingViewHolder(PersonalHomeRatingBinding.bind(view))
        } else {
            val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            FooterViewHolder(view)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null or empty list shows no rows at all, not even the footer; otherwise one extra slot
        // holds the footer.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PersonalHomeRatingViewHolder) {
            // adapterPosition matches the data index here because the footer comes after all
            // ratings.
            val rating = dataList[holder.adapterPosition]
            holder.binding.setEntity(rating.transformHistoryEntity())
            // The formatted string is parsed as HTML, so any markup in the string resource takes
            // effect.
            holder.binding.userCommand.text = mContext.getString(R.string.personal_home_rating_command,
                    NewsUtils.getFormattedTime(rating.time), rating.game.name).fromHtml()
            holder.binding.content.setExpandableText(rating.content, emptyList(), 0, true, null)
            holder.itemView.setOnClickListener {
                // Uses the game's id, not the rating id, to open the detail page.
                GameDetailActivity.startGameDetailSkipComment(mContext, rating.game.id, mEntrance)
            }
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            // The footer redraws from the adapter's loading, failure and end flags each time it is
            // bound.
            holder.updateFooterState(mListViewModel, isLoading, isFailed, isOver)
        }
    }
}
