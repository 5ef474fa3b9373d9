/*
 * Shows suggested users to follow, one row each: tapping a row opens that user's home page, and
 * tapping its follow button asks the view model to follow them. setData swaps in a whole list and
 * redraws every row. hasFollowedUser reads the same list, so a follow counts only once a newer
 * list carrying the updated isFollow flag has been set.
 */
package com.gh.gamecenter.qa.recommends

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DirectUtils
import com.gh.common.util.ifLogin
import com.gh.gamecenter.databinding.AskRecommendsConcernListItemBinding
import com.gh.gamecenter.qa.entity.SuggestedFollowEntity
import com.steam.app.R

/**
 * Grid of users recommended to follow in the recommend feed; "关注" follows one at once.
 */
class RecommendConcernAdapter(context: Context, private val viewModel: AskQuestionsRecommendsViewModel)
    : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    private var entities: List<SuggestedFollowEntity> = arrayListOf()

    fun setData(list: List<SuggestedFollowEntity>?) {
        // A null list becomes an empty one, so getItemCount returns 0 and no rows are drawn.
        entities = list ?: arrayListOf()
        notifyDataSetChanged()
    }

    /**
     * Whether the user followed at least one of the recommended users, so closing the strip needs
     * no confirmation.
     */
    fun hasFollowedUser(): Boolean = entities.any { it.isFollow }

    override fun getItemCount(): Int = entities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConcernViewHolder(AskRecommendsConcernListItemBinding.bind(
                mLayoutInflater.inflate(R.layout.ask_recommends_concern_list_item, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The listeners below capture this row's entity, so they are replaced on every bind to
        // stay with the recycled view's new data.
        val entity = entities[position]
        val binding = (holder as ConcernViewHolder).binding
        binding.entity = entity
        binding.executePendingBindings()
        binding.root.setOnClickListener {
            DirectUtils.directToHomeActivity(mContext, entity.id, "", "问答-推荐-推荐关注")
        }
        binding.followBtn.setOnClickListener {
            // Users already marked as followed do nothing. This adapter only reads isFollow and
            // never changes it, so the button keeps its state until setData brings a new list.
            if (!entity.isFollow) {
                ifLogin(mContext, "问答-推荐-推荐关注") {
                    viewModel.followSuggestedUser(entity.id)
                }
            }
        }
    }

    class ConcernViewHolder(val binding: AskRecommendsConcernListItemBinding) : BaseRecyclerViewHolder<SuggestedFollowEntity>(binding.root)
}
