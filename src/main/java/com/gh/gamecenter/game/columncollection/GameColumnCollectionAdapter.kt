/*
 * Shows each game in a subject's data list as an image in a RecyclerView and passes taps to the
 * caller's closure with the row position and the game. Item count and binding both read
 * mSubjectEntity.data with a non-null assertion, so the subject must have data before the list is
 * measured or bound.
 */
package com.gh.gamecenter.game.columncollection

import android.content.Context
import android.view.ViewGroup
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.adapter.viewholder.GameColumnCollectionItemViewHolder
import com.gh.gamecenter.databinding.GameColumnCollectionItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class GameColumnCollectionAdapter(context: Context,
                                  private var mSubjectEntity: SubjectEntity,
                                  private var mClickClosure: (position: Int, gameEntity: GameEntity)-> Unit
) : BaseRecyclerAdapter<GameColumnCollectionItemViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameColumnCollectionItemViewHolder {
        val binding = GameColumnCollectionItemBinding.bind(mLayoutInflater.inflate(R.layout.game_column_collection_item, parent, false))
        return GameColumnCollectionItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mSubjectEntity.data!!.size
    }

    override fun onBindViewHolder(holder: GameColumnCollectionItemViewHolder, position: Int) {
        val gameEntity = mSubjectEntity.data!![position]
        ImageUtils.loadImage(holder.binding.image, gameEntity.image)

        // The listener keeps the position and game from bind time, so a tap reports the row as it
        // was when last bound.
        holder.binding.image.setOnClickListener {
            mClickClosure.invoke(position, gameEntity)
        }
    }

    /**
     * The subject is replaced only when it differs by equality. No change notification is sent
     * here, so rows already on screen keep the old images until the adapter is refreshed somewhere
     * else.
     */
    fun setSubjectEntity(subjectEntity: SubjectEntity) {
        if (subjectEntity != this.mSubjectEntity){
            this.mSubjectEntity = subjectEntity
        }
    }
}
