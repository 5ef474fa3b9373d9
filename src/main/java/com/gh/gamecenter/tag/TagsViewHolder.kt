/*
 * Holds one TextView that ButterKnife binds from R.id.tag_tv, typed for items of any kind.
 */
package com.gh.gamecenter.tag

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.gh.base.BaseRecyclerViewHolder
import com.steam.app.R

class TagsViewHolder(itemView: View) : BaseRecyclerViewHolder<Any>(itemView) {

    @BindView(R.id.tag_tv)
    lateinit var tagTv: TextView
}
